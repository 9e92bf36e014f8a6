/*
 * Pairs a DeviceInfo, passed up to the base constructor, with a monitorParam string for the BR
 * registration monitor; the string is kept unchanged and exposed both as a public field and
 * through its getter.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class BRDeviceRegisteredMonitorOperatorParam extends BaseOperatorParam {
    public String monitorParam;

    public BRDeviceRegisteredMonitorOperatorParam(DeviceInfo deviceInfo, String monitorParam) {
        super(deviceInfo);
        this.monitorParam = monitorParam;
    }

    public String getMonitorParam() {
        return monitorParam;
    }
}
