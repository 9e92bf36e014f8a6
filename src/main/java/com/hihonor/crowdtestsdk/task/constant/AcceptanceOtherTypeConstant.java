package com.hihonor.crowdtestsdk.task.constant;

/**
 * 其他接受标准类型
 */
public class AcceptanceOtherTypeConstant {
  /**
   * 个
   */
  public final static String NUMBER = "acceptance_other_type_0";
  /**
   * 次
   */
  public static final String TIMES = "acceptance_other_type_1";

  /**
   * %
   */
  public static final String PERCENT = "acceptance_other_type_2";
}
