/*
 * Event carrying the reply to a binding request: IM and user ids, device id and name, the agree
 * value, info and extra strings, with the time stamp stored through the parent.
 */
package com.hihonor.parentcontrol.parentaar.eventmanager;

import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

/**
 * 绑定请求返回后的事件
 *
 */
public class BandingResponseEvent extends BaseEvent2 {
    private String agree;
    private String deviceId;
    private String deviceName;
    private String extra;
    private String imId;
    private String info;
    private String userId;

    public BandingResponseEvent(String imId, String userId, String deviceId, String info,
            String agree, String extra, long timeStamp, String deviceName) {
        this.imId = imId;
        this.userId = userId;
        this.deviceId = deviceId;
        this.info = info;
        this.agree = agree;
        this.extra = extra;
        this.deviceName = deviceName;
        // The time stamp lands in the BaseEvent2 field through its setter, since this class has no
        // field of its own for it.
        setTimeStamp(timeStamp);
    }

    public String getUserId() {
        return userId;
    }

    public String getExtra() {
        return extra;
    }

    public String getImId() {
        return imId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAgree() {
        return agree;
    }

    public String getDeviceName() {
        // Passes the name through StringUtils2.removeSubstring with "-" and writes the result back
        // into the field before returning it, so the stored name itself changes on the first read.
        deviceName = StringUtils2.removeSubstring(deviceName, "-");
        return deviceName;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "BandingResponseEvent{"
         + "mIsAgree='" + agree + '\''
         + '}';
    }
}
