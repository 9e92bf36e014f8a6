/*
 * Gives each loader a distinct integer ID, 100 through 108, so notifications, history and task
 * lists can be started and found by their own ID.
 */
package com.hihonor.crowdtestsdk.constants;

/**
 * loader常量
 * 
 */
public class LoaderConstants {
    /**
     * 调研邀请
     */
    public static final int LOADER_ID_SURVEY_NOTIFICATION = 100;

    /**
     * 通知(系统)
     */
    public static final int LOADER_ID_SYSTEM_NOTIFICATION = 101;

    /**
     * 通知(个人)
     */
    public static final int LOADER_ID_PERSONAL_NOTIFICATION = 102;

    /**
     * 历史记录
     */
    public static final int LOADER_ID_PROJECT_HISTORY = 103;

    /**
     * 本地历史记录
     */
    public static final int LOADER_ID_LOCAL_HISTORY = 104;

    /**
     * An ID reused by another loader would resolve to that loader instead, so keep values unique.
     */
    public static final int LOADER_ID_DESCRIPTION = 105;

    /**
     * 个人任务
     */
    public static final int LOADER_ID_PERSONAL_TASK = 106;

    /**
     * 可加入任务（任务）
     */
    public static final int LOADER_ID_CAN_JOIN_TASK = 107;

    /**
     * 可加入任务（项目）
     */
    public static final int LOADER_ID_CAN_JOIN_PROJECT = 108;
}
