/*
 * Builds ComputationsAndChart straight into three fresh TextViews and reads back the text it
 * writes, with no activity involved.
 */
package com.evvotec.cpuscheduling.algo;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComputationsAndChartTest {

    @Test
    public void turnaroundKeepsTheFractionOfTheArrivalTime() {
        TextView gantt = new TextView(RuntimeEnvironment.getApplication());
        TextView computation = new TextView(RuntimeEnvironment.getApplication());
        TextView averages = new TextView(RuntimeEnvironment.getApplication());
        new ComputationsAndChart("First Come First Serve", new String[]{"2"}, new int[]{1}, new String[]{"P1"}, new String[]{"P1"}, new String[]{"2", "5"}, 1, new int[]{200}, new int[]{150}, gantt, computation, averages, 0, new String[]{"5"});

        // The arrival here is 1.5, so turnaround is 5-1.5 = 3.5; an arrival cut to 1 would give 4.
        // The fraction must therefore survive into both the row and the average.
        assertEquals("Algorithm: First Come First Serve\nAverage Waiting Time: 0.5 ms\nAverage Turnaround Time: 3.5 ms", averages.getText().toString());
        assertEquals("P1 = 5-1.5 = 3.5 ms", computation.getText().toString().split("\n")[3]);
    }
}
