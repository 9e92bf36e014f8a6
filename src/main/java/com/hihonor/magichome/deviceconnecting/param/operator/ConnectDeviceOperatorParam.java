/*
 * Carries the DeviceInfo, given to the base constructor, and an androidx Lifecycle for a connect
 * operator, plus a mutable connected flag. The lifecycle has no getter and is read through its
 * public field.
 */
package com.hihonor.magichome.deviceconnecting.param.operator;

import androidx.lifecycle.Lifecycle;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;

public class ConnectDeviceOperatorParam extends BaseOperatorParam {
    public Lifecycle lifecycle;
    /**
     * Not set by the constructor, so it starts false and changes only through setConnected or
     * direct assignment.
     */
    public boolean connected;

    public ConnectDeviceOperatorParam(DeviceInfo deviceInfo, Lifecycle lifecycle) {
        super(deviceInfo);
        this.lifecycle = lifecycle;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
