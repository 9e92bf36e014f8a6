/*
 * Groups the string codes for the all-task test type into nested holder classes: scenario status
 * codes, one scene type, the keys of TP scene rules, and the value codes those rules take. Nothing
 * here holds state or logic, and every field is a compile-time String constant, so the literal is
 * copied into any code that reads it and that code must be rebuilt if a value changes.
 */
package com.hihonor.crowdtestsdk.task.constant;

/**
 * 全部任务测试任务类型
 */
public class AllTaskTypeConstant {
  /**
   * 场景化状态
   */
  public static class ScenarioizationStatusType{
    /**
     * 未开启
     */
    public static final String STATUS_TYPE_0 = "STATUS_TYPE_0";
    /**
     * 重复审核中
     */
    public static final String STATUS_TYPE_1 = "STATUS_TYPE_1";
    /**
     * 已开启
     */
    public static final String STATUS_TYPE_2 = "STATUS_TYPE_2";
  }

  /**
   * 场景类型
   */
  public static class SceneType{
    /**
     * tp类型
     */
    public static final String TP = "TP";
  }

  /**
   * Tp场景化规则类型
   */
  public static class TpSceneRuleType{
    /**
     * Rule keys are camelCase strings, unlike the upper-case codes in the sibling classes, so any
     * lookup must match this exact casing.
     */
    public static final String RESOLUTION = "resolution";
    public static final String AMBIENT_LIGHT = "ambientLight";
    public static final String LCD_MODEL = "lcdModel";
    public static final String COLOR_TEMP_MODE = "colorTempMode";
    public static final String COLOR_MODE = "colorMode";
    public static final String AUTOMATIC_SWITCH = "automaticSwitch";
    public static final String EYE_PROTECTION_SWITCH = "eyeProtectionSwitch";
    public static final String APP_USER_TIME = "appUserTime";
    public static final String BACK_LIGHT = "backLight";
  }

  /**
   * Tp场景化规则值类型
   */
  public static class TpSceneRuleValueType{
    /**
     * 屏幕充满
     */
    public static final String TP_TYPE_0 = "TP_TYPE_0";
    /**
     * 屏幕旋转后自动充满
     */
    public static final String TP_TYPE_1 = "TP_TYPE_1";
    /**
     * 客户定制
     */
    public static final String TP_TYPE_2 = "TP_TYPE_2";
    /**
     * 超过3次
     */
    public static final String TP_TYPE_3 = "TP_TYPE_3";
    /**
     * 低于50%
     */
    public static final String TP_TYPE_4 = "TP_TYPE_4";
    /**
     * 高于80%
     */
    public static final String TP_TYPE_5 = "TP_TYPE_5";
  }
}
