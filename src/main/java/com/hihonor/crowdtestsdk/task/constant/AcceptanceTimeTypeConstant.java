package com.hihonor.crowdtestsdk.task.constant;

/**
 * 时间接受标准类型
 */
public class AcceptanceTimeTypeConstant {
  /**
   * 秒
   */
  public final static String SECOND = "acceptance_time_type_0";
  /**
   * 分钟
   */
  public static final String MINUTE = "acceptance_time_type_1";
  /**
   * 小时
   */
  public static final String TIME = "acceptance_time_type_2";
  /**
   * 天
   */
  public static final String DAY = "acceptance_time_type_3";
  /**
   * 月
   */
  public static final String MONTH = "acceptance_time_type_4";
  /**
   * 年
   */
  public static final String YEAR = "acceptance_time_type_5";
}
