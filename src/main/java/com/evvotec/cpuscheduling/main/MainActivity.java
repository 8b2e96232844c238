/*
 * Hosts a scheduling calculator screen: the user picks an algorithm from a spinner, builds a list
 * of processes by hand, by random generation or by editing rows, and computes a schedule.
 * CPUScheduling writes that schedule into three text views. The list lives in mProcesses and is
 * shared with ProcessAdapter; dialogs that change it end in updateList or an adapter update so
 * both show the same data, and Compute reads the list back from the adapter before validating it.
 * onResume reloads the allowed ranges from shared preferences on every return to the screen, and
 * those ranges drive generation, the dialog checks and validation. Banner and interstitial ads are
 * loaded at creation; the interstitial is shown on back and after a set number of Compute clicks.
 */
package com.evvotec.cpuscheduling.main;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evvotec.cpuscheduling.Config;
import com.evvotec.cpuscheduling.R;
import com.evvotec.cpuscheduling.about.AboutActivity;
import com.evvotec.cpuscheduling.algo.CPUScheduling;
import com.evvotec.cpuscheduling.object.Process;
import com.evvotec.cpuscheduling.settings.SettingsActivity;
import com.evvotec.cpuscheduling.utility.SharedPreferencesUtility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class MainActivity extends AppCompatActivity {
	private static final String TAG = MainActivity.class.getSimpleName();
	private ScrollView mScrollView;
	private Spinner mSpinnerAlgorithm;
	private ListView mListViewProcess;
	private Button mButtonReset, mButtonGenerate, mButtonAdd, mButtonDelete, mButtonCompute;
	private RelativeLayout mRelativeLayoutTimeQuantum;
	private EditText mEditTextTimeQuantum;
	private LinearLayout mLinearLayoutResultsArea;
	
	private AdRequest mAdRequest;
	private AdView mAdView;
	private ProcessAdapter mProcessAdapter;
	
	/**
	 * The working process list; generate, reset and Compute (which takes the adapter's list) each
	 * replace it with another list object, so code must read this field again rather than keep an
	 * old reference.
	 */
	private List<Process> mProcesses;
	/**
	 * Backs the algorithm spinner; its item positions are compared directly with Config.Algorithm
	 * constants, so the order of its items must follow those constants.
	 */
	private ArrayAdapter<String> mAdapter;
	private Random mRandom;
	
	private InterstitialAd mInterstitialAd;
	/**
	 * Counts Compute clicks toward the next interstitial and goes back to 0 each time it reaches
	 * Config.INTERSTITIAL_ADS_DISPLAY_INTERVAL.
	 */
	private int mComputeButtonClickCounter;
	
	private TextView mTextViewGanttChart,
	                 mTextViewComputation,
	                 mTextViewAverageWaitingTime;
	
	/**
	 * The progress dialog is shown by computeCpuScheduling and hidden by mRunnableProgressDialog
	 * after Config.Time.PROGRESS_DIALOG_DISPLAY_DELAY, or directly just before an interstitial is
	 * shown.
	 */
	private ProgressDialog mProgressDialog;
	private Handler mHandlerProgressDialog;
	private Runnable mRunnableProgressDialog;
	
	/**
	 * Inclusive range limits read from shared preferences in onResume; they are all 0 from
	 * creation until the first onResume runs.
	 */
	private int minimumProcessInput,
	            maximumProcessInput,
	            minimumArrivalTime,
	            maximumArrivalTime,
	            minimumBurstTime,
	            maximumBurstTime,
	            minimumPriority,
	            maximumPriority;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		initializeValues();
		initializeViews();
		initializeInterstitial();
		initializeBanner();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch(item.getItemId()) {
			case R.id.menu_main_edit:
				launchProcessIdDialog(mSpinnerAlgorithm.getSelectedItemPosition(), false);
			break;
			case R.id.menu_main_settings:
				openSettings();
			break;
			case R.id.menu_main_about:
				openAbout();
			break;
			default:
				handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Drops the pending hide so it does not run while the activity is paused; onResume posts
		// it again.
		mHandlerProgressDialog.removeCallbacks(mRunnableProgressDialog);
	}
	
	@Override
	protected void onResume() {
		// Reading the settings here rather than in onCreate means changes made in SettingsActivity
		// take effect as soon as the user comes back to this screen.
		super.onResume();
		
		// Load settings here
		minimumProcessInput = SharedPreferencesUtility.getMinimumProcessInput(this);
		maximumProcessInput = SharedPreferencesUtility.getMaximumProcessGeneratedInput(this);
		
		minimumArrivalTime = SharedPreferencesUtility.getMinimumArrivalTimeValue(this);
		maximumArrivalTime = SharedPreferencesUtility.getMaximumArrivalTimeValue(this);
		
		minimumBurstTime = SharedPreferencesUtility.getMinimumBurstTimeValue(this);
		maximumBurstTime = SharedPreferencesUtility.getMaximumBurstTimeValue(this);
		
		minimumPriority = SharedPreferencesUtility.getMinimumPriorityValue(this);
		maximumPriority = SharedPreferencesUtility.getMaximumPriorityValue(this);
		
		// The adapter holds its own copy of the ranges, so it must be told each time they are
		// reloaded; the values it got in its constructor were all 0.
		mProcessAdapter.updateValues(minimumArrivalTime, maximumArrivalTime, minimumBurstTime, maximumBurstTime, minimumPriority, maximumPriority);
		
		// Posts again the delayed hide that onPause removed, so a progress dialog still showing
		// closes.
		mHandlerProgressDialog.postDelayed(mRunnableProgressDialog, Config.Time.PROGRESS_DIALOG_DISPLAY_DELAY);
	}
	
	@Override
	public void onBackPressed() {
		// The ad is shown only if one is loaded, and the default back handling still runs straight
		// after in the same call, without waiting for the ad to close.
		showInterstitialAds();
		super.onBackPressed();
	}
	
	/**
	 * Returns false at the first failing process, after a single toast. Checks run in a fixed
	 * order: name, duplicate name, arrival, burst, then priority for positions 4 and 5. A value of
	 * -1 is treated as "not entered".
	 */
	private boolean areProcessesValid(final int algorithm) {
		Log.d(TAG, "areProcessesValid()");
		Log.d(TAG, "mProcesses: " + mProcesses.toString());
		
		// Names seen so far; a name fails when it equals an earlier process's name exactly, which
		// is case-sensitive, so with P1, P2, P1 the third process is rejected.
		Set <String> nameList = new HashSet<>();
		for(int i=0; i<mProcesses.size(); i++) {
			Log.d(TAG, "i: " + i);
			Process process = mProcesses.get(i);
			if(process.getName() == null || process.getName().equals("")) {
				Toast.makeText(MainActivity.this, "Cannot compute. No Process Name(PNAME) for PID: " + process.getId() + ".", Toast.LENGTH_SHORT).show();
				return false;
			} else if(nameList.contains(process.getName())) {
				Toast.makeText(MainActivity.this, "Warning. You have same PNAME.", Toast.LENGTH_SHORT).show();
				return false;
			} else {
				nameList.add(process.getName());
				if(process.getArrivalTime() == -1) {
					Toast.makeText(MainActivity.this, "Cannot compute. No arrival time for Process Name: " + process.getName() + " or Process ID: " + process.getId() + ".", Toast.LENGTH_SHORT).show();
					return false;
				} else {
					// Both bounds are inclusive: with a minimum arrival of 0 and a maximum of 10,
					// arrival 10 passes and 11 fails.
					if(process.getArrivalTime() < minimumArrivalTime) {
						Toast.makeText(MainActivity.this, "Cannot compute. Minimum arrival time for Process Name: " + process.getName() + " or Process ID: " + process.getId() + " is " + minimumArrivalTime + ".", Toast.LENGTH_SHORT).show();
						return false;
					} else if(process.getArrivalTime() > maximumArrivalTime) {
						Toast.makeText(MainActivity.this, "Cannot compute. Maximum arrival time for Process Name: " + process.getName() + " or Process ID: " + process.getId() + " is " + maximumArrivalTime + ".", Toast.LENGTH_SHORT).show();
						return false;
					} else {
						if(process.getBurstTime() == -1) {
							Toast.makeText(MainActivity.this, "Cannot compute. No burst time for Process Name: " + process.getName() + " or Process ID: " + process.getId() + ".", Toast.LENGTH_SHORT).show();
							return false;
						} else {
							if(process.getBurstTime() < minimumBurstTime) {
								Toast.makeText(MainActivity.this, "Cannot compute. Minimum burst time for Process Name: " + process.getName() + " or Process ID: " + process.getId() + " is " + minimumBurstTime + ".", Toast.LENGTH_SHORT).show();
								return false;
							} else if(process.getBurstTime() > maximumBurstTime) {
								Toast.makeText(MainActivity.this, "Cannot compute. Maximum burst time for Process Name: " + process.getName() + " or Process ID: " + process.getId() + " is " + maximumBurstTime + ".", Toast.LENGTH_SHORT).show();
								return false;
							} else {
								// Priority is checked only for the two priority algorithms; for
								// the others any stored priority, including -1, passes.
								if(algorithm == Config.Algorithm.NON_PREEMPTIVE_PRIORITY || algorithm == Config.Algorithm.PREEMPTIVE_PRIORITY) {
									if(process.getPriority() == -1) {
										Toast.makeText(MainActivity.this, "Cannot compute. No priority level for Process Name: " + process.getName() + " or Process ID: " + process.getId() + ".", Toast.LENGTH_SHORT).show();
										return false;
									} else {
										if(process.getPriority() < minimumPriority) {
											Toast.makeText(MainActivity.this, "Cannot compute. Minimum priority level for Process Name: " + process.getName() + " or Process ID: " + process.getId() + " is " + minimumPriority + ".", Toast.LENGTH_SHORT).show();
											return false;
										} else if(process.getPriority() > maximumPriority) {
											Toast.makeText(MainActivity.this, "Cannot compute. Maximum priority level for Process Name: " + process.getName() + " or Process ID: " + process.getId() + " is " + maximumPriority + ".", Toast.LENGTH_SHORT).show();
											return false;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when every process passed; an empty list also returns true, and Compute
		// keeps it out only through its minimum-count check.
		return true;
	}
	
	private void computeCpuScheduling(final int algorithmType, final int[] mProcessesId, final String[] mProcessesName, final int[] mProcessesArrivalTime, final int[] mProcessesBurstTime, final int[] mProcessesPriority, final int timeQuantum, final int numberOfProcesses, final TextView mTextViewGanttChart, final TextView mTextViewComputation, final TextView mTextViewAverageWaitingTime) {
		showProgressDialog();
		// The hide is posted on a fixed delay, so the dialog closes after that time whatever the
		// algorithm does; closing is not tied to the algorithm finishing.
		mHandlerProgressDialog.postDelayed(mRunnableProgressDialog, Config.Time.PROGRESS_DIALOG_DISPLAY_DELAY);
		
		// CPUScheduling receives the three text views and writes its results into them itself;
		// this method returns nothing.
		CPUScheduling cpuScheduling = new CPUScheduling(mProcessesId, mProcessesName, mProcessesArrivalTime, mProcessesBurstTime, mProcessesPriority, timeQuantum, numberOfProcesses, mTextViewGanttChart, mTextViewComputation, mTextViewAverageWaitingTime);
		
		// Only the six listed constants run an algorithm; any other type leaves the text views
		// unchanged, though the dialog is still shown and the view still scrolls.
		switch(algorithmType) {
			case Config.Algorithm.FIRST_COME_FIRST_SERVE:
				cpuScheduling.executeFirstComeFirstServeAlgorithm();
			break;
			case Config.Algorithm.SHORTEST_REMAINING_TIME_FIRST:
				cpuScheduling.executeShortestRemainingTimeFirstAlgorithm();
			break;
			case Config.Algorithm.SHORTEST_PROCESS_FIRST:
				cpuScheduling.executeShortestProcessFirstAlgorithm();
			break;
			case Config.Algorithm.ROUND_ROBIN:
				cpuScheduling.executeRoundRobinAlgorithm();
			break;
			case Config.Algorithm.PREEMPTIVE_PRIORITY:
				cpuScheduling.executePriorityPreemptiveAlgorithm();
			break;
			case Config.Algorithm.NON_PREEMPTIVE_PRIORITY:
				cpuScheduling.executePriorityNonPreemptiveAlgorithm();
			break;
		}
		
		// Scroll down towards the results
		mScrollView.scrollTo(0, mScrollView.getBottom()/2);
	}
	
	/**
	 * Removes every process with this id, not just the first, and refreshes the adapter after each
	 * removal; returns true if at least one was removed. Removing through the iterator keeps the
	 * loop from throwing ConcurrentModificationException.
	 */
	private boolean deleteProcess(final int processId) {
		boolean deleted = false;
		Iterator<Process> iterator = mProcesses.iterator();
		while(iterator.hasNext()) {
			Process temp = iterator.next();
			if(temp.getId() == processId) {
				iterator.remove();
				updateList(mProcesses);
				deleted = true;
			}
		}
		return deleted;
	}
	
	/**
	 * Changes only the arrival time, burst time and priority of each process with this id; its
	 * name, id, type and time quantum stay as they were. Shows a toast when no process matches.
	 */
	private void editProcess(final int processId, final int arrivalTime, final int burstTime, final int priority) {
		boolean found = false;
		
		for(Process process: mProcesses) {
			if(process.getId() == processId) {
				found = true;
				process.setArrivalTime(arrivalTime);
				process.setBurstTime(burstTime);
				process.setPriority(priority);
				updateList(mProcesses);
			}
		}
		
		if(!found) {
			Toast.makeText(this, "Process is not found", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Builds a new list and swaps it in through updateList, dropping the current processes and any
	 * typed edits. Each nextInt(max-(min-1)) equals nextInt(max-min+1), giving a value from min to
	 * max inclusive: with a process range of 3 to 10, nextInt(8) yields 0 to 7, so the count is 3
	 * to 10. Every range needs its maximum at or above its minimum, since nextInt throws
	 * IllegalArgumentException for a bound of 0 or less.
	 */
	private void generateList() {
		final int max = minimumProcessInput + mRandom.nextInt(maximumProcessInput-(minimumProcessInput-1));
		final int type = mSpinnerAlgorithm.getSelectedItemPosition();
		// For Round Robin the quantum comes from the text field (0 when it is empty or not a
		// number); the other algorithms get 1.
		final int timeQuantum = type == Config.Algorithm.ROUND_ROBIN ? getTimeQuantum() : 1;
		
		List<Process> processes = new ArrayList<>();
		for(int i=0; i<max; i++) {
			Process process = new Process();
			process.setId(i+1);
			process.setName("P" + (i+1));
			process.setType(type);
			process.setTimeQuantum(timeQuantum);
			
			// Only the first process is pinned, to the minimum arrival time.
			if(i == 0) {
				// The first process always arrives at the minimum
				process.setArrivalTime(minimumArrivalTime);
			} else {
				// The following processes arrive within the configured range
				process.setArrivalTime(minimumArrivalTime + mRandom.nextInt(maximumArrivalTime-(minimumArrivalTime-1)));
			}
			process.setBurstTime(minimumBurstTime + mRandom.nextInt(maximumBurstTime-(minimumBurstTime-1)));
			
			// Priority is generated for every algorithm, so a later switch to a priority algorithm
			// finds values already inside the configured range.
			process.setPriority(minimumPriority + mRandom.nextInt(maximumPriority-(minimumPriority-1)));
			
			processes.add(process);
		}
		updateList(processes);
	}
	
	/**
	 * Returns the id of the last process in the list plus 1, or 1 for an empty list; it does not
	 * search for the largest id. With ids 1, 2, 5 it returns 6, and after deleting the last of ids
	 * 1 to 4 it returns 4 again.
	 */
	private int getNextProcessId() {
		int maxId = 0;
		if(mProcesses.size() > 0) {
			Process process = mProcesses.get(mProcesses.size()-1);
			if(process != null) {
				maxId = process.getId();
			}
		}
		maxId++;
		return maxId;
	}
	
	/**
	 * Linear search that returns the last process with this id, or null when none matches.
	 */
	private Process getProcess(int processId) {
		Process process = null;
		for(Process temp: mProcesses) {
			if(temp.getId() == processId) {
				process = temp;
			}
		}
		return process;
	}
	
	private List<Process> getProcessListFromString(final String processesAsString) {
		List<Process> processList = new ArrayList<>();
		String[] stringArray = processesAsString.split("0@0");
		for(int i=0; i<stringArray.length; i++) {
			String[] data = stringArray[i].split("#@#");
			Process process = new Process();
			process.setId(Integer.parseInt(data[0]));
			process.setName(data[1]);
			process.setArrivalTime(Integer.parseInt(data[2]));
			process.setBurstTime(Integer.parseInt(data[3]));
			process.setPriority(Integer.parseInt(data[4]));
			processList.add(process);
		}
		return processList;
	}
	
	private String getProcessesAsString() {
		StringBuilder sb = new StringBuilder();
		for(int i=0; i<mProcesses.size(); i++) {
			Process process = mProcesses.get(i);
			sb.append(process.getId());
			sb.append("#@#");
			sb.append(process.getName());
			sb.append("#@#");
			sb.append(process.getArrivalTime());
			sb.append("#@#");
			sb.append(process.getBurstTime());
			sb.append("#@#");
			sb.append(process.getPriority());
			sb.append("0@0");
		}
		return sb.toString();
	}
	
	/**
	 * Returns 0 when the field is empty or not an integer; Compute rejects 0, while generation
	 * stores it as the quantum.
	 */
	private int getTimeQuantum() {
		int timeQuantum = 0;
		try {
			timeQuantum = Integer.parseInt(mEditTextTimeQuantum.getText().toString());
		} catch(Exception e) {
			e.printStackTrace();
		}
		return timeQuantum;
	}
	
	/**
	 * Does nothing when the dialog is not showing, so the delayed runnable and the interstitial
	 * path can both call it in any order.
	 */
	private void hideProgressDialog() {
		if(mProgressDialog.isShowing()) mProgressDialog.dismiss();
	}
	
	private void initializeBanner() {
		// Banner Ad
		mAdView = findViewById(R.id.activity_main_ad_view_banner);
		
		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder().build();
		
		// Load ads into Banner Ads
		mAdView.loadAd(adRequest);
	}
	
	/**
	 * The interstitial is loaded once here and loaded again in onAdClosed after each display, so
	 * an ad can be ready for the next show.
	 */
	private void initializeInterstitial() {
		// Create the interstitial.
		mInterstitialAd = new InterstitialAd(MainActivity.this);
		
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		
		// Set Ad Listener
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}
			
			@Override
			public void onAdClosed() {
				// Load the next interstitial ad
				requestNewInterstitial();
			}
		});
		
		// Built once and reused for every interstitial load.
		mAdRequest = new AdRequest.Builder().build();
		
		// Load ads into Interstitial Ads
		requestNewInterstitial();
	}
	
	/**
	 * Must run before initializeViews, which uses mAdapter, mProcesses and the handler and
	 * runnable created here.
	 */
	private void initializeValues() {
		List<String> cpuSchedulingType = new ArrayList<>();
		cpuSchedulingType.add("First Come First Serve");                          // Android Position: 0
		cpuSchedulingType.add("Shortest Remaining Time First (Preemptive)");      // Android Position: 1
		cpuSchedulingType.add("Shortest Process First (Non-preemptive)");         // Android Position: 2
		cpuSchedulingType.add("Round Robin");                                     // Android Position: 3
		cpuSchedulingType.add("Priority (Preemptive)");                           // Android Position: 4
		cpuSchedulingType.add("Priority (Non-preemptive)");                       // Android Position: 5
		
		mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cpuSchedulingType);
		mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		mProcesses = new ArrayList<>();
		mRandom = new Random();
		
		// Created on the main thread in onCreate, so the hide runnable posted to it also runs on
		// the main thread.
		mHandlerProgressDialog = new Handler();
		mRunnableProgressDialog = new Runnable() {
			@Override
			public void run() {
				hideProgressDialog();
			}
		};
		
		mComputeButtonClickCounter = 0;
	}
	
	private void initializeViews() {
		mScrollView = findViewById(R.id.activity_main_scrollview);
		mSpinnerAlgorithm = findViewById(R.id.activity_main_spinner_algorithm);
		mListViewProcess = findViewById(R.id.activity_main_list_view_process);
		mButtonReset = findViewById(R.id.activity_main_button_reset);
		mButtonGenerate = findViewById(R.id.activity_main_button_generate);
		mButtonAdd = findViewById(R.id.activity_main_button_add);
		mButtonDelete = findViewById(R.id.activity_main_button_delete);
		mButtonCompute = findViewById(R.id.activity_main_button_compute);
		mRelativeLayoutTimeQuantum = findViewById(R.id.activity_main_relative_layout_time_quantum);
		mLinearLayoutResultsArea = findViewById(R.id.activity_main_linear_layout_results_area);
		mEditTextTimeQuantum = findViewById(R.id.activity_main_edit_text_time_quantum);
		mTextViewGanttChart = findViewById(R.id.activity_main_edit_text_gantt_chart);
		mTextViewComputation = findViewById(R.id.activity_main_edit_text_computation);
		mTextViewAverageWaitingTime = findViewById(R.id.activity_main_text_view_average_waiting_time);
		
		// A monospaced font keeps every character the same width, so text lined up in columns in
		// the chart stays aligned.
		mTextViewGanttChart.setTextScaleX(1.5f);
		mTextViewGanttChart.setTextSize(20f);
		mTextViewGanttChart.setTypeface(Typeface.MONOSPACE);
		
		// The adapter shares mProcesses and receives the range fields while they are still 0,
		// because onResume has not run yet; onResume corrects them through updateValues.
		mProcessAdapter = new ProcessAdapter(this, mProcesses, mSpinnerAlgorithm.getSelectedItemPosition(), mListViewProcess, minimumArrivalTime, maximumArrivalTime, minimumBurstTime, maximumBurstTime, minimumPriority, maximumPriority);
		
		mSpinnerAlgorithm.setAdapter(mAdapter);
		// The listener runs for the initial selection as well as for user changes; with an empty
		// list it only sets the quantum row and the adapter type.
		mSpinnerAlgorithm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if(position == Config.Algorithm.ROUND_ROBIN) {
					mRelativeLayoutTimeQuantum.setVisibility(View.VISIBLE);
				} else {
					mRelativeLayoutTimeQuantum.setVisibility(View.GONE);
				}
				mProcessAdapter.updateType(position);
				
				if(mProcesses.size() > 0) {
					// Changing the algorithm recomputes at once through the Compute handler,
					// including its validation toasts and its click count toward the interstitial.
					mButtonCompute.callOnClick();
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		mSpinnerAlgorithm.setSelection(Config.INITIAL_ALGORITHM_SELECTED);
		
		mListViewProcess.setAdapter(mProcessAdapter);
		
		// Lets the ListView scroll inside the ScrollView
		mListViewProcess.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Disallow ScrollView to intercept touch events.
						v.getParent().requestDisallowInterceptTouchEvent(true);
					break;
					case MotionEvent.ACTION_UP:
						// Allow ScrollView to intercept touch events.
						v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				// Handle ListView touch events.
				v.onTouchEvent(event);
				// Returning true consumes every event after passing it to the list itself, so the
				// list handles its own scrolling and taps.
				return true;
			}
		});
		
		// Reset process data
		mButtonReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchResetDialog();
			}
		});
		
		// Process Generator
		mButtonGenerate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchGenerateDialog();
			}
		});
		
		// Add Process
		mButtonAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Caps the list at maximumProcessInput: with a maximum of 10, the add dialog opens
				// for the 10th process but not for an 11th.
				if(mProcesses.size() >= maximumProcessInput) {
					Toast.makeText(MainActivity.this, "You can not add anymore. Maximum process input is " + maximumProcessInput, Toast.LENGTH_SHORT).show();
				} else {
					launchAddProcessDialog(mSpinnerAlgorithm.getSelectedItemPosition(), true);
				}
			}
		});
		
		// Delete Process
		mButtonDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mProcesses.size() == 0) {
					Toast.makeText(MainActivity.this, "No process to delete yet", Toast.LENGTH_SHORT).show();
				} else {
					// Deleting is refused at or below the minimum, so with a minimum of 3 and 3
					// processes nothing can be deleted and the list never drops under the minimum
					// this way.
					if(mProcesses.size() <= minimumProcessInput) {
						Toast.makeText(MainActivity.this, "You can not delete. Minimum process input is " + minimumProcessInput, Toast.LENGTH_SHORT).show();
					} else {
						launchProcessIdDialog(mSpinnerAlgorithm.getSelectedItemPosition(), true);
					}
				}
			}
		});
		
		// Compute
		mButtonCompute.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Takes what is typed in the rows, even in a field that still has focus.
				mProcesses = mProcessAdapter.getList();
				final int algorithmType = mSpinnerAlgorithm.getSelectedItemPosition();
				final int numberOfProcesses = mProcesses.size();
				
				// This branch falls through to the ad counter below, while the validation and
				// time-quantum failures return early and are not counted.
				if(numberOfProcesses < minimumProcessInput) {
					Toast.makeText(MainActivity.this, "Insufficient process. Minimum input is " + minimumProcessInput, Toast.LENGTH_SHORT).show();
				} else {
					// Check if list of processes are valid
					Log.d(TAG, "mProcesses: " + mProcesses);
					boolean areValid = areProcessesValid(algorithmType);
					Log.d(TAG, "areValid: " + areValid);
					if(!areValid) {
						return;
					}
					
					final int mProcessesId[] = new int[numberOfProcesses], 
					          mProcessesArrivalTime[] = new int[numberOfProcesses], 
					          mProcessesBurstTime[] = new int[numberOfProcesses];
					int timeQuantum = 0;
					
					String mProcessesName[] = new String[numberOfProcesses];
					int mProcessesPriority[] = new int[numberOfProcesses];
					
					if(algorithmType == Config.Algorithm.ROUND_ROBIN) {
						// Round Robin needs a valid time quantum
						timeQuantum = getTimeQuantum();
						// 0 covers both an empty field and non-numeric text, since getTimeQuantum
						// returns 0 for both.
						if(timeQuantum == 0) {
							Toast.makeText(MainActivity.this, "Time quantum cannot be 0", Toast.LENGTH_SHORT).show();
							return;
						} else if(timeQuantum > Config.MAXIMUM_TIME_QUANTUM) {
							Toast.makeText(MainActivity.this, "Invalid Time Quantum value. Maximum input is " + Config.MAXIMUM_TIME_QUANTUM, Toast.LENGTH_SHORT).show();
							return;
						}
						
						// Arrival, burst and quantum are all multiplied by 100, so CPUScheduling
						// gets them in one unit: quantum 2 and burst 5 arrive as 200 and 500.
						timeQuantum *= 100;
					}
					
					for(int i=0; i<numberOfProcesses; i++) {
						Process process = mProcesses.get(i);
						mProcessesId[i] = process.getId();
						mProcessesName[i] = process.getName();
						mProcessesArrivalTime[i] = process.getArrivalTime()*100;
						mProcessesBurstTime[i] = process.getBurstTime()*100;
						// Priority is passed as entered, without the factor of 100.
						mProcessesPriority[i] = process.getPriority();
					}
					
					// Set visibility to visible
					mLinearLayoutResultsArea.setVisibility(View.VISIBLE);
					
					// Execute algorithm and display the results in the textviews
					computeCpuScheduling(algorithmType, mProcessesId, mProcessesName, mProcessesArrivalTime, mProcessesBurstTime, mProcessesPriority, timeQuantum, numberOfProcesses, mTextViewGanttChart, mTextViewComputation, mTextViewAverageWaitingTime);
				}
				
				// Used in interstitial ads
				mComputeButtonClickCounter++;
				// With an interval of 3, the third, sixth and every further third counted click
				// shows an ad if one is loaded.
				if(mComputeButtonClickCounter >= Config.INTERSTITIAL_ADS_DISPLAY_INTERVAL) {
					// Must call before showing interstitial ads
					hideProgressDialog();
					
					mComputeButtonClickCounter = 0;
					showInterstitialAds();
				}
			}
		});
		
		// These settings let the chart scroll sideways inside its own view instead of wrapping
		// long lines.
		mTextViewGanttChart.setScroller(new Scroller(this));
		mTextViewGanttChart.setHorizontalScrollBarEnabled(true);
		mTextViewGanttChart.setScrollbarFadingEnabled(true);
		mTextViewGanttChart.setHorizontallyScrolling(true);
		mTextViewGanttChart.setMovementMethod(new ScrollingMovementMethod());   // To enable scrolling in TextView
		
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("Computing...");
		// Not cancelable, so back does not close it; it closes only through hideProgressDialog.
		mProgressDialog.setCancelable(false);
		
		// Results stay hidden until a Compute passes validation, and reset hides them again.
		mLinearLayoutResultsArea.setVisibility(View.GONE);
	}
	
	/**
	 * Add-mode overload; the -1 id is never looked up, because add mode takes its id from
	 * getNextProcessId.
	 */
	private void launchAddProcessDialog(final int selectedAlgorithm, final boolean isAdd) {
		launchAddProcessDialog(selectedAlgorithm, isAdd, -1);
	}
	
	/**
	 * Opens the add or edit form. In edit mode an unknown id shows a toast and returns before the
	 * dialog is built, so nothing opens.
	 */
	private void launchAddProcessDialog(final int selectedAlgorithm, final boolean isAdd, final int processId) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(isAdd ? "Add Process" : "Edit Process");
		
		View rootView = getLayoutInflater().inflate(R.layout.dialog_add_process, null);
		builder.setView(rootView);
		
		final TextView idField = rootView.findViewById(R.id.dialog_add_process_text_view_process_id);
		final EditText nameField = rootView.findViewById(R.id.dialog_add_process_text_view_process_name);
		final EditText arrivalTimeField = rootView.findViewById(R.id.dialog_add_process_edit_text_arrival_time);
		final EditText burstTimeField = rootView.findViewById(R.id.dialog_add_process_edit_text_burst_time);
		final EditText priorityField = rootView.findViewById(R.id.dialog_add_process_edit_text_priority);
		final LinearLayout priorityLayout = rootView.findViewById(R.id.dialog_add_process_linear_layout_priority);
		
		// The priority row is hidden for non-priority algorithms, but its field is still read on
		// save, so in add mode an empty field stores priority 0.
		if(selectedAlgorithm == Config.Algorithm.NON_PREEMPTIVE_PRIORITY || selectedAlgorithm == Config.Algorithm.PREEMPTIVE_PRIORITY) {
			priorityLayout.setVisibility(View.VISIBLE);
		} else {
			priorityLayout.setVisibility(View.GONE);
		}
		
		if(!isAdd) {
			Process process = getProcess(processId);
			if(process == null) {
				Toast.makeText(MainActivity.this, "Process is not found", Toast.LENGTH_SHORT).show();
				return;
			} else {
				idField.setText(String.valueOf(process.getId()));
				nameField.setText(process.getName());
				arrivalTimeField.setText(String.valueOf(process.getArrivalTime()));
				burstTimeField.setText(String.valueOf(process.getBurstTime()));
				priorityField.setText(String.valueOf(process.getPriority()));
			}
		} else {
			int nextProcessId = getNextProcessId();
			idField.setText(String.valueOf(nextProcessId));
			nameField.setText("P" + nextProcessId);
		}
		
		// The null listener is replaced in onShow by one that closes the dialog only after
		// validation passes; a listener given here would close the dialog on every tap, even with
		// bad input.
		builder.setPositiveButton("SAVE", null);
		builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		final AlertDialog dialog = builder.create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(final DialogInterface d) {
				Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The id field is filled by this method, not by the user: in add mode it
						// holds the value from getNextProcessId, in edit mode the existing id.
						int enteredId = Integer.parseInt(idField.getText().toString());
						String processName = nameField.getText().toString();
						String processArrivalTime = arrivalTimeField.getText().toString();
						String processBurstTime = burstTimeField.getText().toString();
						String processPriorityTime = priorityField.getText().toString();
						
						// Each field parses to 0 when empty or not an integer; the emptiness
						// checks below catch empty fields, but non-numeric text reaches the range
						// checks as 0.
						int mArrivalTime = 0;
						try {
							mArrivalTime = Integer.parseInt(processArrivalTime);
						} catch(Exception e) {
							e.printStackTrace();
						}
						
						int mBurstTime = 0;
						try {
							mBurstTime = Integer.parseInt(processBurstTime);
						} catch(Exception e) {
							e.printStackTrace();
						}
						
						int mPriorityTime = 0;
						try {
							mPriorityTime = Integer.parseInt(processPriorityTime);
						} catch(Exception e) {
							e.printStackTrace();
						}
						
						if(TextUtils.isEmpty(processName)) {
							Toast.makeText(MainActivity.this, "No process name", Toast.LENGTH_SHORT).show();
						} else if(TextUtils.isEmpty(processArrivalTime)) {
							Toast.makeText(MainActivity.this, "No arrival time", Toast.LENGTH_SHORT).show();
						} else if(mArrivalTime > maximumArrivalTime) {
							Toast.makeText(MainActivity.this, "Invalid Arrival time. Maximum input is " + maximumArrivalTime, Toast.LENGTH_SHORT).show();
						} else if(TextUtils.isEmpty(processBurstTime)) {
							Toast.makeText(MainActivity.this, "No burst time", Toast.LENGTH_SHORT).show();
						} else if(mBurstTime < minimumBurstTime) {
							Toast.makeText(MainActivity.this, "Invalid burst time. Minimum input for this is " + minimumBurstTime, Toast.LENGTH_SHORT).show();
						} else if(mBurstTime > maximumBurstTime) {
							Toast.makeText(MainActivity.this, "Invalid burst time. Maximum input is " + maximumBurstTime, Toast.LENGTH_SHORT).show();
						} else {
							// Priority is validated only for positions 4 and 5, the same rule
							// areProcessesValid applies.
							if(selectedAlgorithm == Config.Algorithm.NON_PREEMPTIVE_PRIORITY || selectedAlgorithm == Config.Algorithm.PREEMPTIVE_PRIORITY) {
								if(TextUtils.isEmpty(processPriorityTime)) {
									Toast.makeText(MainActivity.this, "No priority", Toast.LENGTH_SHORT).show();
									return;
								} else if(mPriorityTime > maximumPriority) {
									Toast.makeText(MainActivity.this, "Invalid priority, Maximum Priority is " + maximumPriority, Toast.LENGTH_SHORT).show();
									return;
								} else if(mPriorityTime < minimumPriority) {
									Toast.makeText(MainActivity.this, "Invalid priority value. Minimum input for this is " + minimumPriority, Toast.LENGTH_SHORT).show();
									return;
								}
							}
							
							if(isAdd) {
								Process process = new Process();
								process.setId(enteredId);
								process.setName(processName);
								process.setArrivalTime(mArrivalTime);
								process.setBurstTime(mBurstTime);
								process.setPriority(mPriorityTime);
								process.setType(selectedAlgorithm);
								
								// The stored quantum is the raw field value, unscaled and 0 when
								// empty; Compute reads the quantum from the field again rather
								// than from the process.
								int timeQuantum = 0;
								try {
									timeQuantum = Integer.parseInt(mEditTextTimeQuantum.getText().toString());
								} catch(Exception e) {
									e.printStackTrace();
								}
								
								process.setTimeQuantum(timeQuantum);
								Log.d(TAG, "before mProcesses: " + mProcesses.toString());
								mProcesses.add(process);
								Log.d(TAG, "after mProcesses: " + mProcesses.toString());
								// Hands the same list object to the adapter; mProcesses itself is
								// not reassigned here.
								mProcessAdapter.updateList(mProcesses);
								Log.d(TAG, "after2 mProcesses: " + mProcesses.toString());
							} else {
								// In edit mode a changed name is not saved, because editProcess
								// updates only the times and the priority.
								editProcess(processId, mArrivalTime, mBurstTime, mPriorityTime);
							}
							// Reached only after all checks pass; each failing branch shows a
							// toast and leaves the dialog open for correction.
							dialog.dismiss();
						}
					}
				});
			}
		});
		dialog.show();
	}
	
	private void launchGenerateDialog() {
		// Launch DialogBuilder
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Generate");
		// Confirming replaces the current list through generateList; NO only closes the dialog.
		builder.setMessage("Are you sure you want to generate another set of process data?")
			   .setPositiveButton("YES", new DialogInterface.OnClickListener() {
				   @Override
				   public void onClick(DialogInterface dialog, int which) {
					   generateList();
				   }
			   })
			   .setNegativeButton("NO", new DialogInterface.OnClickListener() {
				   @Override
				   public void onClick(DialogInterface dialog, int which) {
					   dialog.dismiss();
				   }
			   });
		builder.create().show();
	}
	
	/**
	 * Shared id prompt: the Edit menu item opens it for editing and the Delete button opens it for
	 * deleting.
	 */
	private void launchProcessIdDialog(final int selectedAlgorithm, final boolean isDelete) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String title;
		String message;
		if(isDelete) {
			title = "Delete Process";
			message = "Enter the process id here that you want to delete.";
		} else {
			title = "Edit Process";
			message = "Enter the process id here that you want to edit.";
		}
		builder.setTitle(title);
		
		View rootView = getLayoutInflater().inflate(R.layout.dialog_process_id, null);
		builder.setView(rootView);
		
		final EditText processIdField = rootView.findViewById(R.id.dialog_process_id_edit_text_process_id);
		
		builder.setMessage(message)
			   .setPositiveButton("OK", null)
			   .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
				   @Override
				   public void onClick(DialogInterface dialog, int which) {
					   dialog.dismiss();
				   }
			   });
		final AlertDialog dialog = builder.create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {
				Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String temp = processIdField.getText().toString();
						if(TextUtils.isEmpty(temp)) {
							Toast.makeText(MainActivity.this, "No process id", Toast.LENGTH_SHORT).show();
						} else {
							// Text that is not an integer leaves the id at 0, which is then looked
							// up like any other id.
							int processId = 0;
							try {
								processId = Integer.parseInt(temp);
							} catch(Exception e) {
								e.printStackTrace();
							}
							
							if(isDelete) {
								if(!deleteProcess(processId)) {
									Toast.makeText(MainActivity.this, "Process is not found", Toast.LENGTH_SHORT).show();
									return;
								}
							} else {
								Process process = getProcess(processId);
								if(process == null) {
									Toast.makeText(MainActivity.this, "Process is not found", Toast.LENGTH_SHORT).show();
									return;
								} else {
									// The edit form opens as a separate dialog and this prompt is
									// dismissed just after, so the user is left with the form
									// only.
									launchAddProcessDialog(selectedAlgorithm, false, processId);
								}
							}
							
							dialog.dismiss();
						}
					}
				});
			}
		});
		dialog.show();
	}
	
	private void launchResetDialog() {
		// Launch DialogBuilder
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Data Reset");
		builder.setMessage("Are you sure you want to reset the process data?")
			   .setPositiveButton("YES", new DialogInterface.OnClickListener() {
				   @Override
				   public void onClick(DialogInterface dialog, int which) {
					   // Confirming clears everything through reset; NO only closes the dialog.
					   reset();
				   }
			   })
			   .setNegativeButton("NO", new DialogInterface.OnClickListener() {
				   @Override
				   public void onClick(DialogInterface dialog, int which) {
					   dialog.dismiss();
				   }
			   });
		builder.create().show();
	}
	
	private void openAbout() {
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}
	
	private void openSettings() {
		Intent intent = new Intent(this, SettingsActivity.class);
		startActivity(intent);
	}
	
	private void requestNewInterstitial() {
		mInterstitialAd.loadAd(mAdRequest);
	}
	
	/**
	 * Empties the list without checking the minimum count, clears the three result views, puts
	 * back the empty summary labels and the quantum field, and hides the results area. The list is
	 * a new object, so references to the old one no longer reach the screen.
	 */
	private void reset() {
		mProcesses = new ArrayList<>();
		updateList(mProcesses);
		
		mTextViewGanttChart.setText("");
		mTextViewComputation.setText("");
		mTextViewAverageWaitingTime.setText(
			"Algorithm:" + "\n" +
			"Average Waiting Time:" + "\n" +
			"Average Turnaround Time:");
		mEditTextTimeQuantum.setText("");
		
		mLinearLayoutResultsArea.setVisibility(View.GONE);
	}
	
	/**
	 * Does nothing while no ad has finished loading, so back and Compute never wait for an ad.
	 */
	private void showInterstitialAds() {
		if(mInterstitialAd != null) {
			if(mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
		}
	}
	
	/**
	 * Checked so a second Compute during the delay does not show the dialog twice; the hide posted
	 * by the earlier Compute may then close it before the new delay ends.
	 */
	private void showProgressDialog() {
		if(!mProgressDialog.isShowing()) mProgressDialog.show();
	}
	
	/**
	 * The parameter shadows the field; assigning it makes the activity and the adapter point at
	 * the same list object, which is why generate, delete, edit and reset all go through here.
	 */
	private void updateList(List<Process> mProcesses) {
		this.mProcesses = mProcesses;
		mProcessAdapter.updateList(mProcesses);
	}
}
