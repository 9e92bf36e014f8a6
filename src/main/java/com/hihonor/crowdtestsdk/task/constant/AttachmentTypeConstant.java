package com.hihonor.crowdtestsdk.task.constant;

/**
 * 文件上传类型
 */
public class AttachmentTypeConstant {
  /**
   * zip包
   */
  public final static String ATTACHMENT_TYPE_ZIP = "attachment_type_zip";
  /**
   * 视频
   */
  public final static String ATTACHMENT_TYPE_VIDEO = "attachment_type_video";
  /**
   * 图片
   */
  public final static String ATTACHMENT_TYPE_PIC = "attachment_type_pic";
  /**
   * 语音
   */
  public final static String ATTACHMENT_TYPE_AUDIO = "attachment_type_audio";
  /**
   * 所有
   */
  public final static String ATTACHMENT_TYPE_ALL = "attachment_type_all";
}
