/*
 * Holds app-wide constants: the ranges for generated process count, time quantum, arrival, burst
 * and priority, plus display delays, an ads interval and a database limit. The Algorithm ids 0–5
 * pair by name with the display strings in AlgorithmString, and CPUScheduling sends each matching
 * pair, id and name, to ComputationsAndChart when a run finishes.
 */
package com.evvotec.cpuscheduling;

public class Config {

    public  static  final int   MINIMUM_PROCESS_INPUTS          = 3;
    public  static  final int   MAXIMUM_GENERATED_INPUT         = 12;
    /**
     * Only the round-robin run in CPUScheduling reads its quantum, so this range matters only
     * there.
     */
    public  static  final int   MINIMUM_TIME_QUANTUM            = 1;
    public  static  final int   MAXIMUM_TIME_QUANTUM            = 10;
    /**
     * Arrival may be 0 while burst starts at 1; CPUScheduling treats a zero burst as finished, so
     * such a process would never be scheduled.
     */
    public  static  final int   MINIMUM_ARRIVAL_TIME_VALUE      = 0;
    public  static  final int   MAXIMUM_ARRIVAL_TIME_VALUE      = 12;
    public  static  final int   MINIMUM_BURST_TIME_VALUE        = 1;
    public  static  final int   MAXIMUM_BURST_TIME_VALUE        = 20;
    /**
     * The priority runs in CPUScheduling pick the smallest prior value first, so 1 is the highest
     * priority.
     */
    public  static  final int   MINIMUM_PRIORITY_VALUE          = 1;
    public  static  final int   MAXIMUM_PRIORITY_VALUE          = 10;
    /**
     * 0 matches Algorithm.FIRST_COME_FIRST_SERVE.
     */
    public  static  final int   INITIAL_ALGORITHM_SELECTED      = 0;
    public  static  final int   INTERSTITIAL_ADS_DISPLAY_INTERVAL = 5;
    public  static  final int   DATABASE_PROCESS_LIMIT          = 10;

    public static class Time {
        public static final int PROGRESS_DIALOG_DISPLAY_DELAY   = 1000;
        public static final int SPLASH_SCREEN_DELAY             = 4000;
    }

    /**
     * Each id must stay paired with the same-named string below; e.g. ROUND_ROBIN 3 is sent
     * together with "Round Robin".
     */
    public static class Algorithm {
        public static final int FIRST_COME_FIRST_SERVE          = 0;
        public static final int SHORTEST_REMAINING_TIME_FIRST   = 1;
        public static final int SHORTEST_PROCESS_FIRST          = 2;
        public static final int ROUND_ROBIN                     = 3;
        public static final int PREEMPTIVE_PRIORITY             = 4;
        public static final int NON_PREEMPTIVE_PRIORITY         = 5;
    }

    public static class AlgorithmString {
        public static final String FIRST_COME_FIRST_SERVE               = "First Come First Serve";
        public static final String SHORTEST_REMAINING_TIME_FIRST        = "Shortest Remaining Time First (Preemptive)";
        public static final String SHORTEST_PROCESS_FIRST               = "Shortest Process First (Non-preemptive)";
        public static final String ROUND_ROBIN                          = "Round Robin";
        public static final String PREEMPTIVE_PRIORITY                  = "Priority (Preemptive)";
        public static final String NON_PREEMPTIVE_PRIORITY              = "Priority (Non-preemptive)";
    }
}
