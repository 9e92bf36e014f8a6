/*
 * Decides whether the issue list is due to be reloaded and, if so, queues one IssueListGetRunnable
 * on the shared thread pool. The last load time lives in DataMapUtil under LOAD_ISSUE_LAST_TIME,
 * and the static isRun flag, guarded by LOCK, keeps a second load from being queued while one is
 * marked running. Unlike the refresh poll, onPollIssue does not stamp the time itself;
 * setIssueLastRefreshTime must be called separately.
 */
package com.hihonor.crowdtestsdk.history.utils;

import com.hihonor.crowdtestsdk.feeling.utils.DataMapUtil;
import com.hihonor.crowdtestsdk.history.task.IssueListGetRunnable;
import com.hihonor.crowdtestsdk.utils.ThreadPoolManager;

/**
 * 问题列表加载工具类
 */
public class IssueUtil {
    public static final Object LOCK = new Object();

    public static final String LOAD_ISSUE_LAST_TIME = "load_issue_last_time";

    public static final int LOAD_ISSUE_MAX_TIME = 1000 * 60 * 60;

    public static boolean isRun = false;

    /**
     * Throws so the class cannot be instantiated, even though the constructor is public.
     */
    public IssueUtil() {
        throw new AssertionError();
    }

    /**
     * 获取Issue列表上次更新时间
     *
     * @return 是否超过一个小时
     */
    public static boolean getIssueLastRefreshTimeState() {
        Object obj = DataMapUtil.get(LOAD_ISSUE_LAST_TIME);
        if (obj == null) {
            return true;
        }
        Long lastInterval = null;
        try {
            // A non-Long value makes the cast throw; it is printed, lastInterval stays null, and
            // the load counts as due.
            lastInterval = (Long) obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lastInterval == null) {
            return true;
        }
        long tempInterval = System.currentTimeMillis() - lastInterval;
        // Due once the gap, in either direction, reaches 3,600,000 ms; a gap of 3,599,999 returns
        // false.
        return Math.abs(tempInterval) >= LOAD_ISSUE_MAX_TIME;
    }

    public static boolean isIsRun() {
        return isRun;
    }

    /**
     * poll 刷新问题列表
     */
    public static void onPollIssue() {
        // No time is stored here, so repeated polls keep returning due until
        // setIssueLastRefreshTime is called.
        if (getIssueLastRefreshTimeState()) {
            startTask();
        }
    }

    public static void setIsRun(boolean isRun) {
        IssueUtil.isRun = isRun;
    }

    /**
     * 设置Issue列表上次更新时间
     */
    public static void setIssueLastRefreshTime() {
        DataMapUtil.put(LOAD_ISSUE_LAST_TIME, System.currentTimeMillis());
    }

    /**
     * 启动
     */
    public static void startTask() {
        if (!isRun) {
            synchronized (LOCK) {
                // Second check inside LOCK so two threads that both passed the outer check queue
                // only one task.
                if (!isRun) {
                    isRun = true;
                    ThreadPoolManager.getInstance().addExecuteTask(new IssueListGetRunnable());
                }
            }
        }
    }

}
