/*
 * Queues a CommentHistoryRefreshPostRunnable on the shared thread pool only when a refresh is due
 * and none is marked running. onPollCommentHistoryRefresh asks
 * getCommentHistoryRefreshLastRefreshTimeState whether six hours have passed since the time stored
 * in DataMapUtil, and if so calls startTask. startTask sets isRun and hands off the runnable. The
 * stored time and isRun change only through their public setters, never by polling itself.
 */
package com.hihonor.crowdtestsdk.personal.utils;

import com.hihonor.crowdtestsdk.feeling.utils.DataMapUtil;
import com.hihonor.crowdtestsdk.personal.task.CommentHistoryRefreshPostRunnable;
import com.hihonor.crowdtestsdk.utils.ThreadPoolManager;

/**
 * Pull new comment history regularly
 */
public class CommentHistoryRefreshUtil {
    /**
     * Refresh interval in milliseconds: 6 * 60 * 60 * 1000 = 21,600,000, six hours, which fits in
     * an int.
     */
    public static final int LOAD_COMMENT_HISTORY_REFRESH_MAX_TIME = 6 * 60 * 60 * 1000;
    public static final String LOAD_COMMENT_HISTORY_REFRESH_LAST_TIME = "load_comment_history_refresh_last_time";

    /**
     * Set to true by startTask before queuing; only setIsRun sets it back, and until then no
     * further task is queued.
     */
    public static boolean isRun = false;

    public static final Object LOCK = new Object();

    public CommentHistoryRefreshUtil() {
        throw new AssertionError();
    }

    /**
     * Returns true when there is no stored time, when the stored value is not a Long (the failed
     * cast leaves it null), or when at least the interval lies between now and it; Math.abs counts
     * a future time the same way.
     */
    public static boolean getCommentHistoryRefreshLastRefreshTimeState() {
        Object object = DataMapUtil.get(LOAD_COMMENT_HISTORY_REFRESH_LAST_TIME);
        if (object == null) {
            return true;
        }

        Long lastRefreshTime = null;
        try {
            lastRefreshTime = (Long) object;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (lastRefreshTime == null) {
            return true;
        }

        return Math.abs(System.currentTimeMillis() - lastRefreshTime) >= LOAD_COMMENT_HISTORY_REFRESH_MAX_TIME;
    }

    public static boolean isIsRun() {
        return isRun;
    }

    public static void onPollCommentHistoryRefresh() {
        if (CommentHistoryRefreshUtil.getCommentHistoryRefreshLastRefreshTimeState()) {
            startTask();
        }
    }

    public static void setCommentHistoryRefreshLastRefreshTime() {
        DataMapUtil.put(LOAD_COMMENT_HISTORY_REFRESH_LAST_TIME, System.currentTimeMillis());
    }

    public static void setIsRun(boolean isRun) {
        CommentHistoryRefreshUtil.isRun = isRun;
    }

    /**
     * isRun is checked once without the lock and again inside it, so two callers that both see
     * false still queue only one runnable.
     */
    public static void startTask() {
        if (!isRun) {
            synchronized (LOCK) {
                if (!isRun) {
                    isRun = true;
                    ThreadPoolManager.getInstance().addExecuteTask(new CommentHistoryRefreshPostRunnable());
                }
            }
        }
    }
}
