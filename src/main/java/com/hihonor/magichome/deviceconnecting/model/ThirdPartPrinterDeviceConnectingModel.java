/*
 * Assembles a third-party printer connecting controller from the launching intent and exposes
 * values read back from it. startConnecting checks the common data, then prepareParam reads the
 * product id, printer fields and DeviceInfo from intent extras and fills controllerParam, and only
 * then is the controller built and its fail reason cleared. The printer param additionally carries
 * the whole intent and the lifecycle from the model param. Every getter except getDevType reads
 * controller and needs startConnecting to have completed.
 */
package com.hihonor.magichome.deviceconnecting.model;

import android.os.Parcelable;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.controller.ThirdPartPrinterDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.param.controller.ThirdPartPrinterControllerParam;
import com.hihonor.magichome.deviceconnecting.param.model.ThirdPartPrinterDeviceConnectingModelParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 * 三方打印机设备连接数据模型类
 */
public class ThirdPartPrinterDeviceConnectingModel extends AbsBaseDeviceConnectingModel<ThirdPartPrinterDeviceConnectingModelParam,
    ThirdPartPrinterDeviceConnectingController> {
    public ThirdPartPrinterControllerParam controllerParam;
    public String devType;

    /**
     * public method.
     *
     * @param param param
     */
    public ThirdPartPrinterDeviceConnectingModel(ThirdPartPrinterDeviceConnectingModelParam param) {
        super(param);
    }

    /**
     * prepareParams
     */
    private void prepareParam() {
        String prdId = IntentHelper.getStringSafe(intent, "prdId");
        String serial = IntentHelper.getStringSafe(intent, "WLAN_NAME");
        String model = IntentHelper.getStringSafe(intent, "WLAN_PSWD");
        String ip = IntentHelper.getStringSafe(intent, "PIN");
        devType = IntentHelper.getStringSafe(intent, "devType");
        if (StringUtil.isNullOrEmpty(devType)) {
            // Covers both a missing and an empty extra; the lookup runs on the calling thread.
            devType = DeviceManager.getInstance().getDevTypeByProdId(prdId);
        }
        Parcelable parcelable = IntentHelper.getParcelableSafe(intent, "Device");
        // A missing extra or a Parcelable of another type leaves deviceInfo null instead of
        // failing the cast.
        DeviceInfo deviceInfo = (parcelable instanceof DeviceInfo) ? (DeviceInfo) parcelable : null;
        // Step 3: initialize controllerParam
        controllerParam = new ThirdPartPrinterControllerParam(prdId, param.getConnectingStateLiveData(),
            param.getIntegerLiveData());
        // Step 4: set deviceInfo
        controllerParam.setDeviceInfo(deviceInfo);
        controllerParam.setPrinterSerial(serial);
        controllerParam.setPrinterModel(model);
        controllerParam.setPrinterIp(ip);
        // Besides the extracted fields, the controller gets the full intent and the lifecycle, so
        // it can read further extras and follow the page's lifecycle itself.
        controllerParam.setIntent(param.getIntent());
        controllerParam.setLifecycle(param.getLifecycle());
        LogUtil.logInfoFormatted(logTag, true, "initData, prodId: {}", prdId);
    }

    /**
     * startConnecting
     */
    public void startConnecting() {
        // Step 1: check common data
        if (isInvalidCommonParam()) {
            // Returning here leaves controller unset, so the controller-backed getters below must
            // not be called in that case.
            return;
        }
        // prepare params
        prepareParam();
        // Step 4: initialize controller
        controller = new ThirdPartPrinterDeviceConnectingController(controllerParam);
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
        // Returns the controller's node id.
        return controller.getNodeId();
    }

    /**
     * getDeviceKey
     *
     * @return connecting tag
     */
    public String getDeviceKey() {
        // Returns the controller's device id.
        return controller.getDeviceId();
    }
}
