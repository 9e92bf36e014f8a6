/*
 * Tracks when the "me" info was last loaded, using a timestamp stored in DataMapUtil, and keeps a
 * static run flag. setMeLastRefreshTime stores the current time. getMeLastRefreshTimeState returns
 * true when there is no timestamp, when the stored value is not a Long, or when at least an hour
 * has passed. startTask sets the flag once, checking it before and inside a lock on LOCK.
 */
package com.hihonor.crowdtestsdk.task.util;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.feeling.utils.DataMapUtil;

public class ProjectUtils {

    public static final String LOAD_ME_INFO_LAST_TIME = "load_me_info_last_time";

    public static final int LOAD_ME_INFO_MAX_TIME = 60 * 60 * 1000;
    public static final Object LOCK = new Object();
    public static boolean isRun;

    public static boolean getMeLastRefreshTimeState() {
        Object objectTime = DataMapUtil.get(ProjectUtils.LOAD_ME_INFO_LAST_TIME);
        if (objectTime == null) {
            return true;
        }
        Long meLastRefreshTime = null;
        try {
            // A stored value of another type throws ClassCastException here, which is caught, so
            // the null check below reports that a refresh is due.
            meLastRefreshTime = (Long) objectTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (meLastRefreshTime == null) {
            return true;
        }
        // abs makes a clock moved backwards also count; stored 1,000 and now 3,601,000 give
        // 3,600,000, which meets the limit and returns true.
        return Math.abs(System.currentTimeMillis() - meLastRefreshTime) >= LOAD_ME_INFO_MAX_TIME;
    }

    public static boolean isIsRun() {
        return isRun;
    }

    public static void onPollProjectList() {
        getMeLastRefreshTimeState();
    }

    public static void setIsRun(boolean isRun) {
        ProjectUtils.isRun = isRun;
    }

    public static void setMeLastRefreshTime() {
        DataMapUtil.put(ProjectUtils.LOAD_ME_INFO_LAST_TIME, System.currentTimeMillis());
    }

    public static void startTask() {
        // The outer check skips locking once the flag is set; the inner check makes sure only one
        // of the callers racing here sets it and logs.
        if (!isRun) {
            synchronized (ProjectUtils.LOCK) {
                if (!isRun) {
                    isRun = true;
                    L.i("BetaClub", "[ProjectUtils.onPollProjectList]onPolling-------");
                }
            }
        }
    }
}
