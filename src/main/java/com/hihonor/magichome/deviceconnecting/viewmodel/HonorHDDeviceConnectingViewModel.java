package com.hihonor.magichome.deviceconnecting.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.deviceconnecting.activity.base.AbsDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.model.HonorHDDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.param.model.HonorHDDeviceConnectingModelParam;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;

/**
 * View model for connecting an HD device. model is null until init runs; the controller appears
 * once the device type is resolved after startConnect, and the ids are null before that.
 */
public class HonorHDDeviceConnectingViewModel extends AbsBaseDeviceConnectingViewModel {
    public HonorHDDeviceConnectingModel model;

    @Nullable
    @Override
    public AbsBaseDeviceConnectingModel getModel() {
        return model;
    }

    @Override
    public void observeActivity(@NonNull AbsDeviceConnectingActivity activity) {
        super.observeActivity(activity);
        HonorHDDeviceConnectingModelParam param = new HonorHDDeviceConnectingModelParam(
                activity.getIntent(), getConnectingState(), getProgress());
        model = new HonorHDDeviceConnectingModel(param);
    }

    public void init(@NonNull AbsDeviceConnectingActivity activity) {
        observeActivity(activity);
    }

    public void startConnect() {
        model.initData();
    }

    public void release() {
        model.stopController();
    }

    /**
     * The device name, looked up off the main thread; the callback gets the name from the
     * intent when the device is not registered yet.
     */
    public void queryDeviceName(DeviceCallback<String> callback) {
        model.getDeviceName(callback);
    }

    public String getNodeId() {
        return model.controller == null ? null : model.getNodeId();
    }

    public String getDeviceId() {
        return model.controller == null ? null : model.getControllerInfo();
    }
}
