/*
 * Adapts a third-party watch connecting model to the shared connecting view model. observeActivity
 * first registers the inherited LiveData observers on the activity, then builds the model from the
 * activity intent and that same LiveData, and the other methods forward to the model. Every method
 * other than observeActivity and getModel dereferences the model field, so observeActivity must
 * run first or those calls throw NullPointerException.
 */
package com.hihonor.magichome.deviceconnecting.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.deviceconnecting.activity.base.AbsDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.bean.ConnectFailReason;
import com.hihonor.magichome.deviceconnecting.model.ThirdPartWatchDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.param.model.ThirdPartWatchDeviceConnectingModelParam;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;

public class ThirdPartWatchDeviceConnectingViewModel extends AbsBaseDeviceConnectingViewModel {
    /**
     * Assigned only in observeActivity; each call to observeActivity replaces it with a fresh
     * model.
     */
    public ThirdPartWatchDeviceConnectingModel model;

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
        // Passing the inherited connectingState and progress LiveData lets the model's updates
        // reach the observers that super.observeActivity just registered.
        ThirdPartWatchDeviceConnectingModelParam param = new ThirdPartWatchDeviceConnectingModelParam(activity.getIntent(), getConnectingState(), getProgress());
        model = new ThirdPartWatchDeviceConnectingModel(param);
    }

    public void setDeviceName(String name){
        model.addDeviceToUsual(name);
    }

    public void startConnecting() {
        model.startConnecting();
    }

    public String getDeviceMac(){
        return model.getDevType();
    }

    public String getDeviceSn(){
        return model.getDeviceName();
    }

    public String getDeviceModel(){
        return model.getDeviceSn();
    }

    public boolean isFinished(){
        return model.isPreRegister();
    }

    public void cancel(){
        model.stopController();
    }
}
