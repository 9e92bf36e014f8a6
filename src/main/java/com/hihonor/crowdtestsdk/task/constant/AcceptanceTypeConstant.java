package com.hihonor.crowdtestsdk.task.constant;

/**
 * 接受标准类型
 */
public class AcceptanceTypeConstant {
  /**
   * 时间
   */
  public final static String TIME = "acceptance_type_0";
  /**
   * 其他
   */
  public static final String OTHER = "acceptance_type_1";
}
