/*
 * Builds the Matter connecting model from the activity and forwards the page's calls to it.
 * bindActivity creates the model, and startConnect, release and the getters then act on it. The
 * controller-backed getters guard only the controller, while getDeviceName reads the device info
 * from the model's controller param instead.
 */
package com.hihonor.magichome.deviceconnecting.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.deviceconnecting.activity.base.AbsDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.model.ThirdPartMatterDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.param.model.ThirdPartMatterDeviceConnectingModelParam;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;
import com.hihonor.hwddmp.discover.DeviceInfo;

/**
 * View model for connecting a third-party Matter device. model is null until bindActivity runs;
 * the device getters need startConnect to have built the controller.
 */
public class ThirdPartMatterDeviceConnectingViewModel extends AbsBaseDeviceConnectingViewModel {
    public ThirdPartMatterDeviceConnectingModel model;

    @Nullable
    @Override
    public AbsBaseDeviceConnectingModel getModel() {
        return model;
    }

    @Override
    public void observeActivity(@NonNull AbsDeviceConnectingActivity activity) {
        // Base setup runs first. The param then takes the activity's intent together with the base
        // class's connecting-state and progress data, so the model reports into the same streams
        // the page observes.
        super.observeActivity(activity);
        ThirdPartMatterDeviceConnectingModelParam param = new ThirdPartMatterDeviceConnectingModelParam(
                activity.getIntent(), getConnectingState(), getProgress());
        // Each call replaces model with a fresh one; the previous model's controller is not
        // stopped here.
        model = new ThirdPartMatterDeviceConnectingModel(param);
    }

    public void bindActivity(@NonNull AbsDeviceConnectingActivity activity) {
        observeActivity(activity);
    }

    public void startConnect() {
        model.startConnecting();
    }

    public void release() {
        model.stopController();
    }

    public String getDeviceIdHash() {
        return model.controller == null ? null : model.getDeviceAddress();
    }

    public String getDeviceType() {
        return model.getDevType();
    }

    /**
     * Returns null rather than throwing while no controller exists; model itself must already be
     * set.
     */
    public String getNodeId() {
        return model.controller == null ? null : model.controller.nodeId;
    }

    public String getDeviceId() {
        return model.controller == null ? null : model.controller.deviceId;
    }

    /**
     * The name of the device handed in by the "Device" extra, null when there is none.
     */
    public String getDeviceName() {
        // Either missing link, a null controller param or null device info, gives null instead of
        // an exception.
        DeviceInfo deviceInfo = model.controllerParam == null ? null : model.controllerParam.getDeviceInfo();
        return deviceInfo == null ? null : deviceInfo.getDeviceName();
    }
}
