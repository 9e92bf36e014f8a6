/*
 * Holds a cloudDeviceId and a pollingToken alongside the DeviceInfo handed to the base
 * constructor, for polling whether a cloud device has registered. Values are stored exactly as
 * given, and unlike the other polling params here it carries no interval or count.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class CloudDeviceRegisteredPollingOperatorParam extends BaseOperatorParam {
    public String cloudDeviceId;
    public String pollingToken;

    public CloudDeviceRegisteredPollingOperatorParam(DeviceInfo deviceInfo, String cloudDeviceId, String pollingToken) {
        super(deviceInfo);
        this.cloudDeviceId = cloudDeviceId;
        this.pollingToken = pollingToken;
    }

    public String getPollingToken() {
        return pollingToken;
    }

    public String getCloudDeviceId() {
        return cloudDeviceId;
    }
}
