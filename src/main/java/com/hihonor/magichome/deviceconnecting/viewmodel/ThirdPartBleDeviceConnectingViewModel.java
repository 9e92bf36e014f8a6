package com.hihonor.magichome.deviceconnecting.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.deviceconnecting.activity.base.AbsDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.model.ThirdPartBleDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.param.model.ThirdPartBleDeviceConnectingModelParam;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;

/**
 * View model for connecting a third-party BLE device, for the full page and the dialog page. The
 * refresh and countdown streams are handed to the model as its primary and secondary state data.
 * model is null until bindActivity runs; the device getters need start to have built the
 * controller.
 */
public class ThirdPartBleDeviceConnectingViewModel extends AbsBaseDeviceConnectingViewModel {
    public ThirdPartBleDeviceConnectingModel model;

    public MutableLiveData<Integer> refreshState;

    public MutableLiveData<Integer> countDown;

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

    @NonNull
    public MutableLiveData<Integer> getCountDownLiveData() {
        if (countDown == null) {
            countDown = new MutableLiveData<>();
        }
        return countDown;
    }

    @Override
    public void observeActivity(@NonNull AbsDeviceConnectingActivity activity) {
        super.observeActivity(activity);
        ThirdPartBleDeviceConnectingModelParam param = new ThirdPartBleDeviceConnectingModelParam(
                activity.getIntent(), getConnectingState(), getProgress());
        param.setBleProgress(getRefreshStateLiveData());
        param.setErrorCode(getCountDownLiveData());
        model = new ThirdPartBleDeviceConnectingModel(param);
    }

    public void bindActivity(@NonNull AbsDeviceConnectingActivity activity) {
        observeActivity(activity);
    }

    public void start() {
        model.startConnecting();
    }

    /**
     * Registers the device again on the existing controller.
     */
    public void reRegister() {
        if (model.controller != null) {
            model.retry();
        }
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
