/*
 * Binds a list of Process objects to ListView rows and writes row edits back into those objects.
 * getView() reuses rows through a ViewHolder, shows the header only on the first row, and shows
 * the priority column only for the two priority algorithms. On each focus change, listeners parse
 * a field, clamp it to the current min/max bounds, warn with a Toast and store the result in the
 * row's Process. getList() also reads the visible rows' EditTexts directly, so it picks up typed
 * text that no focus change has stored yet. The update methods swap the list, the algorithm type
 * or the bounds.
 */
package com.evvotec.cpuscheduling.main;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvotec.cpuscheduling.Config;
import com.evvotec.cpuscheduling.R;
import com.evvotec.cpuscheduling.object.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom Adapter class for Process
 */
public class ProcessAdapter extends BaseAdapter {
    private static final String TAG = ProcessAdapter.class.getSimpleName();

    private Context mContext;
    private List<Process> mProcesses;
    /**
     * Compared against Config.Algorithm constants in getView() to decide whether the priority
     * column shows.
     */
    private int mType;

    private ListView mListView;
    /**
     * Clamping bounds read by the focus listeners each time they run, so updateValues() takes
     * effect on the next edit.
     */
    private int mMinimumArrivalTime, mMaximumArrivalTime, mMinimumBurstTime, mMaximumBurstTime,
            mMinimumPriority, mMaximumPriority;

    /**
     * ViewHolder class
     * Holds the views of a list item
     */
    private static class ViewHolder {
        LinearLayout layoutHeader;
        TextView headerPriority;
        TextView pid;
        EditText pname;
        EditText arrivalTime;
        EditText burstTime;
        EditText priority;
    }


    /**
     * Listener interface for Fragment and Activity
     */
    public interface ProcessAdapterListener {
        void onEditArrivalTime(int position, int editedArrivalTime);

        void onEditBurstTime(int position, int editedBurstTime);

        void onEditPname(int position, String editedName);

        void onEditPriority(int position, int editedPriority);
    }

    private ProcessAdapterListener mProcessAdapterListener;


    /**
     * Constructor
     */
    public ProcessAdapter(Context context, List<Process> processes, int processType, ListView listView, int minArrival, int maxArrival, int minBurst, int maxBurst, int minPriority, int maxPriority) {
        mContext = context;
        mProcesses = processes;
        mType = processType;
        mListView = listView;
        mMinimumArrivalTime = minArrival;
        mMaximumArrivalTime = maxArrival;
        mMinimumBurstTime = minBurst;
        mMaximumBurstTime = maxBurst;
        mMinimumPriority = minPriority;
        mMaximumPriority = maxPriority;
    }


    @Override
    public int getCount() {
        return mProcesses.size();
    }

    @Override
    public Object getItem(int position) {
        return mProcesses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not the process id.
        return position;
    }

