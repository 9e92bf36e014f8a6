/*
 * Details of an app control apply message. All four values are strings, including the use time.
 */
package com.hihonor.magichome.msgcenter_api.bean;

public class DyControlAppApplyDetailMsg {

  /**
   * 应用名
   */
  public String appName;
  /**
   * 使用时间
   */
  public String useTime;
  /**
   * 设备名
   */
  public String deviceName;
  /**
   * 具体APP包名
   */
  public String packageName;
}
