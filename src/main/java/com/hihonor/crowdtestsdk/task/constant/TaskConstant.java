package com.hihonor.crowdtestsdk.task.constant;

/**
 * 任务类型
 */
public class TaskConstant {

  /**
   * UL任务
   */
  public final static String UL_TYPE = "Attachment2";

  /**
   * ATT任务
   */
  public final static String ATT_TYPE = "AttachmentTbdts";

}
