package com.hihonor.magichome.deviceconnecting.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.deviceconnecting.activity.base.AbsDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.model.ThirdPartSwitchWifiConnectingModel;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.param.model.ThirdPartWifiDeviceConnectingModelParam;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;

/**
 * View model for moving a device to another Wi-Fi network. model is null until attach runs; the
 * node id needs startConnect to have built the controller.
 */
public class ThirdPartSwitchWifiConnectingViewModel extends AbsBaseDeviceConnectingViewModel {
    public ThirdPartSwitchWifiConnectingModel model;

    @Nullable
    @Override
    public AbsBaseDeviceConnectingModel getModel() {
        return model;
    }

    @Override
    public void observeActivity(@NonNull AbsDeviceConnectingActivity activity) {
        super.observeActivity(activity);
        ThirdPartWifiDeviceConnectingModelParam param = new ThirdPartWifiDeviceConnectingModelParam(
                activity.getIntent(), getConnectingState(), getProgress());
        // The switch controller takes the lifecycle from the model param.
        param.setLifecycle(activity.getLifecycle());
        model = new ThirdPartSwitchWifiConnectingModel(param);
    }

    public void attach(@NonNull AbsDeviceConnectingActivity activity) {
        observeActivity(activity);
    }

    public void startConnect() {
        model.start();
    }

    public void release() {
        model.stopController();
    }

    public String getDeviceType() {
        return model.getDevType();
    }

    public String getNodeId() {
        return model.controller == null ? null : model.controller.nodeId;
    }
}
