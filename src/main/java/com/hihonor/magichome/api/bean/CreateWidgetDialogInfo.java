/*
 * Carries the same widget settings as CreateWidgetBean plus mainWidgetManagerSwitch, but stores
 * startDate as a long instead of a String. Every field is private, with a plain getter and setter
 * that do no validation. Fields that were never set keep Java defaults: 0 for cancelDays and
 * startDate, false for the switch, and null for the strings.
 */
package com.hihonor.magichome.api.bean;

import androidx.annotation.Keep;

/**
 * 自动服务卡片界面配置信息
 */
@Keep
public class CreateWidgetDialogInfo {
    /**
     * 关闭时间范围
     */
    private int cancelDays;
    /**
     * 主卡片管理开关
     */
    private boolean mainWidgetManagerSwitch;
    /**
     * 产品ID黑名单
     */
    private String prodIdBlackList;
    /**
     * 开始时间
     */
    private long startDate;
    /**
     * 执行频率
     */
    private String timesConfig;

    public int getCancelDays() {
        return cancelDays;
    }

    public String getProdIdBlackList() {
        return prodIdBlackList;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getTimesConfig() {
        return timesConfig;
    }

    /**
     * Uses the is prefix because the field is a boolean, and it returns false until the switch is
     * set.
     */
    public boolean isMainWidgetManagerSwitch() {
        return mainWidgetManagerSwitch;
    }

    public void setCancelDays(int cancelDays) {
        this.cancelDays = cancelDays;
    }

    public void setMainWidgetManagerSwitch(boolean mainWidgetManagerSwitch) {
        this.mainWidgetManagerSwitch = mainWidgetManagerSwitch;
    }

    public void setProdIdBlackList(String prodIdBlackList) {
        this.prodIdBlackList = prodIdBlackList;
    }

    /**
     * Stored as given; no unit, epoch or range is checked.
     */
    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setTimesConfig(String timesConfig) {
        this.timesConfig = timesConfig;
    }
}
