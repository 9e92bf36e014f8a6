package com.hihonor.magichome.deviceconnecting.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.deviceconnecting.activity.base.AbsDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.model.ThirdPartPrinterDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.param.model.ThirdPartPrinterDeviceConnectingModelParam;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;

/**
 * View model for connecting a third-party printer. model is null until attach runs, so call that
 * before any other method; the device getters need startConnect to have built the controller.
 */
public class ThirdPartPrinterDeviceConnectingViewModel extends AbsBaseDeviceConnectingViewModel {
    public ThirdPartPrinterDeviceConnectingModel model;

    @Nullable
    @Override
    public AbsBaseDeviceConnectingModel getModel() {
        return model;
    }

    @Override
    public void observeActivity(@NonNull AbsDeviceConnectingActivity activity) {
        super.observeActivity(activity);
        ThirdPartPrinterDeviceConnectingModelParam param = new ThirdPartPrinterDeviceConnectingModelParam(
                activity.getIntent(), getConnectingState(), getProgress());
        // The printer controller also receives the lifecycle through the model's param.
        param.setLifecycle(activity.getLifecycle());
        model = new ThirdPartPrinterDeviceConnectingModel(param);
    }

    public void attach(@NonNull AbsDeviceConnectingActivity activity) {
        observeActivity(activity);
    }

    public void startConnect() {
        model.startConnecting();
    }

    public void release() {
        model.stopController();
    }

    public String getDeviceIdHash() {
        return model.getDeviceAddress();
    }

    public String getDeviceType() {
        return model.getDevType();
    }

    /**
     * The cloud node id the printer registered under, null before registration.
     */
    public String getNodeId() {
        return model.controller == null ? null : model.controller.nodeId;
    }

    public String getDeviceId() {
        return model.controller == null ? null : model.controller.deviceId;
    }
}
