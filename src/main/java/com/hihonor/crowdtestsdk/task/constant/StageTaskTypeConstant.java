package com.hihonor.crowdtestsdk.task.constant;

/**
 * 测试子类型
 */
public class StageTaskTypeConstant {
  /**
   * 应用使用时长
   */
  public final static String APPLICATION_LENGTH = "stage_task_type_2";
  /**
   * 评论
   */
  public static final String COMMENT = "stage_task_type_10";
  /**
   * 上传图片
   */
  public static final String UPLOAD_PICTURE = "stage_task_type_8";
  /**
   * 评分
   */
  public static final String RATING = "stage_task_type_19";
  /**
   * 大屏任务
   */
  public static final String BIG_SCREEN = "stage_task_type_35";

  /**
   * 功能评分
   */
  public static final String FEATURE_SCORING = "stage_task_type_103";

  /**
   * 文字点评
   */
  public static final String COMMENT_ON_TEXT = "stage_task_type_104";

  /**
   * 问卷作答
   */
  public static final String QUESTIONNAIRE_ANSWER = "stage_task_type_105";

  /**
   * 评分
   */
  public static final String SCORING = "stage_task_type_106";

  /**
   * 体验式评分
   */
  public static final String EXPERIENCE_SCORING = "stage_task_type_108";

  /**
   * 上传附件
   */
  public static final String UPLOAD_ATTACHMENTS = "stage_task_type_109";

  /**
   * 绑定问卷
   */
  public static final String BINDING_QUESTIONNAIRE = "stage_task_type_111";

  /**
   * 一题一反
   */
  public static final String ONE_WAY_FEEDBACK = "stage_task_type_112";

  /**
   * 问答
   */
  public static final String QUESTION_ANSWER = "stage_task_type_113";


}
