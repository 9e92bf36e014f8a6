/*
 * Connection parameters for the third-party watch flow. It declares nothing of its own and only
 * forwards the Intent, the ConnectingState holder and the progress holder to
 * BaseDeviceConnectingModelParam.
 */
package com.hihonor.magichome.deviceconnecting.param.model;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.param.model.base.BaseDeviceConnectingModelParam;

public class ThirdPartWatchDeviceConnectingModelParam extends BaseDeviceConnectingModelParam {
    public ThirdPartWatchDeviceConnectingModelParam(Intent intent, MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState,
                                                    MutableLiveData<Integer> progress) {
        super(intent, connectingState, progress);
    }
}
