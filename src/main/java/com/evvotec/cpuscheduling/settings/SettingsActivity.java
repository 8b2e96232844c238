/*
 * Lets the user edit eight integer bounds that SharedPreferencesUtility stores: process count,
 * arrival time, burst time and priority, each as a minimum and a maximum. onCreate sets the
 * layout, sets up the action bar, then calls initializeViews. initializeViews binds the fields,
 * fills them from the stored values or their Config defaults, and attaches the save handler. On
 * save, the handler parses every field and runs the range checks in a fixed order, stopping with a
 * toast at the first failure. Only when all pass does it write all eight values through saveValues
 * and close the screen.
 */
package com.evvotec.cpuscheduling.settings;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evvotec.cpuscheduling.Config;
import com.evvotec.cpuscheduling.R;
import com.evvotec.cpuscheduling.utility.SharedPreferencesUtility;

public class SettingsActivity extends AppCompatActivity {

    /**
     * One input per stored bound, plus the save button. All are assigned in initializeViews, so
     * they stay null until onCreate has run it.
     */
    private EditText editTextMinimumInput;
    private EditText editTextMaximumInput;
    private EditText editTextMinimumArrivalTime;
    private EditText editTextMaximumArrivalTime;
    private EditText editTextMinimumBurstTime;
    private EditText editTextMaximumBurstTime;
    private EditText editTextMinimumPriority;
    private EditText editTextMaximumPriority;
    private Button buttonSave;

