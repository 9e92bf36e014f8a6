/*
 * Adapts a third-party Wi-Fi connecting model to the shared connecting view model. observeActivity
 * registers the activity observers, then builds the model from the intent, the shared state and
 * progress LiveData, and the activity lifecycle. The forwarding methods dereference the model
 * field, so they throw NullPointerException until observeActivity has run; getModel returns null
 * instead.
 */
package com.hihonor.magichome.deviceconnecting.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.deviceconnecting.activity.base.AbsDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.bean.ConnectFailReason;
import com.hihonor.magichome.deviceconnecting.model.ThirdPartWifiDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.param.model.ThirdPartWifiDeviceConnectingModelParam;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;

public class ThirdPartWifiDeviceConnectingViewModel extends AbsBaseDeviceConnectingViewModel {
    public ThirdPartWifiDeviceConnectingModel model;

    @Nullable
    @Override
    public ConnectFailReason getFailReason() {
        return model.getConnectFailReason();
    }

    @Nullable
    @Override
    public AbsBaseDeviceConnectingModel getModel() {
        return model;
    }

    @Override
    public void observeActivity(@NonNull AbsDeviceConnectingActivity activity) {
        super.observeActivity(activity);
        ThirdPartWifiDeviceConnectingModelParam param = new ThirdPartWifiDeviceConnectingModelParam(activity.getIntent(), getConnectingState(), getProgress());
        // Hands the activity lifecycle to the model parameters, which the watch view model does
        // not do.
        param.setLifecycle(activity.getLifecycle());
        model = new ThirdPartWifiDeviceConnectingModel(param);
    }

    public void retry(){
        // Retry calls start again on the same model instance built in observeActivity rather than
        // creating a new one.
        model.start();
    }

    public String getSsid(){
        return model.getWifiResult();
    }

    public String getPassword(){
        return model.getDevType();
    }

    public String getDeviceId(){
        return model.getWifiPassword();
    }

    public String getDeviceName(){
        return model.getPin();
    }

    public void cancel(){
        model.stopController();
    }
}
