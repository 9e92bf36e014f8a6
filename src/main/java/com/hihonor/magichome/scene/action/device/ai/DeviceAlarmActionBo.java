/*
 * Adds four alarm settings (duration, interval, retryTimes and ring) to the common device action
 * fields it inherits. Jackson picks this subclass when the type name is device_alarm. The three
 * numbers are boxed, so each stays null until it is set or read in.
 */
package com.hihonor.magichome.scene.action.device.ai;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.action.device.base.BaseDeviceActionBO;
import com.melmerix.lrvadapter.extend.Content;

@Keep
@JsonTypeName(value="device_alarm")
public class DeviceAlarmActionBo extends BaseDeviceActionBO {
    private static final String TAG = "DeviceAlarmActionBo";

    @Content
    private Integer duration;

    @Content
    private Integer interval;

    @Content
    private Integer retryTimes;

    @Content
    private String ring;

    /**
     * Setting the type here keeps the type field equal to the Jackson type name for objects built
     * in code rather than read in.
     */
    public DeviceAlarmActionBo() {
        setType("device_alarm");
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getInterval() {
        return interval;
    }

    public Integer getRetryTimes() {
        return retryTimes;
    }

    public String getRing() {
        return ring;
    }

    public void setDuration(Integer num) {
        this.duration = num;
    }

    public void setInterval(Integer num) {
        this.interval = num;
    }

    public void setRetryTimes(Integer num) {
        this.retryTimes = num;
    }

    public void setRing(String str) {
        this.ring = str;
    }
}
