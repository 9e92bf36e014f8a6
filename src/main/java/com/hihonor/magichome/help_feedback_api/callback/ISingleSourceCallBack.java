/*
 * Listener that receives mbbconnect device info and integer state-change codes for one device.
 */
package com.hihonor.magichome.help_feedback_api.callback;

import com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo;

public interface ISingleSourceCallBack {

    void onDeviceInfoReceived(DeviceInfo deviceInfo);

    void onStateChanged(int code);
}
