/*
 * Builds the state for connecting a third-party screen device from the launching intent and hands
 * it to a connecting controller. start() first checks the base class's common parameters.
 * initData() then reads product id, screen name, device type and an optional discovered DeviceInfo
 * from the intent into a ThirdPartScreenControllerParam, which shares the model param's
 * connecting-state and integer LiveData objects. Only after that is the controller created. The
 * getters and setSessionKey read from or forward to that controller, so they depend on start()
 * having passed validation.
 */
package com.hihonor.magichome.deviceconnecting.model;

import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.controller.ThirdPartScreenDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.param.controller.ThirdPartScreenControllerParam;
import com.hihonor.magichome.deviceconnecting.param.model.ThirdPartScreenDeviceConnectingModelParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

public class ThirdPartScreenDeviceConnectingModel extends AbsBaseDeviceConnectingModel
    <ThirdPartScreenDeviceConnectingModelParam, ThirdPartScreenDeviceConnectingController> {
    /**
     * Set by initData(); stays null if start() returned early on invalid common parameters.
     */
    public ThirdPartScreenControllerParam controllerParam;
    public String devType;

    public ThirdPartScreenDeviceConnectingModel(ThirdPartScreenDeviceConnectingModelParam param) {
        super(param);
    }

    private void initData() {
        String prodId = IntentHelper.getStringSafe(intent, "prdId");
        String screenName = IntentHelper.getStringSafe(intent, "SN_FROM_ICONNECT");
        devType = IntentHelper.getStringSafe(intent, "devType");
        // The intent value wins, and the lookup by product id is used only when devType is null or
        // empty.
        if (StringUtil.isNullOrEmpty(devType)) {
            devType = DeviceManager.getInstance().getDevTypeByProdId(prodId);
        }
        Parcelable parcelable = IntentHelper.getParcelableSafe(intent, "Device");
        // A Device extra of any other Parcelable type, or no extra at all, leaves deviceInfo null
        // instead of failing the cast.
        DeviceInfo deviceInfo = (parcelable instanceof DeviceInfo) ? (DeviceInfo)parcelable : null;
        controllerParam = new ThirdPartScreenControllerParam(prodId,
            param.getConnectingStateLiveData(), param.getIntegerLiveData());
        controllerParam.setDeviceInfo(deviceInfo);
        controllerParam.setIntent(param.getIntent());
        controllerParam.setScreenName(screenName);
        // Logs only whether the screen name is empty, never the name itself.
        LogUtil.logInfoFormatted(logTag, true, "initData, prodId: {}, snFromIConnect is null : {}", prodId,
            String.valueOf(TextUtils.isEmpty(screenName)));
    }

    public void start() {
        if (isInvalidCommonParam()) {
            return;
        }
        // Order matters: the controller constructor takes controllerParam, which initData() must
        // have filled first.
        initData();
        controller = new ThirdPartScreenDeviceConnectingController(controllerParam);
        controller.clearFailReason();
    }

    /**
     * 获取设备deviceId
     *
     * @return 设备deviceId
     */
    public String getDeviceId() {
        // Relies on start() having created the controller; the getters below share this
        // precondition.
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
     * 获取设备名
     *
     * @return 设备名
     */
    public String getDeviceName() {
        return controller.getCurrentDeviceId();
    }

    /**
     * 获取设备型号
     *
     * @return 设备型号
     */
    public String getDeviceModel() {
        return controller.getProfileDeviceName();
    }

    public String getDeviceStatus() {
        return controller.getProductId();
    }

    public boolean isConnected() {
        return controller.getDiscoverFailed();
    }

    public void disconnect() {
        controller.reportDevModelToHa();
    }

    public void setSessionKey(String sessionKey) {
        // Unlike the getters, this tolerates a call before start() or after failed validation by
        // ignoring the key.
        if (controller == null) {
            return;
        }
        controller.onPinSubmitted(sessionKey);
    }

}
