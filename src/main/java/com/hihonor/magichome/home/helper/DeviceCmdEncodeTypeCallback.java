/*
 * Receives the command encoding type fetched at the start of removal and picks the next step,
 * carrying the helper, device and start time along. BLE_RAW and PROFILE_TLV devices have their
 * connection closed first, with the result going to DeviceCloseConnectionCallback. Every other
 * type, and a failed lookup, goes on to the OTA status query.
 */
package com.hihonor.magichome.home.helper;

import com.hihonor.devicemanager.Device;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.utils.LogUtil;

class DeviceCmdEncodeTypeCallback implements DeviceCallback<Device.CmdEncodeType> {
    public final DeviceCardLClickPopWindowHelper helper;
    public final DeviceInfo deviceInfo;
    public final long startTime;

    public DeviceCmdEncodeTypeCallback(DeviceCardLClickPopWindowHelper helper, DeviceInfo deviceInfo, long startTime) {
        this.helper = helper;
        this.deviceInfo = deviceInfo;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(Device.CmdEncodeType encodeType) {
        LogUtil.logInfo("DeviceCardLClickPopWind", "getDeviceCmdEncodeType onSuccess --" + encodeType);
        if (Device.CmdEncodeType.BLE_RAW == encodeType || Device.CmdEncodeType.PROFILE_TLV == encodeType) {
            // The close result is wrapped so it arrives on the UI thread.
            DeviceProfileManager.getInstance(DeviceCardLClickPopWindowHelper.getContext(this.helper)).closeDeviceConnection(this.deviceInfo.getNodeId(), new DeviceCallbackBackToUIThread<>(new DeviceCloseConnectionCallback(this)));
        } else {
            DeviceCardLClickPopWindowHelper.queryOtaStatusFor(this.helper, this.deviceInfo, this.startTime);
        }

    }

    @Override
    public void onFail(String errorCode, String errorInfo) {
        LogUtil.logInfo("DeviceCardLClickPopWind", "getDeviceCmdEncodeType onFail -- " + errorCode);
        // A failed lookup does not stop removal; it falls back to the same OTA query used for
        // other encoding types.
        DeviceCardLClickPopWindowHelper.queryOtaStatusFor(this.helper, this.deviceInfo, this.startTime);
    }
}
