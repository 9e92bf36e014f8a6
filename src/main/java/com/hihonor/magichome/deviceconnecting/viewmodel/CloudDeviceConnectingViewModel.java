package com.hihonor.magichome.deviceconnecting.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.activity.base.AbsDeviceConnectingActivity;
import com.hihonor.magichome.deviceconnecting.model.CloudDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.operator.bean.ErrorInfoBean;
import com.hihonor.magichome.deviceconnecting.param.model.CloudDeviceConnectingModelParam;
import com.hihonor.magichome.deviceconnecting.viewmodel.base.AbsBaseDeviceConnectingViewModel;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.nfc.bean.NfcInfoBean;

/**
 * View model for connecting a cloud device. The bind state is a LiveData of its own, handed to
 * the model as the cloud connecting state. model is null until init runs; the registered ids need
 * startConnect to have built the controller.
 */
public class CloudDeviceConnectingViewModel extends AbsBaseDeviceConnectingViewModel {
    public CloudDeviceConnectingModel model;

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
        model = new CloudDeviceConnectingModel(param);
    }

    public void init(@NonNull AbsDeviceConnectingActivity activity) {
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
     * Binds by the serial code scanned from the device.
     */
    public void bindDeviceBySnCode(String snCode) {
        model.sendInput(snCode);
    }

    public void release() {
        model.stopController();
    }

    public void reportConnectResult(String result) {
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

    public String getBindToken() {
        return model.partnerToken;
    }

    public String getNodeId() {
        return model.controller == null ? model.getNodeId() : model.getControllerStatus();
    }

    public String getRegDeviceId() {
        return model.controller == null ? null : model.getControllerDevType();
    }

    public String getProdId() {
        return model.getProdId();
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
    public String getIconUrl() {
        return AppProxyUtil.getProxy().getDevImageUrl(getProdId());
    }
}
