/*
 * Stand-in for the android-startup library's CostTimesModel (no registry serves the library): the
 * time one start-up task took.
 */
package com.rousetime.android_startup.model;

public class CostTimesModel {
    private final String name;

    private final boolean callOnMainThread;

    private final long startTime;

    private final long endTime;

    public CostTimesModel(String name, boolean callOnMainThread, long startTime, long endTime) {
        this.name = name;
        this.callOnMainThread = callOnMainThread;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return name + (callOnMainThread ? " (main) " : " ") + (endTime - startTime) + " ms";
    }
}
