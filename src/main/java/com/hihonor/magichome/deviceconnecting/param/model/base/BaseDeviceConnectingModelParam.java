/*
 * Bundles the launch Intent with two MutableLiveData channels, one of connecting states and one of
 * integers, so a model can read the request and post results through one object. The constructor
 * keeps the references it receives rather than new instances, so every other holder of those
 * LiveData objects sees what the model posts. Fields are public and also exposed through getters.
 */
package com.hihonor.magichome.deviceconnecting.param.model.base;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;

public class BaseDeviceConnectingModelParam {
    public Intent intent;
    public MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingStateLiveData;
    public MutableLiveData<Integer> integerLiveData;


    public BaseDeviceConnectingModelParam(Intent intent, MutableLiveData<DeviceConnectingConstant.ConnectingState> connectingStateLiveData, MutableLiveData<Integer> integerLiveData) {
        this.intent = intent;
        this.connectingStateLiveData = connectingStateLiveData;
        this.integerLiveData = integerLiveData;
    }

    public MutableLiveData<Integer> getIntegerLiveData() {
        return integerLiveData;
    }

    public MutableLiveData<DeviceConnectingConstant.ConnectingState> getConnectingStateLiveData() {
        return connectingStateLiveData;
    }

    public Intent getIntent() {
        return intent;
    }
}
