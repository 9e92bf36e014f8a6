package com.hihonor.crowdtestsdk.task.constant;

/**
 * 任务触发方式
 */
public class TaskTriggerModeConstant {
  /**
   * 自动
   */
  public final static String AUTO = "trigger_mode_0";
  /**
   * 手动
   */
  public static final String HAND = "trigger_mode_1";
}
