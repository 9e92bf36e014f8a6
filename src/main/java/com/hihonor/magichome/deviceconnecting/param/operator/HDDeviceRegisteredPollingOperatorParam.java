/*
 * Holds an hdDeviceId and a pollingToken next to the DeviceInfo given to the base constructor, for
 * polling registration of an HD device. Both strings are set once in the constructor and have no
 * setters.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class HDDeviceRegisteredPollingOperatorParam extends BaseOperatorParam {
    public String hdDeviceId;
    public String pollingToken;

    public HDDeviceRegisteredPollingOperatorParam(DeviceInfo deviceInfo, String hdDeviceId, String pollingToken) {
        super(deviceInfo);
        this.hdDeviceId = hdDeviceId;
        this.pollingToken = pollingToken;
    }

    public String getPollingToken() {
        return pollingToken;
    }

    public String getHdDeviceId() {
        return hdDeviceId;
    }
}
