package com.hihonor.crowdtestsdk.task.constant;

/**
 * 任务类型
 */
public class TaskTypeConstant {
  /**
   * 新手教程
   */
  public final static String TEACH = "task_type_0";
  /**
   * 日常体检
   */
  public static final String DAILY = "task_type_1";
  /**
   * 成就任务
   */
  public static final String ACHIEVEMENT = "task_type_2";

  /**
   * 挑战任务
   */
  public static final String CHALLENGE = "task_type_3";

  /**
   * 组队任务
   */
  public static final String TEAM = "task_type_4";
}
