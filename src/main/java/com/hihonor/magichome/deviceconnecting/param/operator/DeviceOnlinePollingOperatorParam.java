/*
 * Describes an online-status polling run for one device: a deviceId, an interval in milliseconds
 * and a count, plus the DeviceInfo given to the base constructor. The numbers are stored without
 * range checks, so a zero or negative interval or count reaches the polling operator unchanged.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class DeviceOnlinePollingOperatorParam extends BaseOperatorParam {
    public String deviceId;
    public long pollingIntervalMillis;
    public int pollingCount;

    public DeviceOnlinePollingOperatorParam(DeviceInfo deviceInfo, String deviceId, long pollingIntervalMillis, int pollingCount) {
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
