/*
 * Carries the inputs for binding a cloud device: the DeviceInfo, passed to the base constructor, a
 * cloudDeviceId and a bindToken. Both strings are fixed at construction and have no setters, only
 * their public fields.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class CloudDeviceBindOperatorParam extends BaseOperatorParam {
    public String cloudDeviceId;
    public String bindToken;

    public CloudDeviceBindOperatorParam(DeviceInfo deviceInfo, String cloudDeviceId, String bindToken) {
        super(deviceInfo);
        this.cloudDeviceId = cloudDeviceId;
        this.bindToken = bindToken;
    }

    public String getBindToken() {
        return bindToken;
    }

    public String getCloudDeviceId() {
        return cloudDeviceId;
    }
}
