/*
 * Handles the result of closing a device connection during removal, which only happens for BLE_RAW
 * or PROFILE_TLV devices. Success skips the OTA query and calls the helper's final removal step
 * with a null status, which never blocks deletion. Failure only records a timed failure event for
 * the current actionType and stops the removal, without a toast.
 */
package com.hihonor.magichome.home.helper;

import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.utils.LogUtil;

class DeviceCloseConnectionCallback implements DeviceCallback<Boolean> {
    public final DeviceCmdEncodeTypeCallback encodeTypeCallback;

    public DeviceCloseConnectionCallback(DeviceCmdEncodeTypeCallback encodeTypeCallback) {
        this.encodeTypeCallback = encodeTypeCallback;
    }

    @Override
    public void onSuccess(Boolean status) {
        LogUtil.logInfo("DeviceCardLClickPopWind", "removeDevice closeDeviceConnection, " +
                "onSuccess status is :" + status);
        DeviceCmdEncodeTypeCallback callback = this.encodeTypeCallback;
        // A null status is treated like a failed OTA query, so the device goes on to deletion.
        DeviceCardLClickPopWindowHelper.onOtaStatusResultFor(callback.helper, null, callback.deviceInfo,
                callback.startTime);
    }

    @Override
    public void onFail(String errorCode, String errorInfo) {
        LogUtil.logInfo("DeviceCardLClickPopWind", "removeDevice closeDeviceConnection, " +
                "errorCode :" + errorCode);
        String actionType;
        // Unknown action types record no event, and the removal simply ends.
        if (DeviceCardLClickPopWindowHelper.getActionType(this.encodeTypeCallback.helper).equals("1")) {
            actionType = "1";
            DeviceCardLClickPopWindowHelper.reportTimedEventFor(this.encodeTypeCallback.helper, "020000003",
                    "removeDevice", "devDelete", this.encodeTypeCallback.startTime, "failure", actionType,
                    this.encodeTypeCallback.deviceInfo);
        } else if (DeviceCardLClickPopWindowHelper.getActionType(this.encodeTypeCallback.helper).equals("2")) {
            actionType = "2";
            DeviceCardLClickPopWindowHelper.reportTimedEventFor(this.encodeTypeCallback.helper,
                    "010001061", "unbindDeviceResult", "unbindMyDevice",
                    this.encodeTypeCallback.startTime, "failure", actionType, this.encodeTypeCallback.deviceInfo);
        }

    }
}
