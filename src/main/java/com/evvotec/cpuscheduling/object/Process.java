/*
 * Mutable holder for one process with no checks in any setter, so every int is kept exactly as
 * given. The tests read name, arrival, burst and priority back through the getters of the list
 * items.
 */
package com.evvotec.cpuscheduling.object;

/**
 * One row of the process list: times and priority are whole units, and -1 marks a value that was
 * not entered.
 */
public class Process {

    /**
     * The number shown in the list's PID column, and the id the delete and edit dialogs use to
     * look a process up.
     */
    private int id;
    private String name;
    private int arrivalTime;
    private int burstTime;
    private int priority;
    private int type;
    private int timeQuantum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(int arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public int getBurstTime() {
        return burstTime;
    }

    public void setBurstTime(int burstTime) {
        this.burstTime = burstTime;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTimeQuantum(int timeQuantum) {
        this.timeQuantum = timeQuantum;
    }
}
