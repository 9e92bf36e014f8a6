/*
 * Prepares a connection for a third-party switch device joined over Wi-Fi. start() validates the
 * base class's common parameters. initData() then copies product id, Wi-Fi name and password, a
 * BSSID value, device type and an optional DeviceInfo from the intent into a
 * ThirdPartSwitchWifiControllerParam. That param also carries the model param's LiveData objects,
 * intent and lifecycle, and the controller is built from it.
 */
package com.hihonor.magichome.deviceconnecting.model;

import android.os.Parcelable;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.controller.ThirdPartSwitchWifiConnectingController;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.param.controller.base.ThirdPartSwitchWifiControllerParam;
import com.hihonor.magichome.deviceconnecting.param.model.ThirdPartWifiDeviceConnectingModelParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

public class ThirdPartSwitchWifiConnectingModel extends AbsBaseDeviceConnectingModel
    <ThirdPartWifiDeviceConnectingModelParam, ThirdPartSwitchWifiConnectingController> {
    /**
     * Filled by initData(); null until start() passes validation.
     */
    public ThirdPartSwitchWifiControllerParam controllerParam;
    public String devType;

    public ThirdPartSwitchWifiConnectingModel(ThirdPartWifiDeviceConnectingModelParam param) {
        super(param);
    }

    private void initData() {
        String prodId = IntentHelper.getStringSafe(intent, "prdId");
        String ssid = IntentHelper.getStringSafe(intent, "WLAN_NAME");
        String pwd = IntentHelper.getStringSafe(intent, "WLAN_PSWD");
        String bssid = IntentHelper.getStringSafe(intent, "connectDeviceSn");
        devType = IntentHelper.getStringSafe(intent, "devType");
        // The product-id lookup is a fallback used only when the intent has no non-empty devType.
        if (StringUtil.isNullOrEmpty(devType)) {
            devType = DeviceManager.getInstance().getDevTypeByProdId(prodId);
        }
        Parcelable parcelable = IntentHelper.getParcelableSafe(intent, "Device");
        // An absent or non-DeviceInfo extra yields null rather than a ClassCastException.
        DeviceInfo deviceInfo = (parcelable instanceof DeviceInfo) ? (DeviceInfo)parcelable : null;
        controllerParam = new ThirdPartSwitchWifiControllerParam(prodId,
            param.getConnectingStateLiveData(), param.getIntegerLiveData());
        controllerParam.setDeviceInfo(deviceInfo);
        controllerParam.setSsid(ssid);
        controllerParam.setPassword(pwd);
        controllerParam.setBssid(bssid);
        controllerParam.setIntent(param.getIntent());
        controllerParam.setLifecycle(param.getLifecycle());
        LogUtil.logInfoFormatted(logTag, true, "initData, prodId: {}", prodId);
    }

    public void start() {
        if (isInvalidCommonParam()) {
            return;
        }
        initData();
        // Created only after initData(), because the controller takes its settings from
        // controllerParam.
        controller = new ThirdPartSwitchWifiConnectingController(controllerParam);
        controller.clearFailReason();
    }

    public String getDevType() {
        return devType;
    }

    /**
     * Reads through the controller, so start() must have run and passed validation first.
     */
    public String getSwitchState() {
        return controller.getVerifiedNodeId();
    }

}
