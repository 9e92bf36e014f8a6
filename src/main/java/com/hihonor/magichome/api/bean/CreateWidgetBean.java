/*
 * Plain data holder for widget-creation settings: a cancel day range, a product id blacklist, a
 * start date and an execution frequency, each with a getter and setter that do no checks. @Keep
 * stops code shrinking from renaming or removing these members, so mapping by field name still
 * works.
 */
package com.hihonor.magichome.api.bean;

import androidx.annotation.Keep;

/**
 * 高级配置
 */
@Keep
public class CreateWidgetBean {
    /**
     * 关闭时间范围
     */
    private int cancelDays;
    /**
     * 产品ID黑名单
     */
    private String prodIdBlackList;
    /**
     * 开始时间
     */
    private String startDate;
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

    /**
     * startDate is held as a String here, whereas CreateWidgetDialogInfo stores it as a long.
     */
    public String getStartDate() {
        return startDate;
    }

    public String getTimesConfig() {
        return timesConfig;
    }

    public void setCancelDays(int cancelDays) {
        this.cancelDays = cancelDays;
    }

    public void setProdIdBlackList(String prodIdBlackList) {
        this.prodIdBlackList = prodIdBlackList;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTimesConfig(String timesConfig) {
        this.timesConfig = timesConfig;
    }
}
