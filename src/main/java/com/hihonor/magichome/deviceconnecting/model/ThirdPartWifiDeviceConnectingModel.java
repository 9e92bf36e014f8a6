/*
 * Prepares a connection for a third-party Wi-Fi device. start() validates the base class's common
 * parameters. initData() then gathers product id, Wi-Fi name and password, PIN, a
 * remembered-password flag, a password-source string, device type and an optional DeviceInfo from
 * the intent. These go into a ThirdPartWifiControllerParam together with the model param's
 * LiveData objects, intent and lifecycle, and the controller is built from that param. The getters
 * read their values back through the controller.
 */
package com.hihonor.magichome.deviceconnecting.model;

import android.os.Parcelable;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.controller.ThirdPartWifiDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.param.controller.ThirdPartWifiControllerParam;
import com.hihonor.magichome.deviceconnecting.param.model.ThirdPartWifiDeviceConnectingModelParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

public class ThirdPartWifiDeviceConnectingModel extends AbsBaseDeviceConnectingModel
    <ThirdPartWifiDeviceConnectingModelParam, ThirdPartWifiDeviceConnectingController> {
    /**
     * Filled by initData(); null until start() passes validation.
     */
    public ThirdPartWifiControllerParam controllerParam;
    public String devType;

    public ThirdPartWifiDeviceConnectingModel(ThirdPartWifiDeviceConnectingModelParam param) {
        super(param);
    }

    private void initData() {
        String prodId = IntentHelper.getStringSafe(intent, "prdId");
        String ssid = IntentHelper.getStringSafe(intent, "WLAN_NAME");
        String pwd = IntentHelper.getStringSafe(intent, "WLAN_PSWD");
        String pin = IntentHelper.getStringSafe(intent, "PIN");
        // Defaults to false when the intent lacks the extra.
        boolean isConnected = IntentHelper.getBooleanSafe(intent, "isRememberPwd", false);
        String deviceSn = IntentHelper.getStringSafe(intent, "pwdSource");
        devType = IntentHelper.getStringSafe(intent, "devType");
        if (StringUtil.isNullOrEmpty(devType)) {
            // Fallback used only when the intent carries no non-empty devType.
            devType = DeviceManager.getInstance().getDevTypeByProdId(prodId);
        }
        Parcelable parcelable = IntentHelper.getParcelableSafe(intent, "Device");
        // An absent or non-DeviceInfo extra yields null instead of a failed cast.
        DeviceInfo deviceInfo = (parcelable instanceof DeviceInfo) ? (DeviceInfo)parcelable : null;
        controllerParam = new ThirdPartWifiControllerParam(prodId,
            param.getConnectingStateLiveData(), param.getIntegerLiveData());
        controllerParam.setDeviceInfo(deviceInfo);
        controllerParam.setSsid(ssid);
        controllerParam.setPassword(pwd);
        controllerParam.setBssid(pin);
        controllerParam.setIntent(param.getIntent());
        controllerParam.setLifecycle(param.getLifecycle());
        controllerParam.setConnected(isConnected);
        controllerParam.setDeviceSn(deviceSn);
        LogUtil.logInfoFormatted(logTag, true, "initData, prodId: {}", prodId);
    }

    public void start() {
        if (isInvalidCommonParam()) {
            return;
        }
        initData();
        // Must follow initData(), since the controller is constructed from the populated
        // controllerParam.
        controller = new ThirdPartWifiDeviceConnectingController(controllerParam);
        controller.clearFailReason();
    }

    /**
     * 获取配网结果
     *
     * @return 配网结果
     */
    public String getWifiResult() {
        // Delegates to the controller, so it is valid only after start() has created it; the
        // getters below share this rule.
        return controller.getDevIdHash();
    }

    /**
     * 获取设备type
     *
     * @return 设备type
     */
    public String getDevType() {
        return devType;
    }

    /**
     * 获取WiFi密码
     *
     * @return WiFi密码
     */
    public String getWifiPassword() {
        return controller.getVerifiedToken();
    }

    /**
     * 获取pin
     *
     * @return pin
     */
    public String getPin() {
        return controller.getSecondaryToken();
    }

}
