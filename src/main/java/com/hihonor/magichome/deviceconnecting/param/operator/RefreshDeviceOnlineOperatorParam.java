/*
 * Reports a device's online state by deviceId and a boolean. It passes null to the base
 * constructor, so unlike most params here it carries no DeviceInfo, and the string id is its only
 * link to the device.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class RefreshDeviceOnlineOperatorParam extends BaseOperatorParam {
    public String deviceId;
    public boolean online;

    public RefreshDeviceOnlineOperatorParam(String deviceId, boolean online) {
        super(null);
        this.deviceId = deviceId;
        this.online = online;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isOnline() {
        return online;
    }
}
