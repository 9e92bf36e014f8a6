package com.hihonor.crowdtestsdk.task.constant;

/**
 * 测试状态类型
 */
public class TaskInstanceUserStatusType {
  /**
   * 未下发
   */
  public final static String NO_DELIVERY = "task_instance_user_status_0";
  /**
   * 未领取
   */
  public static final String NO_RECEIVE = "task_instance_user_status_1";
  /**
   * 进行中
   */
  public static final String DOING = "task_instance_user_status_2";
  /**
   * 删除
   */
  public static final String DELETE = "task_instance_user_status_3";
  /**
   * 已获得
   */
  public static final String GET_INTEGRAL = "task_instance_user_status_4";
  /**
   * 已完成
   */
  public static final String COMPLETED = "task_instance_user_status_5";
  
}
