/*
 * Turns the results of a CPU scheduling run into text and shows it in three TextViews: the per-job
 * working and averages, the Gantt chart, and a summary. The constructor stores the caller's
 * arrays, logs them and calls compute() at once, so the views are filled as soon as the object
 * exists. compute() first calls sort(), which reorders six of the arrays in place by process id.
 * It then builds the waiting and turnaround text and hands it to print(), which also draws the
 * chart from jobs and time in their given order.
 */
package com.evvotec.cpuscheduling.algo;

import android.util.Log;
import android.widget.TextView;

import java.text.DecimalFormat;

public class ComputationsAndChart {
    private static final String TAG = ComputationsAndChart.class.getSimpleName();

    private String[] computation;
    private int[] processIds;
    private String[] jobName;
    /**
     * Start and arrival times hold values that the code divides by 100 before showing them in ms.
     */
    private int[] startTime;
    private int[] AT; //arrival time
    private String[] jobs;
    /**
     * Chart labels: entry i marks the start of segment i, and the last entry closes the line, so
     * time needs at least jobs.length entries.
     */
    private String[] time;
    private String type;
    private int jobTotal;

    private TextView ganttArea;
    private TextView compuArea;
    private TextView awt;


    private int processType;

    private String finalAwt, finalAtat;
    /**
     * Parsed as doubles already in shown units, so unlike AT they are not divided by 100.
     */
    private String turnAroundTime[];

    public ComputationsAndChart(String type, String[] computation, int[] processIds, String[] processName, String[] job, String[] time, int jobTotal, int[] ST, int[] AT, TextView gant, TextView compu, TextView awt, int ptype, String[] tat) {
        this.computation = computation;
        this.processIds = processIds;
        this.jobName = processName;
        this.startTime = ST;
        this.AT = AT;
        jobs = job;
        this.time = time;
        this.type = type;
        this.jobTotal = jobTotal;
        ganttArea = gant;
        compuArea = compu;
        this.awt = awt;
        processType = ptype;
        turnAroundTime = tat;

        // Logged before compute(), so this shows the arrays in the caller's order, before sort()
        // reorders them.
        Log.d(TAG, "-------------------------computation: ");
        for (int i = 0; i < computation.length; i++)
            Log.d(TAG, "computation[" + i + "]: " + computation[i]);

        Log.d(TAG, "-------------------------time: ");
        for (int i = 0; i < time.length; i++)
            Log.d(TAG, "time[" + i + "]: " + time[i]);

        Log.d(TAG, "-------------------------startTime: ");
        for (int i = 0; i < startTime.length; i++)
            Log.d(TAG, "startTime[" + i + "]: " + startTime[i]);

        Log.d(TAG, "-------------------------AT: ");
        for (int i = 0; i < AT.length; i++)
            Log.d(TAG, "AT[" + i + "]: " + AT[i]);

        Log.d(TAG, "-------------------------turnAroundTime: ");
        for (int i = 0; i < turnAroundTime.length; i++)
            Log.d(TAG, "turnAroundTime[" + i + "]: " + turnAroundTime[i]);


        // sort() inside compute() swaps entries of the caller's own arrays, so callers see them
        // reordered after construction.
        compute();
    }

    /**
     * Computes the average waiting and turnaround times and prints the result
     */
    private void compute() {
        // Sorting first makes the worked lines follow process id order and keeps every per-job
        // array aligned on index i.
        sort();

        // Calculation of waiting average and turnaround average
        double awt = 0;          //awt = AVERAGE WATING TIME
        String order = "";
        String summ = "";

        //The waiting time is the start time minus the arrival time
        DecimalFormat df = new DecimalFormat("#.##");
        for (int i = 0; i < jobTotal; i++) {
            awt += startTime[i] - AT[i];
            // Example: startTime 350 and AT 100 give a wait of 250, which is shown as 2.5 after
            // dividing by 100 and formatting with "#.##".
            order += jobName[i] + " = " + computation[i] + "-" + df.format(Double.parseDouble("" + AT[i]) / 100) + " = " + df.format(Double.parseDouble("" + (startTime[i] - AT[i])) / 100) + " ms\n";
            summ += "+" + df.format(Double.parseDouble("" + (startTime[i] - AT[i])) / 100);
        }
        // The sum is averaged over jobTotal, then scaled by 100: waits 250 and 150 give 400/2 =
        // 200, then 2.0, which is shown as "2".
        awt /= jobTotal;
        awt /= 100;
        finalAwt = df.format(awt) + " ms";
        // substring(1) drops the leading "+", so at least one job is needed here.
        order += "AWT = (" + summ.substring(1) + ")/" + jobTotal + " = " + df.format(awt) + " ms";
        order += "\n\n";
        double current_turn_around = 0.00;
        summ = "";
        for (int i = 0; i < turnAroundTime.length; i++) {
            // Dividing by 100.0 keeps the arrival time fractional: a turnaround of "5" with AT 150
            // gives 5 - 1.5 = 3.5.
            current_turn_around = (current_turn_around + (Double.parseDouble(turnAroundTime[i]) - AT[i] / 100.0));
            order += jobName[i] + " = " + turnAroundTime[i] + "-" +
                    df.format(Double.parseDouble("" + AT[i] / 100.0)) + " = " +
                    df.format(Double.parseDouble("" + (Double.parseDouble(turnAroundTime[i]) - AT[i] / 100.0))) + " ms\n";
            summ += "+" + df.format(Double.parseDouble("" + turnAroundTime[i]) - AT[i] / 100.0);
        }
        // Divides by jobTotal even though the loop ran over turnAroundTime.length entries.
        finalAtat = df.format(current_turn_around / jobTotal) + " ms";
        order += "ATAT = (" + summ.substring(1) + ")/" + jobTotal + " = " + finalAtat;
        print(order);
    }

