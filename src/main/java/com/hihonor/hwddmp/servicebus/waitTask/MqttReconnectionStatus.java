/*
 * Checks MQTT link status. It reports whether a device is being certified, whether the global MQTT
 * connection is in state 3 or 0, and whether a peer bus name has capability flag 9 in BusManager.
 * It also holds a caller-set error string.
 */
package com.hihonor.hwddmp.servicebus.waitTask;

import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.utils.LogUtil;

public class MqttReconnectionStatus implements InterfaceCheckStatus {
    private static final String TAG = "MqttReconnectionStatus";
    private String errInfo;

    private boolean detectionAuthStatus(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.e(TAG, "detection mqtt auth status:false, device info is null");
            return false;
        }
        return BusManager.isDeviceBeingCertified(deviceInfo);
    }

    /**
     * The device argument is used only for the null check; the answer comes from the global
     * connection state, read once for each comparison.
     */
    private boolean detectionMqttStatus(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.e(TAG, "detection mqtt reconnection status:false device info is null");
            return false;
        }
        return (BusManager.getMqttConnectionState() == 3)
                || (BusManager.getMqttConnectionState() == 0);
    }

    @Override
    public void setErrorInfo(String errorInfo) {
        this.errInfo = errorInfo;
    }

    @Override
    public boolean checkIfAuthing(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.e(TAG, "detection mqtt auth status:false, device info is null");
            return false;
        }
        LogUtil.e(TAG, "detection mqtt authing:" + detectionAuthStatus(deviceInfo));
        return detectionAuthStatus(deviceInfo);
    }

    @Override
    public boolean checkIfReconnection(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.e(TAG, "detection mqtt reconnection status:false, device info is null");
            return false;
        }
        LogUtil.i(TAG, new String[]{"detection mqtt reconnection status:" + detectionMqttStatus(deviceInfo)});
        return detectionMqttStatus(deviceInfo);
    }

    @Override
    public String getErrInfo() {
        return errInfo;
    }

    @Override
    public String getInstanceName() {
        return "mqtt";
    }

    @Override
    public boolean getOnlineState(String peerBusName) {
        if (peerBusName == null) {
            LogUtil.e(TAG, "detection mqtt OnlineState:false, device info is null");
            return false;
        }
        return BusManager.getDeviceCapability(peerBusName, 9);
    }
}
