/*
 * Assembles a third-party Matter connecting controller from the launching intent and exposes
 * values read back from it. startConnecting checks the common data, then prepareParam reads the
 * product id, Matter fields and DeviceInfo from intent extras, derives a cross-platform device id
 * and fills controllerParam, and only then is the controller built and its fail reason cleared.
 * getDevType and getMatterDeviceId return fields set by prepareParam; the other getters read
 * controller, so all of them need startConnecting to have completed.
 */
package com.hihonor.magichome.deviceconnecting.model;

import android.os.Parcelable;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.controller.ThirdPartMatterDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.param.controller.ThirdPartMatterControllerParam;
import com.hihonor.magichome.deviceconnecting.param.model.ThirdPartMatterDeviceConnectingModelParam;
import com.hihonor.magichome.deviceconnecting.utils.MatterDeviceUtil;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 * 三方Matter设备连接数据模型类
 */
public class ThirdPartMatterDeviceConnectingModel extends AbsBaseDeviceConnectingModel<ThirdPartMatterDeviceConnectingModelParam,
    ThirdPartMatterDeviceConnectingController> {
    public ThirdPartMatterControllerParam controllerParam;
    public String devType;
    /**
     * Derived from deviceInfo in prepareParam; null before startConnecting.
     */
    public String matterDeviceId;

    /**
     * public method.
     *
     * @param param param
     */
    public ThirdPartMatterDeviceConnectingModel(ThirdPartMatterDeviceConnectingModelParam param) {
        super(param);
    }

    /**
     * prepare params
     */
    private void prepareParam() {
        String prdId = IntentHelper.getStringSafe(intent, "prdId");
        String deviceType = IntentHelper.getStringSafe(intent, "WLAN_NAME");
        String fabric = IntentHelper.getStringSafe(intent, "WLAN_PSWD");
        devType = IntentHelper.getStringSafe(intent, "devType");
        // Covers both a missing and an empty extra; the lookup runs on the calling thread.
        if (StringUtil.isNullOrEmpty(devType)) {
            devType = DeviceManager.getInstance().getDevTypeByProdId(prdId);
        }
        Parcelable parcelable = IntentHelper.getParcelableSafe(intent, "Device");
        // A missing extra or a Parcelable of another type gives null, and that null is what
        // getCrossPlatformDeviceId then receives.
        DeviceInfo deviceInfo = (parcelable instanceof DeviceInfo) ? (DeviceInfo) parcelable : null;

        // generate matter special id
        matterDeviceId = MatterDeviceUtil.getCrossPlatformDeviceId(deviceInfo);
        // These two extras go straight into the node id and vendor id setters below without
        // checks, so either may be null.
        String nodeId = IntentHelper.getStringSafe(intent, "matterCode");
        String vendorId = IntentHelper.getStringSafe(intent, "inputType");
        // Step 3: initialize controllerParam
        controllerParam = new ThirdPartMatterControllerParam(prdId, param.getConnectingStateLiveData(),
            param.getIntegerLiveData());
        controllerParam.setDeviceInfo(deviceInfo);
        controllerParam.setMatterDeviceType(deviceType);
        controllerParam.setMatterFabric(fabric);
        controllerParam.setMatterNodeId(nodeId);
        controllerParam.setMatterVendorId(vendorId);
        LogUtil.logInfoFormatted(logTag, true, "initData, prodId: {}", prdId);
    }

    /**
     * startConnecting
     */
    public void startConnecting() {
        // Step 1: check common data
        if (isInvalidCommonParam()) {
            // Returning here leaves controller and matterDeviceId unset.
            return;
        }
        // prepare params
        prepareParam();
        // Step 4: initialize controller
        controller = new ThirdPartMatterDeviceConnectingController(controllerParam);
        // Step 5: clear deviceFailReason
        controller.clearFailReason();
    }

    /**
     * getDeviceAddress
     *
     * @return devIdHash
     */
    public String getDeviceAddress() {
        return controller.getDevIdHash();
    }

    /**
     * getDevType
     *
     * @return devType
     */
    public String getDevType() {
        return devType;
    }

    /**
     * getMatterDeviceId
     *
     * @return matterDeviceId
     */
    public String getMatterDeviceId() {
        // Computed once per startConnecting; a later call recomputes it from the current intent.
        return matterDeviceId;
    }

    /**
     * getDeviceSn
     *
     * @return verified code
     */
    public String getDeviceSn() {
        return controller.getVerifiedCode();
    }

    /**
     * getDeviceKey
     *
     * @return connecting tag
     */
    public String getDeviceKey() {
        return controller.getConnectingTag();
    }
}
