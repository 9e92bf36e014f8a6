package com.hihonor.crowdtestsdk.task.constant;

/**
 * 特殊类型
 */
public class SpecialTypeConstant {

  /**
   * 普通任务
   */
  public static final String COMMON_TASK = "special_task_type_21";
  /**
   * 多阶段长期任务
   */
  public static final String MULTI_LONG_TERM_APPLICATION = "special_task_type_16";

  /**
   * 全部任务
   */
  public static final String ALL_TEST_TASK = "special_task_type_27";

  /**
   * 大屏任务
   */
  public static final String BIG_SCREEN = "special_task_type_35";

}
