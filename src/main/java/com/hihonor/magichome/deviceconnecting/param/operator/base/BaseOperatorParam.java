/*
 * Holds the target device and an optional flag that every operator parameter inherits. Both fields
 * start null and change only through the setters or the one-argument constructor.
 */
package com.hihonor.magichome.deviceconnecting.param.operator.base;

import com.hihonor.hwddmp.discover.DeviceInfo;

public class BaseOperatorParam {
    private DeviceInfo deviceInfo;
    /**
     * This is boxed, so it stays null until set, and any caller that unboxes it must allow for
     * that.
     */
    private Boolean needStageSucHA;

    public BaseOperatorParam() {
    }

    public BaseOperatorParam(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public Boolean getNeedStageSucHA() {
        return this.needStageSucHA;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setNeedStageSucHA(Boolean bool) {
        this.needStageSucHA = bool;
    }
}
