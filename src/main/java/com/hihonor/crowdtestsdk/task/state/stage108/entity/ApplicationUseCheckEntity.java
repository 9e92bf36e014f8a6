/*
 * Holds one app-usage check record as four public String fields: package name, start time, end
 * time and a tip text. The getters and setters only read and write those fields, with no parsing,
 * trimming or validation, so the times stay exactly the strings that were set.
 */
package com.hihonor.crowdtestsdk.task.state.stage108.entity;

/**
 * app使用检测实体类
 *
 */
public class ApplicationUseCheckEntity {
    /**
     * app使用结束时间
     */
    public String appEndTime;

    /**
     * app包名
     */
    public String appPackage;

    /**
     * app使用开始时间
     */
    public String appStartTime;

    /**
     * app使用提示
     */
    public String tip;

    public String getAppEndTime() {
        return appEndTime;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppStartTime() {
        return appStartTime;
    }

    public String getTip() {
        return tip;
    }

    public void setAppEndTime(String appEndTime) {
        this.appEndTime = appEndTime;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppStartTime(String appStartTime) {
        this.appStartTime = appStartTime;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
