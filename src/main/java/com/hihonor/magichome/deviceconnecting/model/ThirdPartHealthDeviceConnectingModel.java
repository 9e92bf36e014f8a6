/*
 * Assembles a third-party health-device connecting controller from the launching intent and
 * exposes values read back from it. startConnecting checks the common data, then prepareParam
 * fills controllerParam from intent extras, the product repository and the device profile, and
 * only then is the controller built and its fail reason cleared. The device type falls back to a
 * synchronous DeviceManager lookup. Every getter except getDevType, and setFromDetailPage, reads
 * controller and needs startConnecting to have completed.
 */
package com.hihonor.magichome.deviceconnecting.model;

import android.os.Parcelable;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.deviceconnecting.controller.ThirdPartHealthDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.param.controller.ThirdPartHealthControllerParam;
import com.hihonor.magichome.deviceconnecting.param.model.ThirdPartHealthDeviceConnectingModelParam;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 * 三方Health设备连接数据模型类
 */
public class ThirdPartHealthDeviceConnectingModel extends AbsBaseDeviceConnectingModel<ThirdPartHealthDeviceConnectingModelParam,
    ThirdPartHealthDeviceConnectingController> {
    public ThirdPartHealthControllerParam controllerParam;
    /**
     * Set by prepareParam; null before startConnecting, and possibly null afterwards if the lookup
     * finds nothing.
     */
    public String devType;

    /**
     * public method.
     *
     * @param param param
     */
    public ThirdPartHealthDeviceConnectingModel(ThirdPartHealthDeviceConnectingModelParam param) {
        super(param);
    }

    /**
     * prepare params
     */
    private void prepareParam() {
        String prdId = IntentHelper.getStringSafe(intent, "prdId");
        devType = IntentHelper.getStringSafe(intent, "devType");
        // Covers both a missing and an empty extra; the lookup runs on the calling thread.
        if (StringUtil.isNullOrEmpty(devType)) {
            devType = DeviceManager.getInstance().getDevTypeByProdId(prdId);
        }
        Parcelable parcelable = IntentHelper.getParcelableSafe(intent, "Device");
        // A missing extra or any Parcelable of another type leaves deviceInfo null instead of
        // failing the cast.
        DeviceInfo deviceInfo = (parcelable instanceof DeviceInfo) ? (DeviceInfo) parcelable : null;
        // Step 3: initialize controllerParam
        controllerParam = new ThirdPartHealthControllerParam(prdId, param.getConnectingStateLiveData(),
            param.getIntegerLiveData());
        controllerParam.setDeviceInfo(deviceInfo);
        // set connection status
        boolean fromDetailPage = IntentHelper.getBooleanSafe(intent, "fromDeviceDetailPage", false);
        // False when the extra is absent.
        controllerParam.setConnected(fromDetailPage);
        ProductInfoEntity productInfoEntity = HomeRepository.getInstance(HonorApplication.getAppContext())
            .queryProductInfo(prdId);
        ProductModelInfo productInfo = productInfoEntity != null ? productInfoEntity.modelInfo : null;
        // The token comes from the profile's connect info and is set only when the product is
        // found locally with model info; otherwise setHealthToken is never called.
        if (productInfo != null) {
            LogUtil.logInfo(logTag, "has productInfo");
            String token = DeviceProfileManager.getInstance(HonorApplication.getAppContext())
                .getConnectExtInfo(productInfo.getProfile());
            // set token
            controllerParam.setHealthToken(token);
        }
        // Hands the model param's heart-rate holder to the controller as its state data.
        controllerParam.setStateData(param.getHeartRate());
        LogUtil.logInfoFormatted(logTag, true, "initData, prodId: {}", prdId);
    }

    /**
     * startConnecting
     */
    public void startConnecting() {
        // Step 1: check common data
        if (isInvalidCommonParam()) {
            // Returning here leaves controller unset, so the controller-backed methods below must
            // not be called in that case.
            return;
        }
        // prepare params
        prepareParam();
        // Step 4: initialize controller
        controller = new ThirdPartHealthDeviceConnectingController(controllerParam);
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

    public void setFromDetailPage(boolean fromDetailPage) {
        // Pushes a new flag into the running controller, whereas prepareParam fixed the intent's
        // value at setup.
        controller.onFilePermissionResult(fromDetailPage);
    }
}