    /**
     * Rows that are off screen have no view, so their Process keeps its stored values, and only
     * visible rows are refreshed from their EditTexts.
     */
    public List<Process> getList() {
        List<Process> temp = new ArrayList<>();

        Process tempProcess;
        View view;
        EditText pname, atime, btime, priority;

        int atimeInt, btimeInt, priorityInt;

        for (int i = 0; i < mProcesses.size(); i++) {
            // Child views are indexed from the first visible row, so position i maps to child i
            // minus the first visible position, and getChildAt gives null outside that range.
            view = mListView.getChildAt(i - mListView.getFirstVisiblePosition());
            tempProcess = mProcesses.get(i);

            if (view != null) {
                pname = view.findViewById(R.id.adapter_process_item_text_view_value_pname);
                atime = view.findViewById(R.id.adapter_process_item_text_view_value_arrival_time);
                btime = view.findViewById(R.id.adapter_process_item_text_view_value_burst_time);
                priority = view.findViewById(R.id.adapter_process_item_text_view_value_priority);

                tempProcess.setName(pname.getText().toString());

                try {
                    atimeInt = Integer.parseInt(atime.getText().toString());
                } catch (Exception e) {
                    // Text that does not parse is stored as -1 without clamping, unlike the focus
                    // listeners, which store a clamped value.
                    atimeInt = -1;
                    e.printStackTrace();
                }

                tempProcess.setArrivalTime(atimeInt);

                try {
                    btimeInt = Integer.parseInt(btime.getText().toString());
                } catch (Exception e) {
                    btimeInt = -1;
                    e.printStackTrace();
                }

                tempProcess.setBurstTime(btimeInt);

                try {
                    priorityInt = Integer.parseInt(priority.getText().toString());
                } catch (Exception e) {
                    priorityInt = -1;
                    e.printStackTrace();
                }

                tempProcess.setPriority(priorityInt);

            }

            temp.add(tempProcess);
        }

        // temp holds the same Process objects in the same order, and the method returns the
        // adapter's own list rather than a copy.
        mProcesses.clear();
        mProcesses.addAll(temp);

        return mProcesses;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d(TAG, "getView()");
        Log.d(TAG, "i: " + position);
        final ViewHolder holder;

        // A new row is inflated only when there is no recycled view, and the holder saved in the
        // tag spares findViewById calls on reuse.
        if (convertView == null) {
            convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.adapter_process_item, parent, false);
            holder = new ViewHolder();

            holder.layoutHeader = convertView.findViewById(R.id.adapter_process_item_liner_layout_header);
            holder.headerPriority = convertView.findViewById(R.id.adapter_process_item_text_view_header_priority);
            holder.pid = convertView.findViewById(R.id.adapter_process_item_text_view_value_pid);
            holder.pname = convertView.findViewById(R.id.adapter_process_item_text_view_value_pname);
            holder.arrivalTime = convertView.findViewById(R.id.adapter_process_item_text_view_value_arrival_time);
            holder.burstTime = convertView.findViewById(R.id.adapter_process_item_text_view_value_burst_time);
            holder.priority = convertView.findViewById(R.id.adapter_process_item_text_view_value_priority);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        final Process item = mProcesses.get(position);

        // Visibility is set in both branches because a recycled first row can later show another
        // position.
        if (position == 0)
            holder.layoutHeader.setVisibility(View.VISIBLE);
        else
            holder.layoutHeader.setVisibility(View.GONE);

        if (mType == Config.Algorithm.NON_PREEMPTIVE_PRIORITY || mType == Config.Algorithm.PREEMPTIVE_PRIORITY) {
            holder.headerPriority.setVisibility(View.VISIBLE);
            holder.priority.setVisibility(View.VISIBLE);
        } else {
            holder.headerPriority.setVisibility(View.GONE);
            holder.priority.setVisibility(View.GONE);
        }

        // Rebinding writes the stored values over whatever text the recycled row held.
        holder.pid.setText(String.valueOf(item.getId()));
        holder.pname.setText(item.getName());
        holder.arrivalTime.setText(String.valueOf(item.getArrivalTime()));
        holder.burstTime.setText(String.valueOf(item.getBurstTime()));
        holder.priority.setText(String.valueOf(item.getPriority()));

        // Setting a listener replaces the old one, so a recycled row always writes to the Process
        // now bound to it; hasFocus is ignored, so this runs on both gaining and losing focus.
        holder.pname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                    String editedName = holder.pname.getText().toString();
                    // Counts the other rows' names, and "NO NAME" is never counted. Example: stored
                    // names P1, P2 and an edit of P2 to "P1" give 1, which warns.
                    int totalSameName = 0;

                    for (int i=0; i < mProcesses.size(); i++)
                    {
                        if (mProcesses.get(i) != item && mProcesses.get(i).getName().equals(editedName) && !editedName.equals("NO NAME"))
                            totalSameName++;
                    }

                    // The duplicate count above uses the raw text, and a blank or all-space name
                    // is replaced afterwards.
                    if (editedName.trim().length() == 0) {
                        editedName = "NO NAME";
                        holder.pname.setText("NO NAME");
                    }

                    // Only a warning; the duplicate name is still saved below.
                    if (totalSameName >= 1) {
                        Toast.makeText(mContext, "Warning. You have same PNAME.", Toast.LENGTH_SHORT).show();
                    }

                    item.setName(editedName);
            }
        });

        holder.arrivalTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String atime = holder.arrivalTime.getText().toString();
                // A parse failure, such as empty text, leaves 0, which is then clamped up if the
                // minimum is above 0.
                int atimeInt = 0;

                try {
                    atimeInt = Integer.parseInt(atime);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Example: with bounds 0 to 10, an entry of 15 is reset to 10 on screen, a Toast
                // is shown and 10 is stored.
                if (atimeInt < mMinimumArrivalTime) {
                    atimeInt = mMinimumArrivalTime;
                    holder.arrivalTime.setText(String.valueOf(atimeInt));

                    Toast.makeText(mContext, "Minimum arrival time is " + mMinimumArrivalTime, Toast.LENGTH_SHORT).show();
                }

                if (atimeInt > mMaximumArrivalTime) {
                    atimeInt = mMaximumArrivalTime;
                    holder.arrivalTime.setText(String.valueOf(atimeInt));

                    Toast.makeText(mContext, "Maximum arrival time is " + mMaximumArrivalTime, Toast.LENGTH_SHORT).show();
                }

                item.setArrivalTime(atimeInt);

            }
        });

        holder.burstTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String btime = holder.burstTime.getText().toString();
                // Same rules as arrival time: unparsable text counts as 0 and is then clamped into
                // the bounds.
                int btimeInt = 0;

                try {
                    btimeInt = Integer.parseInt(btime);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Example: with a minimum of 1, empty text parses as 0 and is raised to 1.
                if (btimeInt < mMinimumBurstTime) {
                    btimeInt = mMinimumBurstTime;
                    holder.burstTime.setText(String.valueOf(btimeInt));

                    Toast.makeText(mContext, "Minimum burst time is " + mMinimumBurstTime, Toast.LENGTH_SHORT).show();
                }

                if (btimeInt > mMaximumBurstTime) {
                    btimeInt = mMaximumBurstTime;
                    holder.burstTime.setText(String.valueOf(btimeInt));

                    Toast.makeText(mContext, "Maximum burst time is " + mMaximumBurstTime, Toast.LENGTH_SHORT).show();
                }

                item.setBurstTime(btimeInt);

            }
        });

        holder.priority.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String priority = holder.priority.getText().toString();
                // Clamped like the other fields, even when the priority column is hidden.
                int priorityInt = 0;

                try {
                    priorityInt = Integer.parseInt(priority);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (priorityInt < mMinimumPriority) {
                    priorityInt = mMinimumPriority;
                    holder.priority.setText(String.valueOf(priorityInt));

                    Toast.makeText(mContext, "Minimum priority level is " + mMinimumPriority, Toast.LENGTH_SHORT).show();
                }

                if (priorityInt > mMaximumPriority) {
                    priorityInt = mMaximumPriority;
                    holder.priority.setText(String.valueOf(priorityInt));

                    Toast.makeText(mContext, "Maximum priority level is " + mMaximumPriority, Toast.LENGTH_SHORT).show();
                }

                // Stored even for algorithms that hide the priority column.
                item.setPriority(priorityInt);

            }
        });

        return convertView;
    }

    public void updateList(List<Process> processes) {
        Log.d(TAG, "updateList() processes: " + processes.toString());
        // Replaces the reference, so getList() and the listeners work on the new list from here
        // on.
        mProcesses = processes;
        notifyDataSetChanged();
    }

    public void updateType(int processType) {
        mType = processType;
        // Refreshing rebinds every row so the priority column shows or hides for the new type.
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list; the listeners read these fields when they run, so the new bounds
     * apply from the next focus change.
     */
    public void updateValues(int minArrival, int maxArrival, int minBurst, int maxBurst, int minPriority, int maxPriority) {
        mMinimumArrivalTime = minArrival;
        mMaximumArrivalTime = maxArrival;
        mMinimumBurstTime = minBurst;
        mMaximumBurstTime = maxBurst;
        mMinimumPriority = minPriority;
        mMaximumPriority = maxPriority;
    }

}
