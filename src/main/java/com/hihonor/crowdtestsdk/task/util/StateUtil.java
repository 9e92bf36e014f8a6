/*
 * Holds the selected home tab and task tab as process-wide static indices, with constants naming
 * the tab values. The setters store any int without checking it, and the getters return the last
 * value stored, which is 0 before any call.
 */
package com.hihonor.crowdtestsdk.task.util;

public class StateUtil {
    /**
     * 底部Tab 问答
     */
    public static final int HOME_TAB_ISSUE = 0;
    /**
     * 底部Tab 任务
     */
    public static final int HOME_TAB_TASK = 1;
    /**
     * 底部Tab 我
     */
    public static final int HOME_TAB_ME = 2;
    /**
     * 当前底部Tab index
     */
    public static int homeTabIndex;
    /**
     * 任务模块，每日任务
     */
    public static final int TASK_TAB_DAILY = 0;
    /**
     * 任务模块，挑战任务
     */
    public static final int TASK_TAB_CHALLENGE = 2;
    /**
     * 当前任务模块Tab index
     */
    public static int taskTabIndex;

    /**
     * Throws on construction, so only the static members are usable.
     */
    public StateUtil() {
        throw new AssertionError();
    }

    public static int getHomeTabIndex() {
        return homeTabIndex;
    }

    public static void setHomeTabIndex(int tabIndex) {
        homeTabIndex = tabIndex;
    }

    public static int getTaskTabIndex() {
        return taskTabIndex;
    }

    public static void setTaskTabIndex(int tabIndex) {
        taskTabIndex = tabIndex;
    }
}
