/*
 * Sits between the AP video connecting page and its model: observeActivity builds the model from
 * the activity's intent and the shared connecting state and progress, and each later call hands
 * its work to that model or its controller.
 */
package com.hihonor.magichome.deviceconnecting.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.deviceconnecting.activity.base.AbsDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.model.APVideoDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.param.model.APVideoDeviceConnectingModelParam;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;

/**
 * View model for connecting an AP video device. model is null until observeActivity runs; the
 * device getters need startConnect to have built the controller.
 */
public class APVideoDeviceConnectingViewModel extends AbsBaseDeviceConnectingViewModel {
    public APVideoDeviceConnectingModel model;

    @Nullable
    @Override
    public AbsBaseDeviceConnectingModel getModel() {
        return model;
    }

    @Override
    public void observeActivity(@NonNull AbsDeviceConnectingActivity activity) {
        super.observeActivity(activity);
        APVideoDeviceConnectingModelParam param = new APVideoDeviceConnectingModelParam(
                activity.getIntent(), getConnectingState(), getProgress());
        // Handing the activity's lifecycle to the param lets the model follow the page's
        // lifecycle; none of the other view models here sets it.
        param.setLifecycle(activity.getLifecycle());
        model = new APVideoDeviceConnectingModel(param);
    }

    public void startConnect() {
        // Throws a NullPointerException if observeActivity has not run yet.
        model.startConnecting();
    }

    public void release() {
        model.stopController();
    }

    public String getDeviceIdHash() {
        // Returns null while there is no controller, so callers must handle null before the
        // connection has started.
        return model.controller == null ? null : model.getControllerKey();
    }

    public String getDeviceType() {
        // Unlike the id getters, this reads the type from the model without checking the
        // controller.
        return model.getDevType();
    }

    public String getNodeId() {
        return model.controller == null ? null : model.controller.nodeId;
    }

    public String getDeviceId() {
        return model.controller == null ? null : model.controller.deviceId;
    }
}
