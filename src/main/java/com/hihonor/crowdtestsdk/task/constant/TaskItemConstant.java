/*
 * Result codes for fetching and parsing task data: 100 and 200 pair fetch failure and success, and
 * 101 and 201 pair parse failure and success.
 */
package com.hihonor.crowdtestsdk.task.constant;

public class TaskItemConstant {
  /**
   * 获取接口数据失败
   */
  public static final int GET_TASK_DATA_FAIL = 100;
  /**
   * 获取接口数据成功
   */
  public static final int GET_TASK_DATA_SUCCESS = 200;
  /**
   * 解析数据失败
   */
  public static final int POST_DATA_FAIL = 101;
  /**
   * 解析数据成功
   */
  public static final int POST_DATA_SUCCESS = 201;


}
