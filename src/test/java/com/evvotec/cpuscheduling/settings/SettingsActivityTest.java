/*
 * Drives SettingsActivity through its eight fields and SAVE, then reads the stored limits back
 * through SharedPreferencesUtility. In the last test it also checks them through what MainActivity
 * then generates. Robolectric gives each test fresh preferences, so the empty-store check only
 * sees what that test writes.
 */
package com.evvotec.cpuscheduling.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.evvotec.cpuscheduling.R;
import com.evvotec.cpuscheduling.main.MainActivity;
import com.evvotec.cpuscheduling.object.Process;
import com.evvotec.cpuscheduling.utility.SharedPreferencesUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Ordered as minimum then maximum for process count, arrival, burst and priority; the shown
     * and saved value arrays follow this order.
     */
    private static final int[] FIELDS = {
            R.id.activity_settings_edit_text_minimum_input,
            R.id.activity_settings_edit_text_maximum_input,
            R.id.activity_settings_edit_text_minimum_arrival_time,
            R.id.activity_settings_edit_text_maximum_arrival_time,
            R.id.activity_settings_edit_text_minimum_burst_time,
            R.id.activity_settings_edit_text_maximum_burst_time,
            R.id.activity_settings_edit_text_minimum_priority,
            R.id.activity_settings_edit_text_maximum_priority,
    };

    private final Context context = RuntimeEnvironment.getApplication();

    private EditText field(SettingsActivity settings, int id) {
        return settings.findViewById(id);
    }

    private void save(SettingsActivity settings) {
        settings.findViewById(R.id.activity_settings_button_save).performClick();
    }

    @Test
    public void fieldsShowTheStoredValues() {
        // Only the maximum burst is stored, so that field shows 15 and the other seven show the
        // limits in force with nothing saved.
        SharedPreferencesUtility.setMaximumBurstTimeValue(context, 15);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        String[] shown = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            shown[i] = field(settings, FIELDS[i]).getText().toString();
        }
        assertEquals("3 12 0 12 1 15 1 10", String.join(" ", shown));
    }

    @Test
    public void eachKindOfBadInputGivesItsToastAndStoresNothing() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Field, typed value, then the toast that SAVE gives.
        Object[][] cases = {
                {R.id.activity_settings_edit_text_minimum_input, "x", "Minimum process jnput is invalid"},
                {R.id.activity_settings_edit_text_maximum_arrival_time, "", "Maximum arrival time is invalid"},
                {R.id.activity_settings_edit_text_minimum_input, "2", "Minimum process input can not be smaller than 3"},
                {R.id.activity_settings_edit_text_maximum_priority, "0", "Maximum priority value can not be 0"},
                {R.id.activity_settings_edit_text_maximum_input, "3", "Maximum process input can not be equal or smaller than the minimum"},
                {R.id.activity_settings_edit_text_minimum_burst_time, "21", "Maximum burst time can not be equal or smaller than the minimum"},
        };
        // Each case breaks one field and restores it afterwards, so exactly one check fails each
        // time. The cases are non-numeric text, empty text, a minimum below 3, a zero maximum
        // priority, a maximum equal to its minimum (3 and 3), and a burst minimum of 21 above the
        // maximum of 20.
        for (Object[] c : cases) {
            EditText field = field(settings, (Integer) c[0]);
            String kept = field.getText().toString();
            field.setText((String) c[1]);
            save(settings);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(settings.isFinishing());
            // Mode 0 is MODE_PRIVATE; an empty file shows that a refused SAVE wrote none of the
            // eight, not even the valid ones.
            assertTrue(context.getSharedPreferences("shared_pref", 0).getAll().isEmpty());
            field.setText(kept);
        }
    }

    @Test
    public void goodSaveStoresAllEightAndMainGeneratesWithinThem() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Settings is opened from MainActivity's menu, so main is still there when control
        // returns.
        shadowOf(main).clickMenuItem(R.id.menu_main_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();

        // Each maximum is above its minimum and the count minimum is 3, so every check passes.
        String[] values = {"3", "4", "2", "3", "5", "6", "7", "8"};
        for (int i = 0; i < FIELDS.length; i++) {
            field(settings, FIELDS[i]).setText(values[i]);
        }
        save(settings);
        assertEquals("Values have been saved.", ShadowToast.getTextOfLatestToast());
        // A good SAVE shows a toast and closes the screen.
        assertTrue(settings.isFinishing());
        assertEquals(3, SharedPreferencesUtility.getMinimumProcessInput(context));
        assertEquals(4, SharedPreferencesUtility.getMaximumProcessGeneratedInput(context));
        assertEquals(2, SharedPreferencesUtility.getMinimumArrivalTimeValue(context));
        assertEquals(3, SharedPreferencesUtility.getMaximumArrivalTimeValue(context));
        assertEquals(5, SharedPreferencesUtility.getMinimumBurstTimeValue(context));
        assertEquals(6, SharedPreferencesUtility.getMaximumBurstTimeValue(context));
        assertEquals(7, SharedPreferencesUtility.getMinimumPriorityValue(context));
        assertEquals(8, SharedPreferencesUtility.getMaximumPriorityValue(context));

        // Pause and resume act as the return from settings, so main takes up the new limits before
        // GENERATE.
        controller.pause().resume();
        main.findViewById(R.id.activity_main_button_generate).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.activity_main_list_view_process);
        // Count limits of 3 and 4 give 3 or 4 processes.
        assertTrue(list.getCount() == 3 || list.getCount() == 4);
        // Starts at 1: the first generated process arrives at 0, below the new arrival minimum of
        // 2, so only the rest are held to 2..3, 5..6 and 7..8.
        for (int i = 1; i < list.getCount(); i++) {
            Process process = (Process) list.getItemAtPosition(i);
            assertTrue(process.getArrivalTime() >= 2 && process.getArrivalTime() <= 3);
            assertTrue(process.getBurstTime() >= 5 && process.getBurstTime() <= 6);
            assertTrue(process.getPriority() >= 7 && process.getPriority() <= 8);
        }
    }
}
