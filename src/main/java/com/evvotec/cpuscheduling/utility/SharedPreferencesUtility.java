/*
 * Reads and writes the eight integer scheduling bounds in one private preferences file, each under
 * its own key. Every getter falls back to the matching Config constant when its key is absent, so
 * callers see defaults until a value is stored. Every setter and clear commit synchronously,
 * blocking the calling thread until the write finishes. No method checks the values it stores, so
 * range rules are left to callers such as the settings screen.
 */
package com.evvotec.cpuscheduling.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvotec.cpuscheduling.Config;

public class SharedPreferencesUtility {

    /**
     * Name of the preferences file used by every method. Changing it leaves earlier saved values
     * unreachable, so each getter returns its Config default.
     */
    private static final String SHARED_PREF = "shared_pref";
    /**
     * Keys within that file, and a getter and its setter must use the same constant. getInt throws
     * ClassCastException if a key holds a non-int value.
     */
    private static final String MINIMUM_PROCESS_INPUT = "minimum_process_input";
    private static final String MAXIMUM_PROCESS_GENERATED_INPUT = "minimum_process_generated_input";
    private static final String MINIMUM_ARRIVAL_TIME_VALUE = "minimum_arrival_time_value";
    private static final String MAXIMUM_ARRIVAL_TIME_VALUE = "maximum_arrival_time_value";
    private static final String MINIMUM_BURST_TIME_VALUE = "minimum_burst_time_value";
    private static final String MAXIMUM_BURST_TIME_VALUE = "maximum_burst_time_value";
    private static final String MINIMUM_PRIORITY_VALUE = "minimum_priority_value";
    private static final String MAXIMUM_PRIORITY_VALUE = "maximum_priority_value";

    /**
     * Removes every key in the file, not just these eight, so each later read returns its Config
     * default. commit blocks until written.
     */
    public static void clear(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Each getter opens the same file and returns the stored int. It returns the Config default if
     * the key was never written or has been cleared.
     */
    public static int getMaximumArrivalTimeValue(Context context) {
        return context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(MAXIMUM_ARRIVAL_TIME_VALUE, Config.MAXIMUM_ARRIVAL_TIME_VALUE);
    }

    public static int getMaximumBurstTimeValue(Context context) {
        return context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(MAXIMUM_BURST_TIME_VALUE, Config.MAXIMUM_BURST_TIME_VALUE);
    }

    public static int getMaximumPriorityValue(Context context) {
        return context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(MAXIMUM_PRIORITY_VALUE, Config.MAXIMUM_PRIORITY_VALUE);
    }

    /**
     * Shares its key constant with setMaximumProcessGeneratedInput, which the settings screen uses
     * for its maximum process field.
     */
    public static int getMaximumProcessGeneratedInput(Context context) {
        return context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(MAXIMUM_PROCESS_GENERATED_INPUT, Config.MAXIMUM_GENERATED_INPUT);
    }

    public static int getMinimumArrivalTimeValue(Context context) {
        return context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(MINIMUM_ARRIVAL_TIME_VALUE, Config.MINIMUM_ARRIVAL_TIME_VALUE);
    }

    public static int getMinimumBurstTimeValue(Context context) {
        return context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(MINIMUM_BURST_TIME_VALUE, Config.MINIMUM_BURST_TIME_VALUE);
    }

    public static int getMinimumPriorityValue(Context context) {
        return context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(MINIMUM_PRIORITY_VALUE, Config.MINIMUM_PRIORITY_VALUE);
    }

    /**
     * Its default, Config.MINIMUM_PROCESS_INPUTS, is also the lowest value the settings screen
     * accepts for this field.
     */
    public static int getMinimumProcessInput(Context context) {
        return context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE).getInt(MINIMUM_PROCESS_INPUT, Config.MINIMUM_PROCESS_INPUTS);
    }

    /**
     * Each setter opens its own editor, puts one key and commits on the calling thread. A settings
     * save therefore makes eight separate blocking writes.
     */
    public static void setMaximumArrivalTimeValue(Context context, int maximumArrivalTimeValue) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(MAXIMUM_ARRIVAL_TIME_VALUE, maximumArrivalTimeValue);
        editor.commit();
    }

    public static void setMaximumBurstTimeValue(Context context, int maximumBurstTimeValue) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(MAXIMUM_BURST_TIME_VALUE, maximumBurstTimeValue);
        editor.commit();
    }

    public static void setMaximumPriorityValue(Context context, int maximumPriorityValue) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(MAXIMUM_PRIORITY_VALUE, maximumPriorityValue);
        editor.commit();
    }

    public static void setMaximumProcessGeneratedInput(Context context, int maximumProcessGeneratedInput) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(MAXIMUM_PROCESS_GENERATED_INPUT, maximumProcessGeneratedInput);
        editor.commit();
    }

    public static void setMinimumArrivalTimeValue(Context context, int minimumArrivalTimeValue) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(MINIMUM_ARRIVAL_TIME_VALUE, minimumArrivalTimeValue);
        editor.commit();
    }

    public static void setMinimumBurstTimeValue(Context context, int minimumBurstTimeValue) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(MINIMUM_BURST_TIME_VALUE, minimumBurstTimeValue);
        editor.commit();
    }

    public static void setMinimumPriorityValue(Context context, int minimumPriorityValue) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(MINIMUM_PRIORITY_VALUE, minimumPriorityValue);
        editor.commit();
    }

    /**
     * Stores any int, including values below Config.MINIMUM_PROCESS_INPUTS. The settings screen
     * checks the value before calling this.
     */
    public static void setMinimumProcessInput(Context context, int minimumProcessInput) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(MINIMUM_PROCESS_INPUT, minimumProcessInput);
        editor.commit();
    }
}
