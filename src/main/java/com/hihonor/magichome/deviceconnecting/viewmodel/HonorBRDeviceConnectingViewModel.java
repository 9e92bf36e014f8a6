/*
 * Sits between the Honor Bluetooth BR connecting page and its model: observeActivity builds the
 * model from the intent and the shared connecting state and progress, startConnect starts it, the
 * getters read the Bluetooth device and MAC, and release stops the controller.
 */
package com.hihonor.magichome.deviceconnecting.viewmodel;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.deviceconnecting.activity.base.AbsDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.model.HonorBRDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.param.model.HonorBRDeviceConnectingModelParam;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;

/**
 * View model for connecting an Honor Bluetooth (BR) device. As with the other variants, model is
 * null until observeActivity runs, so call that before any other method.
 */
public class HonorBRDeviceConnectingViewModel extends AbsBaseDeviceConnectingViewModel {
    public HonorBRDeviceConnectingModel model;

    @Nullable
    @Override
    public AbsBaseDeviceConnectingModel getModel() {
        return model;
    }

    @Override
    public void observeActivity(@NonNull AbsDeviceConnectingActivity activity) {
        super.observeActivity(activity);
        // No lifecycle is set on this param, so the model does not get the activity's lifecycle.
        HonorBRDeviceConnectingModelParam param = new HonorBRDeviceConnectingModelParam(activity.getIntent(),
                getConnectingState(), getProgress());
        model = new HonorBRDeviceConnectingModel(param);
    }

    public void startConnect() {
        model.startConnecting();
    }

    public BluetoothDevice getConnectedDevice() {
        // There is no null check here; what comes back before a connection depends on the model.
        return model.getBluetoothDevice();
    }

    public String getDeviceMac() {
        return model.getMac();
    }

    public void release() {
        // Like every other call here, this uses model directly, so calling it before
        // observeActivity throws a NullPointerException.
        model.stopController();
    }
}
