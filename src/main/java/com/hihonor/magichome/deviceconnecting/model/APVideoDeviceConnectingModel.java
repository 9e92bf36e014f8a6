/*
 * Prepares and starts a connection attempt for a device that arrives as a DeviceInfo parcelable in
 * the launching intent. startConnecting first runs the base model's check on the shared
 * parameters. initData then reads the device name and product id, looks up the device type, and
 * packs them with the state LiveData, intent and lifecycle into a controller parameter object. A
 * new controller is built from that object. The controller-backed getters forward to it, so they
 * need startConnecting to have run first.
 */
package com.hihonor.magichome.deviceconnecting.model;

import android.os.Parcelable;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.controller.APVideoDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.param.controller.APVideoControllerParam;
import com.hihonor.magichome.deviceconnecting.param.model.APVideoDeviceConnectingModelParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

public class APVideoDeviceConnectingModel extends
    AbsBaseDeviceConnectingModel<APVideoDeviceConnectingModelParam, APVideoDeviceConnectingController> {
    public APVideoControllerParam controllerParam;

    public String prodId;

    public String deviceName;

    public String devType;

    public APVideoDeviceConnectingModel(APVideoDeviceConnectingModelParam modelParam) {
        super(modelParam);
    }

    public void startConnecting() {
        if (isInvalidCommonParam()) {
            return;
        }
        // initData has to run before the controller is built, because the controller is
        // constructed from the controllerParam that initData fills in.
        initData();

        APVideoDeviceConnectingController controller = new APVideoDeviceConnectingController(controllerParam);
        this.controller = controller;
        controller.clearFailReason();
    }

    public String getControllerKey() {
        // Dereferences controller without a check, so calling this before startConnecting has
        // assigned one throws a NullPointerException.
        return controller.getDeviceHash();
    }

    public String getDevType() {
        return devType;
    }

    public String getControllerDevType() {
        return controller.getVerifyResult();
    }

    public String getControllerProdId() {
        return controller.getConfigState();
    }

    public final void initData() {
        // A missing extra and a Parcelable of another type both end up as null here. Either case
        // reports a connect failure and leaves the fields unchanged.
        Parcelable parcelable = IntentHelper.getParcelableSafe(intent, "Device");
        DeviceInfo deviceInfo = parcelable instanceof DeviceInfo ? (DeviceInfo) parcelable : null;
        if (deviceInfo == null) {
            LogUtil.logInfo(logTag, "initData, deviceInfo is null");
            notifyConnectFail();
            return;
        }

        deviceName = deviceInfo.getDeviceName();

        prodId = deviceInfo.getProductId();

        // devType is not read from the intent. It is looked up through DeviceManager from the
        // product id just taken from DeviceInfo.
        devType = DeviceManager.getInstance().getDevTypeByProdId(prodId);
        LogUtil.logInfoFormatted(logTag, true, "initData, prodId: {}, mDevType: {}",
            prodId, devType);

        controllerParam = new APVideoControllerParam(prodId, param.getConnectingStateLiveData(),
            param.getIntegerLiveData());
        controllerParam.setDeviceInfo(deviceInfo);
        controllerParam.setIntent(param.getIntent());
        controllerParam.setLifecycle(param.getLifecycle());
    }
}
