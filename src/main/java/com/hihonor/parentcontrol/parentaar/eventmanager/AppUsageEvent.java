/*
 * Container event of a fixed type that groups up to six AppListEvent slots, each set and read on
 * its own; a package change is propagated only into the third and fourth slots.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

/**
 * Event of app usage.
 *
 */
public class AppUsageEvent extends BaseEvent2 {
    private String tag = "AppUsageEvent";
    /**
     * Fixed at construction; there is no setter.
     */
    private int type;

    /**
     * All six slots are null until their setters run.
     */
    private AppListEvent firstEvent;

    private AppListEvent secondEvent;

    private AppListEvent thirdEvent;

    private AppListEvent fourthEvent;

    private AppListEvent fifthEvent;

    private AppListEvent sixthEvent;

    public void setFifthEvent(AppListEvent fifthEvent) {
        this.fifthEvent = fifthEvent;
    }

    public void setFirstEvent(AppListEvent firstEvent) {
        this.firstEvent = firstEvent;
    }

    public AppListEvent getFirstEvent() {
        return firstEvent;
    }

    public AppListEvent getThirdEvent() {
        return thirdEvent;
    }

    public void setSecondEvent(AppListEvent secondEvent) {
        this.secondEvent = secondEvent;
    }

    public AppListEvent getSecondEvent() {
        return secondEvent;
    }

    /**
     * Forwards the package's new mode, level and rank to the third and fourth lists, skipping a
     * slot that is null; the first, second, fifth and sixth lists are not touched here, so entries
     * for the same package there keep their old values.
     */
    public void updateAppUsage(String packageName, int mode, int level, int rank) {
        if (thirdEvent != null) {
            thirdEvent.updateAppUsage(packageName, mode, level, rank);
        }
        if (fourthEvent != null) {
            fourthEvent.updateAppUsage(packageName, mode, level, rank);
        }
    }

    public AppListEvent getFifthEvent() {
        return fifthEvent;
    }

    public void setThirdEvent(AppListEvent thirdEvent) {
        this.thirdEvent = thirdEvent;
    }

    public void setSixthEvent(AppListEvent sixthEvent) {
        this.sixthEvent = sixthEvent;
    }

    public AppListEvent getSixthEvent() {
        return sixthEvent;
    }

    public void setFourthEvent(AppListEvent fourthEvent) {
        this.fourthEvent = fourthEvent;
    }

    public AppListEvent getFourthEvent() {
        return fourthEvent;
    }

    public int getType() {
        return type;
    }

    public AppUsageEvent(int type) {
        this.type = type;
    }
}