    /**
     * Methods that will print the chart
     *
     * @param order from compute()
     */
    private void print(String order) {
        String chart = chart();
        compuArea.setText(order);
        ganttArea.setText(chart);
        // Resets the scroll so the start of a wide chart is in view after the text changes.
        ganttArea.scrollTo(0, 0);
        awt.setText("Algorithm: " + type + "\nAverage Waiting Time: " + finalAwt + "\nAverage Turnaround Time: " + finalAtat);
    }

    /**
     * Return the Gantt chart as four text lines: top border, spacing,
     * job names and the time line
     */
    private String chart() {
        String top = "";
        String looks = "";
        String cut = "";
        String cutTime = "";

        // Each segment is 2L+N+1 characters wide, where L is the length of time[i] and N the
        // length of jobs[i], and all four lines grow by the same amount.
        for (int i = 0; i < jobs.length; i++) {
            top += "_";
            looks += "|";
            cut += "|";
            // The first label character sits under the segment's "|" bar, and the following L-1
            // spaces in the other lines leave room for the rest of it.
            cutTime += time[i].substring(0, 1);

            for (int j = 1; j < time[i].length(); j++) {
                top += "_";
                looks += " ";
                cut += " ";
                cutTime += time[i].substring(j, j + 1);
            }

            top += "_";
            looks += " ";
            cut += " ";
            cutTime += "_";

            for (int j = 0; j < jobs[i].length(); j++) {
                top += "_";

                looks += " ";
                cut += jobs[i].substring(j, j + 1);
                cutTime += "_";
            }

            top += "_";
            looks += " ";
            cut += " ";
            cutTime += "_";

            // Trailing padding of L-1 characters balances the label width on the right-hand side
            // of the name.
            for (int j = 1; j < time[i].length(); j++) {
                top += "_";
                looks += " ";
                cut += " ";
                cutTime += "_";
            }
        }

        top += "_";
        looks += "|";
        cut += "|";
        // Example: jobs ["P1"] and time ["0","5"] give "______", "|    |", "| P1 |" and "0____5".
        cutTime += time[time.length - 1];
        top += "\n" + looks + "\n" + cut + "\n" + cutTime;

        return top;
    }

    /**
     * Sorts by processIds, swapping the ids with jobName, computation, startTime, AT and
     * turnAroundTime so index i keeps describing one job. jobs and time keep their given order
     * for the chart. Every array needs at least jobName.length entries.
     */
    void sort() {
        for (int t = 0; t < jobName.length; t++)
            for (int t2 = 0; t2 < jobName.length; t2++)
                if (processIds[t] < processIds[t2]) {
                    int temp0 = processIds[t];
                    processIds[t] = processIds[t2];
                    processIds[t2] = temp0;

                    String temp = jobName[t];
                    jobName[t] = jobName[t2];
                    jobName[t2] = temp;

                    String temp2 = computation[t];
                    computation[t] = computation[t2];
                    computation[t2] = temp2;

                    int temp3 = startTime[t];
                    startTime[t] = startTime[t2];
                    startTime[t2] = temp3;

                    int temp4 = AT[t];
                    AT[t] = AT[t2];
                    AT[t2] = temp4;

                    String temp5 = turnAroundTime[t];
                    turnAroundTime[t] = turnAroundTime[t2];
                    turnAroundTime[t2] = temp5;
                }
    }
}
