/*
 * At process start, plants a Timber debug tree and then logs each min/max input limit read through
 * SharedPreferencesUtility, giving a startup snapshot of the stored settings.
 */
package com.evvotec.cpuscheduling;

import android.app.Application;

import com.evvotec.cpuscheduling.utility.SharedPreferencesUtility;

import timber.log.Timber;

public class CPUSchedulingApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The tree is planted first because Timber drops log calls made before any tree is
        // planted, so printSharedPrefs would otherwise log nothing.
        initializeLog();
        printSharedPrefs();
    }

    private void initializeLog() {
        Timber.plant(new Timber.DebugTree());
    }

    private void printSharedPrefs() {
        Timber.d("getMinimumProcessInput(): " + SharedPreferencesUtility.getMinimumProcessInput(this));
        Timber.d("getMaximumProcessGeneratedInput(): " + SharedPreferencesUtility.getMaximumProcessGeneratedInput(this));
        Timber.d("getMinimumArrivalTimeValue(): " + SharedPreferencesUtility.getMinimumArrivalTimeValue(this));
        Timber.d("getMaximumArrivalTimeValue(): " + SharedPreferencesUtility.getMaximumArrivalTimeValue(this));
        Timber.d("getMinimumBurstTimeValue(): " + SharedPreferencesUtility.getMinimumBurstTimeValue(this));
        Timber.d("getMaximumBurstTimeValue(): " + SharedPreferencesUtility.getMaximumBurstTimeValue(this));
        Timber.d("getMinimumPriorityValue(): " + SharedPreferencesUtility.getMinimumPriorityValue(this));
        Timber.d("getMaximumPriorityValue(): " + SharedPreferencesUtility.getMaximumPriorityValue(this));
    }
}
