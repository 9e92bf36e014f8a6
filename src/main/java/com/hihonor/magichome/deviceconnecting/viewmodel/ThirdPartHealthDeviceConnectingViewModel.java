package com.hihonor.magichome.deviceconnecting.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.deviceconnecting.activity.base.AbsDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.model.ThirdPartHealthDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.param.model.ThirdPartHealthDeviceConnectingModelParam;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;

/**
 * View model for connecting a third-party health device. The refresh stream is handed to the
 * model as its state data, so the controller's ticks reach the page. model is null until
 * bindActivity runs; the device getters need startConnect to have built the controller.
 */
public class ThirdPartHealthDeviceConnectingViewModel extends AbsBaseDeviceConnectingViewModel {
    public ThirdPartHealthDeviceConnectingModel model;

    public MutableLiveData<Integer> refreshState;

    @Nullable
    @Override
    public AbsBaseDeviceConnectingModel getModel() {
        return model;
    }

    @NonNull
    public MutableLiveData<Integer> getRefreshStateLiveData() {
        if (refreshState == null) {
            refreshState = new MutableLiveData<>();
        }
        return refreshState;
    }

    @Override
    public void observeActivity(@NonNull AbsDeviceConnectingActivity activity) {
        super.observeActivity(activity);
        ThirdPartHealthDeviceConnectingModelParam param = new ThirdPartHealthDeviceConnectingModelParam(
                activity.getIntent(), getConnectingState(), getProgress());
        param.setHeartRate(getRefreshStateLiveData());
        model = new ThirdPartHealthDeviceConnectingModel(param);
    }

    public void bindActivity(@NonNull AbsDeviceConnectingActivity activity) {
        observeActivity(activity);
    }

    public void startConnect() {
        model.startConnecting();
    }

    /**
     * Passes the storage permission result on to the controller, once there is one.
     */
    public void onStoragePermissionResult(boolean isGranted) {
        if (model != null && model.controller != null) {
            model.setFromDetailPage(isGranted);
        }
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

    public String getNodeId() {
        return model.controller == null ? null : model.controller.nodeId;
    }

    public String getDeviceId() {
        return model.controller == null ? null : model.controller.deviceId;
    }
}
