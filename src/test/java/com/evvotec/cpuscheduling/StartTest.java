/*
 * Checks start-up in two ways. The first steps the main looper clock to either side of 3 s and
 * reads which activity was started. The second reads the limits the application logs under its tag
 * when Robolectric creates it before each test.
 */
package com.evvotec.cpuscheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.evvotec.cpuscheduling.main.MainActivity;
import com.evvotec.cpuscheduling.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainAfterThreeSecondsWithSixAlgorithms() {
        // A splash left before its 3 s opens nothing.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // Torn down before any clock time passes; the later check that it started nothing shows
        // that leaving cancels its pending start.
        left.pause().stop().destroy();

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // At 2.9 s nothing has started yet; the next 100 ms reaches 3.0 s, where MainActivity is
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(left.get()).peekNextStartedActivity());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Spinner algorithms = main.findViewById(R.id.activity_main_spinner_algorithm);
        assertEquals(6, algorithms.getCount());
        // Index 3 is what the other tests select for Round Robin, so the spinner's order must stay
        // as it is.
        assertEquals("Round Robin", algorithms.getItemAtPosition(3));
    }

    @Test
    public void startupLogHoldsTheEightStoredLimits() {
        List<String> messages = new ArrayList<>();
        // Nothing is triggered here: the messages come from application start-up, and the expected
        // numbers are the limits in force with no settings saved.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CPUSchedulingApplication")) {
            messages.add(item.msg);
        }
        assertTrue(messages.contains("getMinimumProcessInput(): 3"));
        assertTrue(messages.contains("getMaximumProcessGeneratedInput(): 12"));
        assertTrue(messages.contains("getMinimumArrivalTimeValue(): 0"));
        assertTrue(messages.contains("getMaximumArrivalTimeValue(): 12"));
        assertTrue(messages.contains("getMinimumBurstTimeValue(): 1"));
        assertTrue(messages.contains("getMaximumBurstTimeValue(): 20"));
        assertTrue(messages.contains("getMinimumPriorityValue(): 1"));
        assertTrue(messages.contains("getMaximumPriorityValue(): 10"));
    }
}
