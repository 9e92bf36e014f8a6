/*
 * Bundles what withdrawing an IoT device registration needs: the discovered device, its node and
 * device ids and the reason text.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class RetreatIotDeviceRegisterOperatorParam extends BaseOperatorParam {
    public String nodeId;
    public String devId;
    public String errMsg;

    /**
     * errMsg is the reason the registration is withdrawn.
     */
    public RetreatIotDeviceRegisterOperatorParam(DeviceInfo deviceInfo, String nodeId, String devId, String errMsg) {
        // The device info goes to the base class; the other values are stored as given, with no
        // null or empty check.
        super(deviceInfo);
        this.nodeId = nodeId;
        this.devId = devId;
        this.errMsg = errMsg;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getDevId() {
        return devId;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
