/*
 * Holds the application name shown in an app-install apply detail message.
 */
package com.hihonor.magichome.msgcenter_api.bean;

public class AppInstallApplyDetailMsg {

  /**
   * 应用中文名
   */
  public String appName;

}
