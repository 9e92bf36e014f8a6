/*
 * Starts a Bluetooth connection attempt for a device passed in the intent as a Serializable
 * DeviceDiscoverInfo. After the base model's checks, startConnecting reads the product id from a
 * separate extra and copies the discover info and its MAC into a controller param. It then builds
 * a new controller from that param. getBluetoothDevice forwards to that controller once it exists.
 */
package com.hihonor.magichome.deviceconnecting.model;

import android.bluetooth.BluetoothDevice;

import com.hihonor.magichome.deviceconnecting.controller.HonorBRDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.param.controller.HonorBRControllerParam;
import com.hihonor.magichome.deviceconnecting.param.model.HonorBRDeviceConnectingModelParam;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.io.Serializable;

public class HonorBRDeviceConnectingModel
        extends AbsBaseDeviceConnectingModel<HonorBRDeviceConnectingModelParam, HonorBRDeviceConnectingController> {
    public HonorBRControllerParam controllerParam;

    public String mac;

    public HonorBRDeviceConnectingModel(HonorBRDeviceConnectingModelParam modelParam) {
        super(modelParam);
    }

    public void startConnecting() {
        if (isInvalidCommonParam()) {
            return;
        }

        // This extra is read as a Serializable, unlike the Parcelable Device extras used by the
        // other connecting models.
        Serializable deviceInfo = IntentHelper.getSerializableSafe(intent, "Device");
        DeviceDiscoverInfo discoverInfo =
                deviceInfo instanceof DeviceDiscoverInfo ? (DeviceDiscoverInfo) deviceInfo : null;
        // A missing or wrongly typed Device extra reports failure and returns before
        // controllerParam, mac or controller are set.
        if (discoverInfo == null) {
            LogUtil.logError(logTag, "connect fail, deviceInfo is null");
            notifyConnectFail();
            return;
        }
        // The product id comes from the param's intent under its own key, not from the discover
        // info.
        String prodId = IntentHelper.getStringSafe(param.getIntent(), "DEVICE_INFO_PROD_ID");
        controllerParam = new HonorBRControllerParam(prodId,
                param.getConnectingStateLiveData(), param.getIntegerLiveData());
        controllerParam.setDiscoverInfo(discoverInfo);
        mac = discoverInfo.getMac();
        controllerParam.setDeviceAddress(mac);
        // The MAC is passed through SysUtil.convertMac before it is logged, instead of being
        // logged as read.
        LogUtil.logInfoFormatted(logTag, true,
                "connect device, prodId is {}, mac is {}", prodId, SysUtil.convertMac(mac));
        HonorBRDeviceConnectingController controller = new HonorBRDeviceConnectingController(controllerParam);
        this.controller = controller;
        controller.clearFailReason();
    }

    public String getMac() {
        return mac;
    }

    public BluetoothDevice getBluetoothDevice() {
        // Returns null instead of throwing when no controller has been created yet, for example
        // after the failure path in startConnecting.
        if (controller == null) {
            LogUtil.logError(logTag, "mController is null");
            return null;
        }
        return controller.getBluetoothDevice();
    }
}
