/*
 * Queues a CommentHistoryGetRunnable on the shared thread pool at most once per hour, and never
 * while one is marked running. onPollCommentHistory checks the time stored in DataMapUtil under
 * LOAD_COMMENT_HISTORY_LAST_TIME. If that time is missing, unreadable or an hour old, startTask
 * sets isRun under LOCK and queues the runnable. Its key, flag and lock are separate from
 * CommentHistoryRefreshUtil's, so the two schedules never block each other.
 */
package com.hihonor.crowdtestsdk.personal.utils;

import com.hihonor.crowdtestsdk.feeling.utils.DataMapUtil;
import com.hihonor.crowdtestsdk.personal.task.CommentHistoryGetRunnable;
import com.hihonor.crowdtestsdk.utils.ThreadPoolManager;

/**
 * Pull comment history regularly
 */
public class CommentHistoryUtil {
    /**
     * One hour: 60 * 60 * 1000 = 3,600,000 ms.
     */
    public static final int LOAD_COMMENT_HISTORY_MAX_TIME = 60 * 60 * 1000;
    public static final String LOAD_COMMENT_HISTORY_LAST_TIME = "load_comment_history_last_time";
    public static boolean isRun = false;

    public static final Object LOCK = new Object();

    public CommentHistoryUtil() {
        throw new AssertionError();
    }

    /**
     * Stored 1,000,000 and now 4,600,000 give 3,600,000, equal to the limit, so >= reports it due;
     * at 4,599,999 it is not.
     */
    public static boolean getCommentHistoryLastRefreshTimeState() {
        Object object = DataMapUtil.get(LOAD_COMMENT_HISTORY_LAST_TIME);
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

        return Math.abs(System.currentTimeMillis() - lastRefreshTime) >= LOAD_COMMENT_HISTORY_MAX_TIME;
    }

    public static boolean isIsRun() {
        return isRun;
    }

    public static void onPollCommentHistory() {
        if (CommentHistoryUtil.getCommentHistoryLastRefreshTimeState()) {
            startTask();
        }
    }

    /**
     * Stores a boxed Long, the type the check casts to; polling never calls this, so the hourly
     * limit applies only after something records the time.
     */
    public static void setCommentHistoryLastRefreshTime() {
        DataMapUtil.put(LOAD_COMMENT_HISTORY_LAST_TIME, System.currentTimeMillis());
    }

    public static void setIsRun(boolean isRun) {
        CommentHistoryUtil.isRun = isRun;
    }

    public static void startTask() {
        if (!isRun) {
            synchronized (LOCK) {
                if (!isRun) {
                    isRun = true;
                    ThreadPoolManager.getInstance().addExecuteTask(new CommentHistoryGetRunnable());
                }
            }
        }
    }

}
