/*
 * Carries the inputs of a watch controller run: the device id and the two LiveData holders go up
 * to BaseControllerParam, and a watch name and code are added here as public fields with matching
 * getters and setters.
 */
package com.hihonor.magichome.deviceconnecting.param.controller;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.param.controller.base.BaseControllerParam;

public class ThirdPartWatchControllerParam extends BaseControllerParam {
    public String watchName;
    public String watchCode;

    /**
     * Neither watchName nor watchCode is set here, so both stay null until a setter or a direct
     * field write fills them.
     */
    public ThirdPartWatchControllerParam(String deviceId,
                                         MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingState,
                                         MutableLiveData<Integer> progress) {
        super(deviceId, connectingState, progress);
    }

    public String getWatchName() {
        return watchName;
    }

    public String getWatchCode() {
        return watchCode;
    }

    public void setWatchName(String watchName) {
        this.watchName = watchName;
    }

    public void setWatchCode(String watchCode) {
        this.watchCode = watchCode;
    }
}
