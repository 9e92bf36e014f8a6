/*
 * Process-wide holder for three timestamps used to time how a React Native plugin opens, loads and
 * renders. One lazily created instance is shared through getInstance. Callers write the times
 * through the setters, or directly since the fields are public. They can read them back or dump
 * all three with toString.
 */
package com.hihonor.magichome.rn.event;

import androidx.annotation.NonNull;

public class RNPluginReportTime {
    private static final String TAG = "RNPluginReportTime";
    public static volatile RNPluginReportTime instance;
    public long mOpenStartTime;
    public long mStartLoadTime;
    public long mStartRenderTime;

    /**
     * Double-checked locking: the unsynchronized null check skips the lock once the instance
     * exists, and the volatile field makes the fully built object visible to other threads.
     */
    public static RNPluginReportTime getInstance() {
        if (instance == null) {
            synchronized (RNPluginReportTime.class) {
                if (instance == null) {
                    instance = new RNPluginReportTime();
                }
            }
        }
        return instance;
    }

    /**
     * Zeroes the load and render start times; mOpenStartTime keeps whatever value it had.
     */
    public void reset() {
        setStartLoadTime(0L);
        setStartLoadTime(0L);
        setStartRenderTime(0L);
    }

    public long getOpenStartTime() {
        return mOpenStartTime;
    }

    public void setOpenStartTime(long openStartTime) {
        this.mOpenStartTime = openStartTime;
    }

    public void setStartLoadTime(long startLoadTime) {
        this.mStartLoadTime = startLoadTime;
    }

    public void setStartRenderTime(long startRenderTime) {
        this.mStartRenderTime = startRenderTime;
    }

    @NonNull
    @Override
    public String toString() {
        return "RNPluginReportTime{" +
                "mOpenStartTime=" + mOpenStartTime +
                ", mStartLoadTime=" + mStartLoadTime +
                ", mStartRenderTime=" + mStartRenderTime +
                '}';
    }
}
