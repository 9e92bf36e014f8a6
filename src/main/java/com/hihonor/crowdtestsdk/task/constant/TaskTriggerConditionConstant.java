package com.hihonor.crowdtestsdk.task.constant;

/**
 * 任务度量测试开始类型
 */
public class TaskTriggerConditionConstant {
    /**
     * 开机时
     */
    public final static String BOOT = "trigger_condition_0";
    /**
     * 首次登录后
     */
    public static final String LOGIN = "trigger_condition_1";

    /**
     * 永远不
     */
    public static final String HAND = "trigger_condition_2";
}
