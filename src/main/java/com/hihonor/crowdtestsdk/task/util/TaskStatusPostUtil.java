/*
 * Limits the task-status refresh to once per two-hour window. The time of the last start is stored
 * in DataMapUtil under a fixed key. getState compares that time with the clock, and
 * onPollTaskStatusPost queues a TaskListRefreshGetRunnable on the thread pool only when the window
 * has passed. startTask writes the new time right after queuing, so the stored value is when a
 * refresh was queued, not when it finished.
 */
package com.hihonor.crowdtestsdk.task.util;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.feeling.utils.DataMapUtil;
import com.hihonor.crowdtestsdk.task.model.runnable.TaskListRefreshGetRunnable;
import com.hihonor.crowdtestsdk.utils.ThreadPoolManager;

/**
 * 任务状态上报工具类
 */
public class TaskStatusPostUtil {

    /**
     * 约定任务状态变更上报间隔时间最大值，两个小时
     */
    public static final int TASK_STATUS_POST_MAX_TIME = 2 * 3600 * 1000;

    /**
     * 任务状态变更上报最近一次时间，使用DataMapUtil缓存
     */
    public static final String TASK_STATUS_POST_LAST_TIME = "task_status_post_last_time";

    public TaskStatusPostUtil() {
        throw new AssertionError();
    }

    /**
     * Returns true when no time is stored, or when now and the stored time differ by at least
     * 7,200,000 ms. Because of Math.abs, a stored time three hours in the future also passes.
     */
    public static boolean getState() {
        Object objectTime = DataMapUtil.get(TASK_STATUS_POST_LAST_TIME);
        if (null == objectTime) {
            return true;
        }

        Long preStateTime = null;
        try {
            // The stored value is expected to be the Long that setTaskStatusPostLastTime writes.
            preStateTime = (Long) objectTime;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long crrStateTime = System.currentTimeMillis();
        return Math.abs(crrStateTime - preStateTime) >= (long) TASK_STATUS_POST_MAX_TIME;
    }

    public static void onPollTaskStatusPost() {
        boolean onPolling = getState();
        if (onPolling) {
            L.i("BetaClub", "[TaskStatusPostUtil.onPollTaskStatusPost]onPolling-------");
            startTask();
        }
    }

    /**
     * 设置任务状态上报最后上报成功时间
     */
    public static void setTaskStatusPostLastTime() {
        DataMapUtil.put(TASK_STATUS_POST_LAST_TIME, System.currentTimeMillis());
    }

    /** 起上报任务状态上报异步线程 */
    public static void startTask() {
        ThreadPoolManager.getInstance()
            .addExecuteTask(new TaskListRefreshGetRunnable("task_type_3"));
        //poll接口，设置时间
        setTaskStatusPostLastTime();
    }

    /**
     * 启动任务
     *
     * @param ripState 状态为2时启动刷新
     */
    public static void startTask(int ripState) {
        // Only state 2 queues the refresh. Unlike the no-argument startTask, this one leaves the
        // stored time unchanged, so the two-hour window is not reset.
        if (ripState != 0 && ripState == 2) {
            ThreadPoolManager.getInstance()
                .addExecuteTask(new TaskListRefreshGetRunnable("task_type_3"));
        }
    }
}
