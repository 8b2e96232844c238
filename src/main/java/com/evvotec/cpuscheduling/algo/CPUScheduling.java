/*
 * Simulates six CPU scheduling policies over parallel per-process arrays (id, name, arrival,
 * burst, priority) and hands the resulting timeline to ComputationsAndChart. Each execute method
 * resets the output fields, advances an integer timer, and appends matching pairs to jobs (segment
 * label, "" for idle) and time (segment start), then adds one closing time, so time ends one entry
 * longer than jobs. The arrays are the caller's own references, so the sorts reorder them and
 * every run drives the bursts to zero; a second execute call on one instance sees only zero
 * bursts. Times are shown divided by 100 through DecimalFormat "#.##".
 */
package com.evvotec.cpuscheduling.algo;

import android.util.Log;
import android.widget.TextView;

import com.evvotec.cpuscheduling.Config;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CPUScheduling {

    private static   final String TAG                       = CPUScheduling.class.getSimpleName();
    /**
     * Formats the scaled times: 250/100 prints "2.5", 300/100 prints "3", 7/100 prints "0.07".
     */
    DecimalFormat format = new DecimalFormat("#.##");
    /**
     * The per-process arrays share one index; startTime and endTime are rebuilt per run, jobTotal
     * sizes the output arrays, and quantum is read only by the round-robin run.
     */
    private  int AT[],//Arrival time
            prior[],//Priority
            BT[],//Burst Time
            processIds[],//Process ID
            startTime[],
            endTime[],
            jobTotal,
            quantum;

    private String jobName[];

    /**
     * jobs holds each Gantt segment's label ("" when idle) and time holds each segment's formatted
     * start plus one final end time; send flattens both.
     */
    private ArrayList jobs, time;

    /**
     * computation[i] is process i's formatted first start, with "+(resume-lastStop)" terms
     * appended on each resumption; turnAroundTime[i] is its formatted time at the end of its last
     * run.
     */
    private String computation[], turnAroundTime[];

    /**
     * These views are only passed through to ComputationsAndChart.
     */
    private TextView    ganttArea, compuArea, awt;

    /**
     * The arrays are stored by reference, so the caller sees the reordering and the zeroed bursts
     * after a run.
     */
    public CPUScheduling(int id[], String name[], int at[],
                         int bt[], int prior[], int quantum, int total, TextView ganttArea, TextView compuArea, TextView awt) {
        processIds = id;
        jobName = name;
        AT = at;
        BT = bt;
        this.prior = prior;
        this.quantum = quantum;
        jobTotal = total;
        this.ganttArea = ganttArea;
        this.compuArea = compuArea;
        this.awt = awt;
    }

    /**
     * Turns each list into a String[] by cutting the brackets off toString() and splitting on ",
     * "; e.g. [P1, , P2] becomes {"P1", "", "P2"}, so an idle label survives as an empty entry.
     */
    private void send(String algorithmName, int algoID) {
        new ComputationsAndChart(algorithmName, computation, processIds, jobName, jobs.toString().substring(1, jobs.toString().length()-1).split(", "), time.toString().substring(1, time.toString().length()-1).split(", "), jobTotal, startTime, AT, ganttArea, compuArea, awt, algoID, turnAroundTime);
    }

    /**
     * Bubble sort by arrival ascending that swaps name, id, arrival, burst and priority together
     * so one index still describes one process. Swaps happen only on a strict less-than, so equal
     * arrivals keep input order and a repeat call changes nothing.
     */
    private void sortArrivalTimes() {
        for(int i=0;i<AT.length;i++) {
            for(int j=0;j<AT.length-1;j++) {
                if(AT[j+1] < AT[j]) {
                    //sort name
                    String temp1 = jobName[j];
                    jobName[j] = jobName[j+1];
                    jobName[j + 1] = temp1;

                    //sort id
                    int temp0 = processIds[j];
                    processIds[j] = processIds[j+1];
                    processIds[j+1] = temp0;

                    //sort AT of the process
                    int temp2 = AT[j];
                    AT[j] = AT[j+1];
                    AT[j+1] = temp2;

                    //sort BT of the process
                    temp2 = BT[j];
                    BT[j] = BT[j + 1];
                    BT[j + 1] = temp2;

                    //sort priority
                    temp2 = prior[j];
                    prior[j] = prior[j+1];
                    prior[j+1] = temp2;
                }
            }
        }
    }

    /**
     * Bubble sort by burst ascending, swapping name, arrival, burst and priority on a strict
     * less-than.
     */
    private void sortBurstTime() {
        for(int i = 0; i < BT.length; i++) {
            for(int j = 0; j < BT.length - 1; j++) {
                if(BT[j+1] < BT[j]) {
                    //sort name
                    String temp1 = jobName[j];
                    jobName[j] = jobName[j + 1];
                    jobName[j + 1] = temp1;

                    //sort AT
                    int temp2 = AT[j];
                    AT[j] = AT[j+1];
                    AT[j + 1] = temp2;

                    //sort BT
                    temp2 = BT[j];
                    BT[j] = BT[j + 1];
                    BT[j + 1] = temp2;

                    //sort priority
                    temp2 = prior[j];
                    prior[j] = prior[j+1];
                    prior[j+1] = temp2;
                }
            }
        }
    }

    /**
     * Bubble sort by priority ascending, swapping name, arrival, burst and priority on a strict
     * less-than.
     */
    private void sortPriority() {
        for(int i = 0; i < prior.length; i++) {
            for(int j = 0; j < prior.length - 1; j++) {
                if(prior[j+1] < prior[j]) {
                    //sort name
                    String temp1 = jobName[j];
                    jobName[j] = jobName[j + 1];
                    jobName[j + 1] = temp1;

                    //sort AT
                    int temp2 = AT[j];
                    AT[j] = AT[j+1];
                    AT[j + 1] = temp2;

                    //sort BT
                    temp2 = BT[j];
                    BT[j] = BT[j + 1];
                    BT[j + 1] = temp2;

                    //sort priority
                    temp2 = prior[j];
                    prior[j] = prior[j+1];
                    prior[j+1] = temp2;
                }
            }
        }
    }

    // FIRST COME FIRST SERVED
    public void executeFirstComeFirstServeAlgorithm() {
        // After this sort, arrival order is the service order, and order walks it one process at a
        // time.
        sortArrivalTimes();

        jobs = new ArrayList();
        time = new ArrayList();
        startTime = new int[jobTotal];
        computation = new String[jobTotal];
        turnAroundTime = new String[jobTotal];

        // "none" differs from "", so an idle gap at time 0 still gets a marker. After a marker
        // lastJob is "", so a longer gap adds only one.
        boolean done = false;
        int order = 0, timer = 0;
        String lastJob = "none";
        while (!done) {
            // The next process has arrived, so it runs its whole burst; e.g. AT {0,2}, BT {3,1}:
            // P0 runs 0–3, P1 runs 3–4, and time ends as 0, 0.03, 0.04.
            if (timer >= AT[order]) {
                lastJob = jobName[order];

                startTime[order] = timer;

                computation[order] = "" + format.format(Double.parseDouble(""+timer)/100);
                time.add(computation[order]);
                jobs.add(jobName[order]);

                timer += BT[order];

                turnAroundTime[order] = ""+format.format(Double.parseDouble(""+timer)/100);

                // Zeroing the burst is what the termination test below checks for the last
                // process.
                BT[order] = 0;
                order++;
            } else {
                if (!lastJob.equals("")) {
                    time.add(""+format.format(Double.parseDouble(""+timer)/100));
                    jobs.add("");
                }
                lastJob = "";
                timer++;
            }
            // order reaches jobTotal only right after the last process ran, and that step zeroed
            // its burst.
            if (BT[BT.length - 1] == 0 && order == jobTotal) {
                done = true;
            }
        }
        time.add(""+format.format(Double.parseDouble(""+timer)/100));
        send(Config.AlgorithmString.FIRST_COME_FIRST_SERVE, Config.Algorithm.FIRST_COME_FIRST_SERVE);
    }

    // PRIORITY NON-PREEMPTIVE
    public void executePriorityNonPreemptiveAlgorithm() {
        // Each pass either runs the ready process with the smallest prior value to completion or
        // idles one unit.
        jobs = new ArrayList();
        time = new ArrayList();
        startTime = new int[jobTotal];
        computation = new String[jobTotal];
        turnAroundTime = new String[jobTotal];

        int timer = 0;
        String lastJob = "none";
        boolean done = false;
        while (!done) {
            // Sort the processes by arrival time first
            sortArrivalTimes();

            // The ready set is every arrived index with work left, built as e.g. " 0 2";
            // substring(1) drops the leading space before splitting. The repeated arrival sort
            // leaves the arrays unchanged after the first pass.
            String toBeSorted = "";
            int forSorting[];
            for (int j = 0; j < AT.length; j++) {
                if (timer >= AT[j]) {
                    if (BT[j] != 0) {
                        toBeSorted = toBeSorted
                                + " " + j;
                    }
                }
            }
            if (!toBeSorted.equals("")) {
                String forSorting1[] = toBeSorted.substring(1).split(" ");
                forSorting = new int[forSorting1.length];
                for (int k = 0; k < forSorting.length; k++) {
                    forSorting[k] = Integer.parseInt(forSorting1[k]);
                }

                // This stable bubble sort on prior works over indices that are already in arrival
                // order, so equal priorities go to the earlier arrival.
                for (int h = 0; h < forSorting.length; h++) {
                    for (int g = 0; g < forSorting.length - 1; g++) {
                        if (prior[forSorting[g + 1]] < prior[forSorting[g]]) {
                            int temp = forSorting[g];
                            forSorting[g] = forSorting[g + 1];
                            forSorting[g + 1] = temp;
                        }
                    }
                }

                lastJob = jobName[forSorting[0]];

                startTime[forSorting[0]] = timer;

                computation[forSorting[0]] = ""+format.format(Double.parseDouble(""+timer)/100);
                time.add(computation[forSorting[0]]);
                jobs.add(jobName[forSorting[0]]);
                // Non-preemptive: the timer jumps by the full burst, and the finish time is
                // recorded right after.
                timer += BT[forSorting[0]];

                BT[forSorting[0]] = 0;

                turnAroundTime[forSorting[0]] = ""+ format.format(Double.parseDouble(""+timer)/100);
            } else {
                if (!lastJob.equals("")) {
                    jobs.add("");
                    time.add(""+format.format(Double.parseDouble(""+timer)/100));
                }
                lastJob = "";
                timer++;
            }

            // The run ends once every burst is zero.
            int doneCount = 0;
            for (int z = 0; z < BT.length; z++) {
                if (BT[z] == 0) {
                    doneCount++;
                }
            }
            if (doneCount == BT.length) {
                done = true;
            }
        }
        time.add(""+format.format(Double.parseDouble(""+timer)/100));
        send(Config.AlgorithmString.NON_PREEMPTIVE_PRIORITY, Config.Algorithm.NON_PREEMPTIVE_PRIORITY);
    }

    // PRIORITY PREEMPTIVE
    public void executePriorityPreemptiveAlgorithm() {
        // Advances one unit per pass and re-picks the smallest prior value among ready processes
        // every time, so a newly arrived process with a better priority takes over at the next
        // unit.
        jobs = new ArrayList();
        time = new ArrayList();
        startTime = new int[jobTotal];
        endTime = new int[jobTotal];
        computation = new String[jobTotal];
        turnAroundTime = new String[jobTotal];

        int z = 0, timer = 0;
        String lastJob = "none";
        boolean done = false;
        while (!done) {
            // Sort the processes by arrival time first
            sortArrivalTimes();

            String toBeSorted = "";
            int forSorting[];
            for (int j = 0; j < AT.length; j++) {
                if (timer >= AT[j]) {
                    if (BT[j] != 0) {
                        toBeSorted = toBeSorted
                                + " " + j;
                    }
                }
            }
            if (!toBeSorted.equals("")) {
                String forSorting1[] = toBeSorted.substring(1).split(" ");
                forSorting = new int[forSorting1.length];
                for (int k = 0; k < forSorting.length; k++) {
                    forSorting[k] = Integer.parseInt(forSorting1[k]);
                }

                for (int h = 0; h < forSorting.length; h++) {
                    for (int g = 0; g < forSorting.length - 1; g++) {
                        if (prior[forSorting[g + 1]] < prior[forSorting[g]]) {
                            int temp = forSorting[g];
                            forSorting[g] = forSorting[g + 1];
                            forSorting[g + 1] = temp;
                        }
                    }
                }

                // A new segment opens only when the chosen process changes, so consecutive units
                // of one process merge into one bar.
                if (!lastJob.equals(jobName[forSorting[0]])) {
                    lastJob = jobName[forSorting[0]];
                    jobs.add(lastJob);
                    time.add(""+format.format(Double.parseDouble(""+timer)/100));

                    // Accumulates time spent not running since 0: before the first run endTime is
                    // 0, so this adds timer. E.g. a process that runs 0–2 and resumes at 5 gets 0
                    // + (5-2) = 3.
                    startTime[forSorting[0]] += (timer - endTime[forSorting[0]]);

                    // endTime is at least 1 once a unit has run, so 0 marks a first dispatch; a
                    // later dispatch appends the gap, e.g. "0" becomes "0+(0.05-0.02)".
                    if (endTime[forSorting[0]] == 0) {
                        computation[forSorting[0]] = "" + format.format(Double.parseDouble(""+timer)/100);
                    } else {
                        computation[forSorting[0]] += ("+(" + format.format(Double.parseDouble(""+(timer))/100) + "-"+ format.format(Double.parseDouble(""+endTime[forSorting[0]])/100) + ")");
                    }
                }

                // One unit of work; endTime and turnAroundTime follow the latest unit end, so
                // after the last unit they hold the finish time.
                BT[forSorting[0]] = BT[forSorting[0]] - 1;
                timer++;

                endTime[forSorting[0]] = timer;

                turnAroundTime[forSorting[0]] = ""+format.format(Double.parseDouble(""+timer)/100);
            } else {
                if (!lastJob.equals("")) {
                    jobs.add("");
                    time.add(""+format.format(Double.parseDouble(""+timer)/100));
                }
                lastJob = "";
                timer++;
            }

            int doneCount = 0;
            for (z = 0; z < BT.length; z++) {
                if (BT[z] == 0) {
                    doneCount++;
                }
            }
            if (doneCount == BT.length) {
                done = true;
            }
        }
        time.add(""+format.format(Double.parseDouble(""+timer)/100));
        send(Config.AlgorithmString.PREEMPTIVE_PRIORITY, Config.Algorithm.PREEMPTIVE_PRIORITY);
    }

    // ROUND ROBIN
    public void executeRoundRobinAlgorithm() {
        // Unlike the other runs, this one sorts by arrival once, and order then cycles over
        // arrival positions rather than using a queue.
        Log.d(TAG, "executeRoundRobinAlgorithm()");
        // Sort the processes by arrival time first
        sortArrivalTimes();

        jobs = new ArrayList();
        time = new ArrayList();
        startTime = new int[jobTotal];
        endTime = new int[jobTotal];
        computation = new String[jobTotal];

        turnAroundTime = new String[jobTotal];

        String lastJob = "none";
        boolean done = false;

        int order = 0, timer = 0;
        while (!done) {

            // Ready indices are wrapped in spaces, e.g. " 1 11 ", so contains(" 1 ") matches index
            // 1 and never the 1 inside 11.
            String toBeSorted = " ";

            for (int j = 0; j < AT.length; j++) {
                if (timer >= AT[j]) {
                    if (BT[j] != 0) {
                        toBeSorted = toBeSorted + j + " ";
                    }
                }
            }

            if (!toBeSorted.equals(" ")) {
                // A ready process at position order is served; a process not yet arrived, or
                // already finished, is skipped. order advances either way, so the scan is a fixed
                // cycle.
                if (toBeSorted.contains(" " + order + " ")) {
                    // Every visit adds a segment, even when the same process is served twice in a
                    // row.
                    lastJob = jobName[order];
                    time.add(""+format.format(Double.parseDouble(""+timer)/100));
                    jobs.add(lastJob);

                    // Same waiting accumulation as the preemptive runs: endTime is 0 before the
                    // first slice.
                    startTime[order] += (timer - endTime[order]);

                    // A full quantum runs when the remaining burst is at least quantum, otherwise
                    // only the remainder does; e.g. quantum 2 on burst 5 runs 2, 2, then 1, and
                    // burst equal to quantum ends at 0 in this branch.
                    if (quantum <= BT[order]) {
                        Log.d(TAG, "if");
                        if (endTime[order] == 0) {
                            computation[order] = ""+format.format(Double.parseDouble(""+timer)/100);
                            Log.d(TAG, "if if computation[" + order + "]: " + computation[order]);
                        } else {
                            computation[order] += ("+(" + format.format(Double.parseDouble(""+timer)/100) + "-"+ format.format(Double.parseDouble(""+(endTime[order]))/100) + ")");
                            Log.d(TAG, "if else computation[" + order + "]: " + computation[order]);
                        }

                        timer = timer + quantum;
                        BT[order] = BT[order] - quantum;

                        endTime[order] = timer;

                        turnAroundTime[order] = ""+format.format(Double.parseDouble(""+timer)/100);

                    } else {
                        Log.d(TAG, "else");
                        if (endTime[order] == 0) {
                            computation[order] = ""+format.format(Double.parseDouble(""+timer)/100);
                            Log.d(TAG, "else if computation[" + order + "]: " + computation[order]);
                        } else {
                            computation[order] += ("+(" +format.format(Double.parseDouble(""+timer)/100) + "-"+ format.format(Double.parseDouble(""+(endTime[order]))/100) + ")");
                            Log.d(TAG, "else else computation[" + order + "]: " + computation[order]);
                        }

                        timer = timer + BT[order];
                        BT[order] = 0;

                        endTime[order] = timer;

                        turnAroundTime[order] = ""+format.format(Double.parseDouble(""+timer)/100);

                    }

                    order++;
                } else {
                    order++;
                }
                // Wraps back to the first arrival position after the last.
                if (order >= jobTotal) {
                    order = 0;
                }
            } else {
                if (!lastJob.equals("")) {
                    jobs.add("");
                    time.add(""+format.format(Double.parseDouble(""+timer)/100));
                }
                lastJob = "";
                timer++;
            }
            int doneCount = 0;
            for (int z = 0; z < BT.length; z++) {
                if (BT[z] == 0) {
                    doneCount++;
                }
            }
            if (doneCount == BT.length) {
                done = true;
            }
        }
        time.add(""+format.format(Double.parseDouble(""+timer)/100));
        send(Config.AlgorithmString.ROUND_ROBIN, Config.Algorithm.ROUND_ROBIN);
    }

    // SHORTEST PROCESS FIRST
    public void executeShortestProcessFirstAlgorithm() {
        // Same flow as the non-preemptive priority run, but it picks the smallest burst; since a
        // process runs to completion once chosen, its burst is still its full length at that
        // point.
        jobs = new ArrayList();
        time = new ArrayList();
        startTime = new int[jobTotal];
        computation = new String[jobTotal];
        turnAroundTime = new String[jobTotal];

        int timer = 0;
        String lastJob = "none";
        boolean done = false;
        while (!done) {
            // Sort the processes by arrival time first
            sortArrivalTimes();

            String toBeSorted = "";
            int forSorting[];
            for (int j = 0; j < AT.length; j++) {
                if (timer >= AT[j]) {
                    if (BT[j] != 0) {
                        toBeSorted = toBeSorted
                                + " " + j;
                    }
                }
            }
            if (!toBeSorted.equals("")) {
                String forSorting1[] = toBeSorted.substring(1).split(" ");
                forSorting = new int[forSorting1.length];
                for (int k = 0; k < forSorting.length; k++) {
                    forSorting[k] = Integer.parseInt(forSorting1[k]);
                }

                // This sort is stable over arrival-ordered indices, so equal bursts go to the
                // earlier arrival.
                for (int g = 0; g < forSorting.length; g++) {
                    for (int h = 0; h < forSorting.length - 1; h++) {
                        if (BT[forSorting[h + 1]] < BT[forSorting[h]]) {
                            int temp = forSorting[h];
                            forSorting[h] = forSorting[h + 1];
                            forSorting[h + 1] = temp;
                        }
                    }
                }

                lastJob = jobName[forSorting[0]];

                startTime[forSorting[0]] = timer;

                computation[forSorting[0]] = "" + format.format(Double.parseDouble(""+timer)/100);
                time.add(computation[forSorting[0]]);
                jobs.add(jobName[forSorting[0]]);
                // The whole burst is consumed in one step, and zeroing it removes the process from
                // later ready sets.
                timer += BT[forSorting[0]];

                BT[forSorting[0]] = 0;

                turnAroundTime[forSorting[0]] = ""+format.format(Double.parseDouble(""+timer)/100);
            } else {
                if (!lastJob.equals("")) {
                    jobs.add("");
                    time.add(""+format.format(Double.parseDouble(""+timer)/100));
                }
                lastJob = "";
                timer++;
            }

            int doneCount = 0;
            for (int z = 0; z < BT.length; z++) {
                if (BT[z] == 0) {
                    doneCount++;
                }
            }
            if (doneCount == BT.length) {
                done = true;
            }
        }
        time.add(""+format.format(Double.parseDouble(""+timer)/100));
        send(Config.AlgorithmString.SHORTEST_PROCESS_FIRST, Config.Algorithm.SHORTEST_PROCESS_FIRST);
    }

    // SHORTEST REMAINING TIME FIRST
    public void executeShortestRemainingTimeFirstAlgorithm() {
        // The unit-step form of shortest-first: each pass picks the smallest remaining burst among
        // ready processes, so a new arrival with less work left preempts at the next unit.
        jobs = new ArrayList();
        time = new ArrayList();
        startTime = new int[jobTotal];
        endTime = new int[jobTotal];
        computation = new String[jobTotal];
        turnAroundTime = new String[jobTotal];

        int timer = 0;
        String lastJob = "none";
        boolean done = false;
        while (!done) {
            // Sort the processes by arrival time first
            sortArrivalTimes();

            String toBeSorted = "";
            int forSorting[];
            for (int j = 0; j < AT.length; j++) {
                if (timer >= AT[j]) {
                    if (BT[j] != 0) {
                        toBeSorted = toBeSorted
                                + " " + j;
                    }
                }
            }
            if (!toBeSorted.equals("")) {
                String forSorting1[] = toBeSorted.substring(1).split(" ");
                forSorting = new int[forSorting1.length];
                for (int k = 0; k < forSorting.length; k++) {
                    forSorting[k] = Integer.parseInt(forSorting1[k]);
                }
                for (int g = 0; g < forSorting.length; g++) {
                    for (int h = 0; h < forSorting.length - 1; h++) {
                        if (BT[forSorting[h + 1]] < BT[forSorting[h]]) {
                            int temp = forSorting[h];
                            forSorting[h] = forSorting[h + 1];
                            forSorting[h + 1] = temp;
                        }
                    }
                }

                // Segments open only on a change of process, and startTime and computation
                // accumulate gaps exactly as in the preemptive priority run.
                if (!lastJob.equals(jobName[forSorting[0]])) {
                    lastJob = jobName[forSorting[0]];
                    jobs.add(lastJob);
                    time.add(""+format.format(Double.parseDouble(""+timer)/100));

                    startTime[forSorting[0]] += timer - endTime[forSorting[0]];

                    if (endTime[forSorting[0]] == 0) {
                        computation[forSorting[0]] = ""+format.format(Double.parseDouble(""+timer)/100);
                    } else {
                        computation[forSorting[0]] += ("+(" + format.format(Double.parseDouble(""+timer)/100) + "-"+ format.format(Double.parseDouble(""+(endTime[forSorting[0]]))/100) + ")");

                    }
                }

                // Each unit lowers the remaining burst, which is the key for the next pass's
                // choice.
                BT[forSorting[0]] = BT[forSorting[0]] - 1;
                timer++;

                endTime[forSorting[0]] = timer;

                turnAroundTime[forSorting[0]] = ""+format.format(Double.parseDouble(""+timer)/100);

            } else {
                if (!lastJob.equals("")) {
                    jobs.add("");
                    time.add(""+format.format(Double.parseDouble(""+timer)/100));
                }
                lastJob = "";
                timer++;
            }

            // The loop stops when every remaining burst is zero; the closing time added next is
            // the last unit's end.
            int doneCount = 0;
            for (int z = 0; z < BT.length; z++) {
                if (BT[z] == 0) {
                    doneCount++;
                }
            }
            if (doneCount == BT.length) {
                done = true;
            }
        }
        time.add(""+format.format(Double.parseDouble(""+timer)/100));
        send(Config.AlgorithmString.SHORTEST_REMAINING_TIME_FIRST, Config.Algorithm.SHORTEST_REMAINING_TIME_FIRST);
    }

}
