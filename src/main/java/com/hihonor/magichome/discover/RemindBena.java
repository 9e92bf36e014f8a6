/*
 * Plain data holder for one reminder: its id, name, text, style, icon, render location, active
 * time window and the business id for its link. @Keep stops code shrinking from removing or
 * renaming it, so a serializer that works by reflection still finds its fields. The start and end
 * times are kept as strings; nothing here parses or checks them. Every other member is a getter or
 * setter that reads or writes one field directly.
 */
package com.hihonor.magichome.discover;

import androidx.annotation.Keep;

/**
 * 提醒项
 */
@Keep
public class RemindBena {
    /**
     * 提醒id
     */
    private String remindId;

    /**
     * 提醒名称
     */
    private String remindName;

    /**
     * 提醒内容
     */
    private String textDesc;

    /**
     * 提醒样式
     */
    private String remindStyle;

    /**
     * icon
     */
    private String icon;

    /**
     * 渲染位置
     */
    private int locationType;

    /**
     * 渲染生效的开始时间
     */
    private String startTime;

    /**
     * 渲染生效的结束时间
     */
    private String endTime;

    /**
     * 跳转的链接
     */
    private String businessId;

    public String getBusinessId() {
        return businessId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * An int rather than the nullable Integer that EffectRemindBodyBean uses, so it reads 0 when
     * never set.
     */
    public int getLocationType() {
        return locationType;
    }

    public String getRemindId() {
        return remindId;
    }

    public String getRemindName() {
        return remindName;
    }

    public String getRemindStyle() {
        return remindStyle;
    }

    /**
     * Returned exactly as stored; callers must parse and compare the window themselves.
     */
    public String getStartTime() {
        return startTime;
    }

    public String getTextDesc() {
        return textDesc;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setRemindId(String remindId) {
        this.remindId = remindId;
    }

    public void setRemindName(String remindName) {
        this.remindName = remindName;
    }

    public void setRemindStyle(String remindStyle) {
        this.remindStyle = remindStyle;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTextDesc(String textDesc) {
        this.textDesc = textDesc;
    }
}
