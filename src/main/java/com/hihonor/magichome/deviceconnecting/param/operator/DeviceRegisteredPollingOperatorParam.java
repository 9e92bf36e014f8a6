/*
 * Describes a registration polling run: a deviceId, a polling interval in milliseconds and a
 * polling count, alongside the DeviceInfo handed to the base constructor. The interval is a long
 * and the count an int; neither is bounded or defaulted here, so any value, including 0 or a
 * negative one, passes through as given.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class DeviceRegisteredPollingOperatorParam extends BaseOperatorParam {
    public String deviceId;
    public long pollingIntervalMillis;
    public int pollingCount;

    public DeviceRegisteredPollingOperatorParam(DeviceInfo deviceInfo, String deviceId, long pollingIntervalMillis, int pollingCount) {
        super(deviceInfo);
        this.deviceId = deviceId;
        this.pollingIntervalMillis = pollingIntervalMillis;
        this.pollingCount = pollingCount;
    }

    public long getPollingIntervalMillis() {
        return pollingIntervalMillis;
    }

    public int getPollingCount() {
        return pollingCount;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
