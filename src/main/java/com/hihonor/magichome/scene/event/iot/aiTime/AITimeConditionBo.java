/*
 * Model of an AI time trigger condition, deserialized by Jackson as the "AITime" subtype of
 * IOTEvent and edited by AITimeConditionBOVH. It holds either an offset in seconds relative to a
 * described event with an action time of onTime, advance or delay, or, for business type "normal",
 * a clock time kept as hour and minute strings.
 */
package com.hihonor.magichome.scene.event.iot.aiTime;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.event.iot.base.IOTEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * AI时间条件
 */
@JsonTypeName("AITime")
public class AITimeConditionBo extends IOTEvent {

    /**
     * 时间偏移量
     * 单位: 秒
     */
    private int offsetTime;

    /**
     * 事件类型描述信息
     */
    private String description;

    /**
     * 事件类型: onTime/advance/delay
     */
    private String actionTime;

    //小时
    private String hour;
    private String minute;

    /**
     * Sets the type and subType to the same names the Jackson annotations use, so a new instance
     * serializes as this subtype.
     */
    public AITimeConditionBo() {
        setType("IOT_AI");
        setSubType("AITime");
    }

    /**
     * String constants under a source-retention annotation; only "normal" is named, and the view
     * holder treats every other business type as AI time.
     */
    @Keep
    @Retention(RetentionPolicy.SOURCE)
    public @interface BusinessType {
        String NORMAL = "normal";
    }

    @Keep
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionTimeType {
        String ON_TIME = "onTime";
        String ADVANCE = "advance";
        String DELAY = "delay";
    }

    public static class TimeOffSet {

        /**
         * 时间偏移量描述
         */
        private String offset;

        /**
         * 时间偏移量
         */
        private Integer value;

        public String getOffset() {
            return offset;
        }

        public Integer getValue() {
            return value;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }

        public void setValue(Integer value) {
            this.value = value;
        }
    }

    @Override
    public EventCapability convertCapability() {
        return null;
    }

    public Integer getOffsetTime() {
        return offsetTime;
    }

    public String getDescription() {
        return description;
    }

    public String getActionTime() {
        return actionTime;
    }

    public String getHour() {
        return hour;
    }

    public String getMinute() {
        return minute;
    }

    /**
     * Unboxes into the int field, so passing null throws NullPointerException.
     */
    public void setOffsetTime(Integer offsetTime) {
        this.offsetTime = offsetTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }
}
