/*
 * Integer status codes for a child task. The values are not contiguous, and no constant uses 4, so
 * callers should compare against these names rather than loop over a range.
 */
package com.hihonor.crowdtestsdk.task.constant;

public class ChildTaskStatusConstant {

  /**
   * 未做
   */
  public static final int UNFINISHED = 0;
  /**
   * 已做
   */
  public final static int FINISHED = 1;

  /**
   * 未领取
   */
  public final static int UNCLAIMED = 2;

  /**
   * 已领取
   */
  public final static int CLAIMED = 3;

  /**
   * 已退出
   */
  public final static int EXITED = 5;

  /**
   * 已领完
   */
  public final static int ROBBED = 6;

  /**
   * 可以再次领取
   */
  public final static int REOPER = 7;

  /**
   * 申请中
   */
  public final static int APPLY = 8;

}
