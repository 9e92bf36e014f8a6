/*
 * App-list event that also keeps references to two other AppListEvent objects given at
 * construction, plus an elapsed-time value that stays 0 until set.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

/**
 * Event of usage pair.
 *
 */
public class AppUsagePairEvent extends AppListEvent {
    private AppListEvent first;

    private AppListEvent second;

    private long elapsed = 0; //时间差

    public AppUsagePairEvent(AppListEvent first, AppListEvent second) {
        this.first = first;
        this.second = second;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public AppListEvent getSecond() {
        return second;
    }

    public AppListEvent getFirst() {
        return first;
    }

}
