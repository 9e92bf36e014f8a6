/*
 * Plain holder for the package name and the start and end times of an app-usage check, kept in
 * public fields with getters and setters.
 */
package com.hihonor.crowdtestsdk.task.entity;

/**
 * 应用使用时长的拓展属性
 */
public class ApplicationUseCheckExtraAttributesEntity {

  /**
   * 测试应用包名
   */
  public String appPackage;

  /**
   * 应用测试开始时间
   */
  public String appStartTime;

  /**
   * 应用测试结束时间
   */
  public String appEndTime;


  /**
   * Times are stored as strings just as given. Nothing parses or orders them, so an end time
   * earlier than the start time is not rejected here.
   */
  public String getAppEndTime() {
    return appEndTime;
  }

  public void setAppEndTime(String appEndTime) {
    this.appEndTime = appEndTime;
  }

  public String getAppPackage() {
    return appPackage;
  }

  public void setAppPackage(String appPackage) {
    this.appPackage = appPackage;
  }

  public String getAppStartTime() {
    return appStartTime;
  }

  public void setAppStartTime(String appStartTime) {
    this.appStartTime = appStartTime;
  }


}
