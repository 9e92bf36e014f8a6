/*
 * Holds the inputs for connecting one third-party screen: the base id and LiveData holders plus a
 * DeviceInfo, an Intent and a screen name.
 */
package com.hihonor.magichome.deviceconnecting.param.controller;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.param.controller.base.BaseControllerParam;

/**
 * 三方屏幕设备配网参数
 */
public class ThirdPartScreenControllerParam extends BaseControllerParam {
    public ThirdPartScreenControllerParam(String deviceId,
            MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState,
            MutableLiveData<Integer> certProgress) {
        // Forwards the three arguments to the base class; the fields declared below start null.
        super(deviceId, connectingState, certProgress);
    }

    public DeviceInfo deviceInfo;
    public Intent intent;
    /**
     * Null until setScreenName runs; getScreenName returns it as stored.
     */
    public String screenName;

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
