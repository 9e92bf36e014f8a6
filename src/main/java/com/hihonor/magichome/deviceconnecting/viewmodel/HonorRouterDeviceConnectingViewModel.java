package com.hihonor.magichome.deviceconnecting.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.deviceconnecting.activity.base.AbsDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.model.HonorRouterDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.param.model.HonorRouterDeviceConnectingModelParam;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;

/**
 * View model for binding a router. model is null until init runs; the address and ids need
 * startConnect to have built the controller.
 */
public class HonorRouterDeviceConnectingViewModel extends AbsBaseDeviceConnectingViewModel {
    public HonorRouterDeviceConnectingModel model;

    @Nullable
    @Override
    public AbsBaseDeviceConnectingModel getModel() {
        return model;
    }

    @Override
    public void observeActivity(@NonNull AbsDeviceConnectingActivity activity) {
        super.observeActivity(activity);
        HonorRouterDeviceConnectingModelParam param = new HonorRouterDeviceConnectingModelParam(
                activity.getIntent(), getConnectingState(), getProgress());
        model = new HonorRouterDeviceConnectingModel(param);
    }

    public void init(@NonNull AbsDeviceConnectingActivity activity) {
        observeActivity(activity);
    }

    public void startConnect() {
        model.start();
    }

    /**
     * Binds again in place: the controller is kept and its last failure cleared.
     */
    public void retryConnect() {
        model.bindDevice();
    }

    public void release() {
        model.stopController();
    }

    /**
     * The product name shown in the retry tip.
     */
    public String getRetryTipParam() {
        return model.getProdName();
    }

    public int getPort() {
        return model.getDevicePort();
    }

    public String getRouterAddress() {
        return model.getRouterAddress();
    }

    public String getNodeId() {
        return model.controller == null ? null : model.controller.nodeId;
    }

    public String getDeviceId() {
        return model.controller == null ? null : model.controller.deviceId;
    }
}
