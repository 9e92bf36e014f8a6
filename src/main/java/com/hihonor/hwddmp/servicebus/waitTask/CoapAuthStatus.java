/*
 * Checks CoAP link status. It reports whether a device is being certified and whether a device ID
 * has capability flag 8 in BusManager, and it holds an error string set by the caller.
 */
package com.hihonor.hwddmp.servicebus.waitTask;

import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.utils.LogUtil;

public class CoapAuthStatus implements InterfaceCheckStatus {
    private static final String TAG = "CoapAuthStatus";
    private String errInfo;

    private boolean detectionAuthStatus(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }
        return BusManager.isDeviceBeingCertified(deviceInfo);
    }

    @Override
    public void setErrorInfo(String errorInfo) {
        this.errInfo = errorInfo;
    }

    @Override
    public boolean checkIfAuthing(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.e(TAG, "detection coap auth status:false, device info is null");
            return false;
        }
        LogUtil.i(TAG, new String[]{"detection Coap auth in progress:" + detectionAuthStatus(deviceInfo)});
        return detectionAuthStatus(deviceInfo);
    }

    @Override
    public boolean checkIfReconnection(DeviceInfo deviceInfo) {
        return false;
    }

    @Override
    public String getErrInfo() {
        return errInfo;
    }

    @Override
    public String getInstanceName() {
        return "coap";
    }

    @Override
    public boolean getOnlineState(String instance) {
        if (instance == null) {
            LogUtil.e(TAG, "detection coap OnlineState:false, device info is null");
            return false;
        }
        return BusManager.getDeviceCapability(instance, 8);
    }

}
