package com.hihonor.magichome.deviceconnecting.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.activity.base.AbsDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.model.ConfirmRightCloudDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.operator.bean.ErrorInfoBean;
import com.hihonor.magichome.deviceconnecting.param.model.CloudDeviceConnectingModelParam;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.nfc.bean.NfcInfoBean;

/**
 * View model for connecting a cloud device whose owner confirms the rights on the device. The bind state is a LiveData of its own, handed to
 * the model as the cloud connecting state. model is null until init runs; the registered ids need
 * startConnect to have built the controller.
 */
public class ConfirmRightCloudDeviceConnectingViewModel extends AbsBaseDeviceConnectingViewModel {
    public ConfirmRightCloudDeviceConnectingModel model;

    public MutableLiveData<DeviceConnectingConstant.ConnectingState> bindState;

    @Nullable
    @Override
    public AbsBaseDeviceConnectingModel getModel() {
        return model;
    }

    @NonNull
    public MutableLiveData<DeviceConnectingConstant.ConnectingState> getBindStateLiveData() {
        if (bindState == null) {
            bindState = new MutableLiveData<>();
        }
        return bindState;
    }

    @Override
    public void observeActivity(@NonNull AbsDeviceConnectingActivity activity) {
        super.observeActivity(activity);
        CloudDeviceConnectingModelParam param = new CloudDeviceConnectingModelParam(
                activity.getIntent(), getConnectingState(), getProgress());
        param.setCloudConnectingState(getBindStateLiveData());
        model = new ConfirmRightCloudDeviceConnectingModel(param);
    }

    public void bindActivity(@NonNull AbsDeviceConnectingActivity activity) {
        observeActivity(activity);
    }

    public void startConnect() {
        model.startConnecting();
    }

    /**
     * Binds the connected device, reusing the controller when there is one.
     */
    public void bindDevice() {
        model.startOrResume();
    }

    /**
     * Binds by the code scanned from the device.
     */
    public void bindCloudDevice(String qrCode) {
        model.sendInput(qrCode);
    }

    /**
     * The rights were confirmed on the device: registering goes on.
     */
    public void onRightsConfirmed() {
        model.cancelConnecting();
    }

    public void release() {
        model.stopController();
    }

    public void reportLinkResult(String result) {
        model.reportResult(result);
    }

    /**
     * True when the NFC tag is already bound to a device.
     */
    public boolean isBindDevice() {
        return model.isTagHasBind();
    }

    /**
     * The id of the device the NFC tag is bound to.
     */
    public String getBindDeviceId() {
        return model.getNodeId();
    }

    public String getBindInfo() {
        return model.partnerToken;
    }

    public String getNodeId() {
        return model.controller == null ? model.getNodeId() : model.getControllerStatus();
    }

    public String getRegDeviceId() {
        return model.controller == null ? null : model.getControllerDetail();
    }

    public String getProdId() {
        return model.getProdId();
    }

    public String getDeviceId() {
        return model.controller == null ? null : model.controller.deviceId;
    }

    public DeviceInfo getDiscoverDeviceInfo() {
        return model.getDeviceInfo();
    }

    public String getDeviceType() {
        return model.getDevType();
    }

    public String getDeviceIdHash() {
        return model.getDevIdHash();
    }

    public ConnectType getConnectType() {
        return model.getConnectType();
    }

    public ErrorInfoBean getErrorInfo() {
        return model.getErrorInfo();
    }

    public NfcInfoBean getNfcInfo() {
        return model.getNfcInfo();
    }

    public String getPartnerId() {
        return model.getPartnerId();
    }

    /**
     * The picture of the product being connected.
     */
    public String getDeviceIconUrl() {
        return AppProxyUtil.getProxy().getDevImageUrl(getProdId());
    }
}
