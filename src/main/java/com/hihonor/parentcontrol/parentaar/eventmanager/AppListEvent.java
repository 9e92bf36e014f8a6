/*
 * Event holding a list of AppUsageInfo entries with a total time, a duration and a flag;
 * updateAppUsage edits one entry in place when a change for a single package arrives.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

import com.hihonor.parentcontrol.parentaar.data.AppUsageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Event of app usage.
 *
 */
public class AppListEvent extends BaseEvent2 {

    /**
     * Starts as an empty list, but setAppList may replace it with null, which both updateAppUsage
     * and toString tolerate.
     */
    private List<com.hihonor.parentcontrol.parentaar.data.AppUsageInfo> appList = new ArrayList<>();

    private long totalTime; //总使用时长

    private long duration = 0;

    private boolean flag = false;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public List<AppUsageInfo> getAppList() {
        return appList;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setAppList(List<com.hihonor.parentcontrol.parentaar.data.AppUsageInfo> appList) {
        this.appList = appList;
    }

    /**
     * update listEvent when message come.
     *
     * @param packageName package name
     * @param mode mode
     * @param level level
     * @param rank rank
     */
    public void updateAppUsage(String packageName, int mode, int level, int rank) {
        if (packageName == null || packageName.isEmpty() || appList == null || appList.isEmpty()) {
            return;
        }
        // Scans in list order and updates only the first entry whose package name matches, then
        // returns; for a list holding "a", "b", "a", a call for "a" changes mode, level and rank
        // of the first entry only, while an unknown package, a null or empty name, or an empty
        // list changes nothing.
        for (com.hihonor.parentcontrol.parentaar.data.AppUsageInfo appUsageInfo : appList) {
            if (!packageName.equals(appUsageInfo.getPackageName())) {
                continue;
            }
            appUsageInfo.setMode(mode);
            appUsageInfo.setLevel(level);
            appUsageInfo.setRank(rank);
            return;
        }
    }


    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isFlag() {
        return flag;
    }

    @Override
    public String toString() {
        return "AppListEvent{"
                +"appList size="+((appList == null)? "null" : appList.size())
                +'}';
    }
}