    /**
     * getSupportActionBar returns null when the theme supplies no support action bar, and the
     * first call below would then throw. Enabling Up as home is what makes onOptionsItemSelected
     * receive android.R.id.home.
     */
    private void initializeActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle("Settings");
    }

    /**
     * Must run after setContentView, because findViewById only searches the layout set there and
     * would return null before it.
     */
    private void initializeViews() {
        this.editTextMinimumInput = findViewById(R.id.activity_settings_edit_text_minimum_input);
        this.editTextMaximumInput = findViewById(R.id.activity_settings_edit_text_maximum_input);
        this.editTextMinimumArrivalTime = findViewById(R.id.activity_settings_edit_text_minimum_arrival_time);
        this.editTextMaximumArrivalTime = findViewById(R.id.activity_settings_edit_text_maximum_arrival_time);
        this.editTextMinimumBurstTime = findViewById(R.id.activity_settings_edit_text_minimum_burst_time);
        this.editTextMaximumBurstTime = findViewById(R.id.activity_settings_edit_text_maximum_burst_time);
        this.editTextMinimumPriority = findViewById(R.id.activity_settings_edit_text_minimum_priority);
        this.editTextMaximumPriority = findViewById(R.id.activity_settings_edit_text_maximum_priority);
        this.buttonSave = findViewById(R.id.activity_settings_button_save);

        // Prefills each field with its stored value. Each getter falls back to its Config default
        // when nothing has been saved, so a first visit shows the defaults.
        this.editTextMinimumInput.setText(String.valueOf(SharedPreferencesUtility.getMinimumProcessInput(this)));
        this.editTextMaximumInput.setText(String.valueOf(SharedPreferencesUtility.getMaximumProcessGeneratedInput(this)));
        this.editTextMinimumArrivalTime.setText(String.valueOf(SharedPreferencesUtility.getMinimumArrivalTimeValue(this)));
        this.editTextMaximumArrivalTime.setText(String.valueOf(SharedPreferencesUtility.getMaximumArrivalTimeValue(this)));
        this.editTextMinimumBurstTime.setText(String.valueOf(SharedPreferencesUtility.getMinimumBurstTimeValue(this)));
        this.editTextMaximumBurstTime.setText(String.valueOf(SharedPreferencesUtility.getMaximumBurstTimeValue(this)));
        this.editTextMinimumPriority.setText(String.valueOf(SharedPreferencesUtility.getMinimumPriorityValue(this)));
        this.editTextMaximumPriority.setText(String.valueOf(SharedPreferencesUtility.getMaximumPriorityValue(this)));

        // Runs the whole save path on each tap. Every failure path returns early with a toast and
        // leaves the stored values untouched.
        this.buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads all eight texts before any check. Nothing is stored until every parse and
                // check below passes, so a rejected save keeps the previous values.
                String minimumInputValue = editTextMinimumInput.getText().toString();
                String maximumInputValue = editTextMaximumInput.getText().toString();
                String minimumArrivalTimeValue = editTextMinimumArrivalTime.getText().toString();
                String maximumArrivalTimeValue = editTextMaximumArrivalTime.getText().toString();
                String minimumBurstTimeValue = editTextMinimumBurstTime.getText().toString();
                String maximumBurstTimeValue = editTextMaximumBurstTime.getText().toString();
                String minimumPriorityValue = editTextMinimumPriority.getText().toString();
                String maximumPriorityValue = editTextMaximumPriority.getText().toString();

                // Each field is parsed in its own try so the toast names the one that failed.
                // Integer.parseInt throws for empty text, a lone sign, decimals or a number
                // outside int range. The handler returns at the first such field; for example, a
                // blank minimum arrival time stops the save before the burst times are parsed.
                int minimumInput;
                try {
                    minimumInput = Integer.parseInt(minimumInputValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Minimum process jnput is invalid", Toast.LENGTH_SHORT).show();
                    return;
                }

                int maximumInput;
                try {
                    maximumInput = Integer.parseInt(maximumInputValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Maximum process input is invalid", Toast.LENGTH_SHORT).show();
                    return;
                }

                int minimumArrivalTime;
                try {
                    minimumArrivalTime = Integer.parseInt(minimumArrivalTimeValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Minimum arrival time is invalid", Toast.LENGTH_SHORT).show();
                    return;
                }

                int maximumArrivalTime;
                try {
                    maximumArrivalTime = Integer.parseInt(maximumArrivalTimeValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Maximum arrival time is invalid", Toast.LENGTH_SHORT).show();
                    return;
                }

                int minimumBurstTime;
                try {
                    minimumBurstTime = Integer.parseInt(minimumBurstTimeValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Minimum burst time is invalid", Toast.LENGTH_SHORT).show();
                    return;
                }

                int maximumBurstTime;
                try {
                    maximumBurstTime = Integer.parseInt(maximumBurstTimeValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Maximum burst time is invalid", Toast.LENGTH_SHORT).show();
                    return;
                }

                int minimumPriority;
                try {
                    minimumPriority = Integer.parseInt(minimumPriorityValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Minimum priority is invalid", Toast.LENGTH_SHORT).show();
                    return;
                }

                int maximumPriority;
                try {
                    maximumPriority = Integer.parseInt(maximumPriorityValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Maximum priority is invalid", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The minimum process count may not fall below Config.MINIMUM_PROCESS_INPUTS, the
                // same value its getter returns as a default.
                if (minimumInput < Config.MINIMUM_PROCESS_INPUTS) {
                    Toast.makeText(getApplicationContext(), "Minimum process input can not be smaller than " + Config.MINIMUM_PROCESS_INPUTS, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Zero checks cover every field except the minimum arrival time, and the minimum
                // process count, which the check above already bounds. So a minimum arrival time
                // of 0 is accepted, and negative numbers are not caught by these checks.
                if (maximumInput == 0) {
                    Toast.makeText(getApplicationContext(), "Maximum process input can not be 0", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (maximumArrivalTime == 0) {
                    Toast.makeText(getApplicationContext(), "Maximum arrival time can not be 0", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (minimumBurstTime == 0) {
                    Toast.makeText(getApplicationContext(), "Minimum burst time can not be 0", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (maximumBurstTime == 0) {
                    Toast.makeText(getApplicationContext(), "Maximum burst time can not be 0", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (minimumPriority == 0) {
                    Toast.makeText(getApplicationContext(), "Minimum priority value can not be 0", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (maximumPriority == 0) {
                    Toast.makeText(getApplicationContext(), "Maximum priority value can not be 0", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each pair must be strictly increasing. With minimum 2, a maximum of 2 or 1 is
                // rejected and 3 is accepted. For arrival time, minimum 0 with maximum 5 passes
                // every check.
                if (isMaxEqualOrLessThanToMin(minimumInput, maximumInput)) {
                    Toast.makeText(getApplicationContext(), "Maximum process input can not be equal or smaller than the minimum", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (isMaxEqualOrLessThanToMin(minimumArrivalTime, maximumArrivalTime)) {
                    Toast.makeText(getApplicationContext(), "Maximum arrival time can not be equal or smaller than the minimum", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (isMaxEqualOrLessThanToMin(minimumBurstTime, maximumBurstTime)) {
                    Toast.makeText(getApplicationContext(), "Maximum burst time can not be equal or smaller than the minimum", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (isMaxEqualOrLessThanToMin(minimumPriority, maximumPriority)) {
                    Toast.makeText(getApplicationContext(), "Maximum priority value can not be equal or smaller than the minimum", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Reached only after all eight parses and eleven checks have passed, so the eight
                // values are written together as one consistent set.
                saveValues(
                        minimumInput,
                        maximumInput,
                        minimumArrivalTime,
                        maximumArrivalTime,
                        minimumBurstTime,
                        maximumBurstTime,
                        minimumPriority,
                        maximumPriority
                );

                // The toast uses the application context, so it stays visible after finish closes
                // this screen and returns to the one below.
                Toast.makeText(getApplicationContext(), "Values have been saved.", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Takes the minimum first. Returns true when the pair is not strictly increasing; for example,
     * (5, 5) and (5, 3) both give true, and (5, 6) gives false.
     */
    private boolean isMaxEqualOrLessThanToMin(int minValue, int maxValue) {
        return maxValue <= minValue;
    }

    /**
     * Writes each bound through its own setter, and each setter commits synchronously. Once this
     * returns, any reader of SharedPreferencesUtility sees the new values.
     */
    private void saveValues(
            int minimumProcessInput,
            int maximumProcessInput,
            int minimumArrivalTime,
            int maximumArrivalTime,
            int minimumBurstTime,
            int maximumBurstTime,
            int minimumPriority,
            int maximumPriority
    ) {
        SharedPreferencesUtility.setMinimumProcessInput(this, minimumProcessInput);
        SharedPreferencesUtility.setMaximumProcessGeneratedInput(this, maximumProcessInput);
        SharedPreferencesUtility.setMinimumArrivalTimeValue(this, minimumArrivalTime);
        SharedPreferencesUtility.setMaximumArrivalTimeValue(this, maximumArrivalTime);
        SharedPreferencesUtility.setMinimumBurstTimeValue(this, minimumBurstTime);
        SharedPreferencesUtility.setMaximumBurstTimeValue(this, maximumBurstTime);
        SharedPreferencesUtility.setMinimumPriorityValue(this, minimumPriority);
        SharedPreferencesUtility.setMaximumPriorityValue(this, maximumPriority);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        initializeActionBar();
        initializeViews();
    }

    /**
     * The Up arrow closes the screen without saving, so unsaved edits in the fields are discarded.
     * The superclass result is returned for every item, including home.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
