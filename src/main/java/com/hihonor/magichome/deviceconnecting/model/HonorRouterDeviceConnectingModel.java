/*
 * Builds a router connecting controller from the launching intent and exposes router details read
 * back from it. bindDevice, also reached through start, creates controllerParam and controller
 * only on the first call that passes the common check; later calls reuse the controller and only
 * clear its fail reason. The device port is stored per hash id in DeviceManager so that a later
 * intent without a port can recover it. prodId, also set in bindDevice, feeds getProdName's
 * repository lookup, and the controller-backed getters return null until a controller exists.
 */
package com.hihonor.magichome.deviceconnecting.model;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.deviceconnecting.controller.HonorRouterDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.param.controller.HonorRouterControllerParam;
import com.hihonor.magichome.deviceconnecting.param.model.HonorRouterDeviceConnectingModelParam;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

/**
 * 路由器设备连接数据模型类
 */
public class HonorRouterDeviceConnectingModel extends
    AbsBaseDeviceConnectingModel<HonorRouterDeviceConnectingModelParam, HonorRouterDeviceConnectingController> {
    public HonorRouterControllerParam controllerParam;
    /**
     * Null until bindDevice runs its setup block; getProdName then returns null.
     */
    public String prodId;

    /**
     * public method.
     *
     * @param param param
     */
    public HonorRouterDeviceConnectingModel(HonorRouterDeviceConnectingModelParam param) {
        super(param);
    }

    /**
     * 绑定设备
     */
    public void bindDevice() {
        // Step 1: check common data
        if (isInvalidCommonParam()) {
            return;
        }
        // Step 2: check Controller
        if (controller == null) {
            // This block runs only while controller is null, so changed intent extras on a later
            // call are not picked up; the existing controller is kept.
            prodId = IntentHelper.getStringSafe(param.getIntent(), "DEVICE_INFO_PROD_ID");
            String serial = IntentHelper.getStringSafe(param.getIntent(), "GATEWAY_ADDRESS");
            String ssid = IntentHelper.getStringSafe(param.getIntent(), "DEVICE_HASH_ID");
            int devicePort = IntentHelper.getIntSafe(param.getIntent(), "DEVICE_PORT", 0);
            LogUtil.logInfo(logTag, "getDeviceInfo(), getDevTypeByProdId, onSuccess, port = " + devicePort);
            // 0 is the default for a missing extra and is treated as no port supplied. A non-zero
            // port is saved under the hash id, while a zero port is replaced by the one
            // DeviceManager holds for that id; for example, a first intent with port 5000 saves
            // it, and a second intent with no port asks DeviceManager for the port under the same
            // id.
            if (devicePort == 0) {
                devicePort = DeviceManager.getInstance().getConnectingRouterPortByDevId(ssid);
            } else {
                DeviceManager.getInstance().saveConnectingRouterPort(ssid, devicePort);
            }
            // Step 3: initialize controllerParam
            controllerParam = new HonorRouterControllerParam(prodId,
                param.getConnectingStateLiveData(), param.getIntegerLiveData());
            // Step 4: set ssid and password
            controllerParam.setRouterSerial(serial);
            controllerParam.setRouterSsid(ssid);
            controllerParam.setRouterChannel(devicePort);
            String name = getDeviceName();
            controllerParam.setRouterPassword(name);
            // Step 5: initialize controller
            controller = new HonorRouterDeviceConnectingController(controllerParam);
            LogUtil.logInfoFormatted(logTag, true, "bind device, prodId is {}", prodId);
        }
        // Step 6: clear deviceFailReason
        controller.clearFailReason();
    }

    /**
     * getRouterAddress
     *
     * @return getRouterAddress
     */
    public String getRouterAddress() {
        if (controller == null) {
            // Null before bindDevice has created a controller.
            return null;
        }
        return ((HonorRouterDeviceConnectingController) controller).getRouterSsid();
    }

    /**
     * 获取deviceName
     *
     * @return deviceName
     */
    public String getDeviceName() {
        // Read afresh from the intent on each call; bindDevice also passes this value into
        // controllerParam.
        return IntentHelper.getStringSafe(param.getIntent(), "DEVICE_NAME");
    }

    /**
     * 获取devicePort
     *
     * @return devicePort
     */
    public int getDevicePort() {
        // Reads the raw extra, so it returns 0 when the intent carried no port, even when
        // bindDevice recovered a saved one.
        return IntentHelper.getIntSafe(param.getIntent(), "DEVICE_PORT", 0);
    }

    /**
     * 获取token
     *
     * @return token
     */
    public String getRouterToken() {
        if (controller == null) {
            return null;
        }
        return ((HonorRouterDeviceConnectingController) controller).getRouterToken();
    }

    /**
     * 获取productName
     *
     * @return productName
     */
    public String getProdName() {
        LogUtil.logInfo(logTag, "MLink getPrdNameByProdId prodId=== " + SecurityUtil.maskContact(prodId));
        // prodId is only set by bindDevice, so before that this returns null without a repository
        // query.
        if (prodId == null) {
            LogUtil.logError(logTag, "MLink  getPrdNameByProdId prodId===null ");
            return null;
        }
        ProductInfoEntity infoEntity = HomeRepository.getInstance(HonorApplication.getAppContext())
            .getProductInfoByProdId(prodId);
        // A null entity also yields null, so callers cannot tell an unknown product from a missing
        // prodId.
        if (infoEntity != null) {
            LogUtil.logInfo(logTag, "MLink getPrdNameByProdId prodName=" + infoEntity.prodName);
            return infoEntity.prodName;
        } else {
            LogUtil.logError(logTag, "MLink  getPrdNameByProdId ProductInfoEntity is null ");
            return null;
        }
    }

    public void start() {
        // Same effect as calling bindDevice directly, including the one-time controller setup.
        bindDevice();
    }
}
