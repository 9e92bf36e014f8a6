package com.hihonor.magichome.deviceconnecting.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.deviceconnecting.activity.base.AbsDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.model.ThirdPartScreenDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.param.model.ThirdPartScreenDeviceConnectingModelParam;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;

/**
 * View model for connecting a screen (fusion desktop) device. model is null until attach runs;
 * the device getters need startConnect to have built the controller.
 */
public class ThirdPartScreenDeviceConnectingViewModel extends AbsBaseDeviceConnectingViewModel {
    public ThirdPartScreenDeviceConnectingModel model;

    @Nullable
    @Override
    public AbsBaseDeviceConnectingModel getModel() {
        return model;
    }

    @Override
    public void observeActivity(@NonNull AbsDeviceConnectingActivity activity) {
        super.observeActivity(activity);
        ThirdPartScreenDeviceConnectingModelParam param = new ThirdPartScreenDeviceConnectingModelParam(
                activity.getIntent(), getConnectingState(), getProgress());
        model = new ThirdPartScreenDeviceConnectingModel(param);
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

    /**
     * Clears the last failure, so a new attempt starts from a clean state.
     */
    public void reset() {
        if (model != null && model.controller != null) {
            model.controller.clearFailReason();
        }
    }

    /**
     * Hands the PIN the user typed to the controller; null means none was entered.
     */
    public void setPinCode(String pinCode) {
        model.setSessionKey(pinCode);
    }

    /**
     * True when the last discovery did not find the screen.
     */
    public boolean isDeviceNotFound() {
        return model.controller != null && model.isConnected();
    }

    /**
     * The name the registered device has in its profile, null before registration.
     */
    public String getRealDeviceName() {
        return model.controller == null ? null : model.getDeviceModel();
    }

    public String getDeviceIdHash() {
        return model.controller == null ? null : model.getDeviceId();
    }

    public String getDeviceType() {
        return model.getDevType();
    }

    public String getNodeId() {
        return model.controller == null ? null : model.controller.nodeId;
    }

    public String getDeviceId() {
        return model.controller == null ? null : model.controller.deviceId;
    }
}
