/*
 * Holds two read-only ints: an income amount and a task status code.
 */
package com.solvivo.lib_apidata.entities.award;

public class TaskDone {
    private int income;
    private int taskStatus;

    public int getIncome() {
        return income;
    }

    public int getTaskStatus() {
        return taskStatus;
    }
}
