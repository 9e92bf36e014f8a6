/*
 * Event carrying delayed-use statistics: a map from string keys to lists of longs, plus a use time
 * and a use count for today and for the week.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

import java.util.List;
import java.util.Map;

/**
 * Event of delay App.
 *
 */
public class DelayUseEvent extends BaseEvent2 {
    /**
     * Null until setDelayUseMap is called, whereas the four counters default to 0.
     */
    private Map<String, List<Long>> delayUseMap;

    /**
     * Counters are stored and returned exactly as given; this class does no summing or conversion.
     */
    private long todayUseTime = 0;

    private long todayUseCount = 0;

    private long weekUseTime = 0;

    private long weekUseCount = 0;

    public DelayUseEvent() {
    }

    public void setTodayUseCount(long mTodayDelayUseCount) {
        this.todayUseCount = mTodayDelayUseCount;
    }

    public long getTodayUseCount() {
        return todayUseCount;
    }

    public long getTodayUseTime() {
        return todayUseTime;
    }

    public long getWeekUseCount() {
        return weekUseCount;
    }

    public void setTodayUseTime(long mTodayDelayUseTime) {
        this.todayUseTime = mTodayDelayUseTime;
    }

    public void setWeekUseCount(long mWeekDelayUseCount) {
        this.weekUseCount = mWeekDelayUseCount;
    }

    public void setWeekUseTime(long mWeekDelayUseTime) {
        this.weekUseTime = mWeekDelayUseTime;
    }

    public void setDelayUseMap(Map<String, List<Long>> delayUseMap) {
        this.delayUseMap = delayUseMap;
    }

    public long getWeekUseTime() {
        return weekUseTime;
    }

    public Map<String, List<Long>> getDelayUseMap() {
        return delayUseMap;
    }

    @Override
    public String toString() {
        // Prints the four counters only; the map is left out, so a logged event shows no per-key
        // lists.
        return "DelayUseEvent{"
                +"mTodayDelayUseTime="+todayUseTime
                +", mTodayDelayUseCount="+todayUseCount
                +", mWeekDelayUseTime="+weekUseTime
                +", mWeekDelayUseCount="+weekUseCount
                +'}';
    }
}
