/*
 * Prepares and starts a connecting controller for one device from the launching intent, and
 * answers name and id queries from it. initData reads the product id and node id and builds
 * controllerParam around the model param's LiveData holders. It then resolves a device type,
 * either straight from the intent or through an asynchronous DeviceManager lookup, and only when
 * that value arrives does startController create the controller. Until then controller is unset,
 * so getControllerInfo and getNodeId must run after startController. getDeviceName moves itself
 * off the main thread and falls back through several name sources.
 */
package com.hihonor.magichome.deviceconnecting.model;

import android.text.TextUtils;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Property;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.deviceconnecting.controller.HonorHDDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.param.controller.HonorHDControllerParam;
import com.hihonor.magichome.deviceconnecting.param.model.HonorHDDeviceConnectingModelParam;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.function.Consumer;

public class HonorHDDeviceConnectingModel extends AbsBaseDeviceConnectingModel<HonorHDDeviceConnectingModelParam,
    HonorHDDeviceConnectingController> {
    /**
     * Built in initData and read by startController; null until initData gets past its common-data
     * check.
     */
    public HonorHDControllerParam controllerParam;

    /**
     * Creates the model.
     *
     * @param paramTemp model param
     */
    public HonorHDDeviceConnectingModel(HonorHDDeviceConnectingModelParam paramTemp) {
        super(paramTemp);
    }

    public void initData() {
        // Step 1: check common data
        if (isInvalidCommonParam()) {
            // With invalid common data neither controllerParam nor controller is created, so the
            // controller-backed getters below have nothing to read.
            return;
        }

        // Step 2: read params from the intent
        String prodId = IntentHelper.getStringSafe(param.getIntent(), "DEVICE_INFO_PROD_ID");
        String dhId = IntentHelper.getStringSafe(param.getIntent(), "nodeId");

        // Step 3: initialize controllerParam
        controllerParam = new HonorHDControllerParam(prodId, param.getConnectingStateLiveData(),
            param.getIntegerLiveData());
        controllerParam.setProductId(dhId);
        // Step 4: resolve device type, then start the controller
        fetchDevType(prodId, this::startController);
    }

    /**
     * Delivers a device type to onResult. A devType extra in the intent wins and is passed on
     * synchronously, even when it is empty; only a missing extra triggers the lookup by prodId,
     * whose result arrives later through the callback. A failed lookup passes null, so onResult
     * must accept null. A null onResult is allowed and the value is then dropped.
     */
    public final void fetchDevType(String prodId, Consumer<String> onResult) {
        String devType = IntentHelper.getStringSafe(param.getIntent(), "devType");

        if (devType != null) {
            if (onResult != null) {
                onResult.accept(devType);
            }
        } else {
            // In this branch fetchDevType returns before onResult runs, so initData also returns
            // while controller is still unset.
            DeviceManager.getInstance().getDevTypeByProdId(prodId, new DeviceCallbackBackToUIThread<>(
                new DeviceCallback<String>() {
                    @Override
                    public void onSuccess(String value) {
                        LogUtil.logInfoFormatted(logTag, true,
                            "getDeviceInfo(), getDevTypeByProdId, onSuccess, devType is {}", value);
                        if (onResult != null) {
                            onResult.accept(value);
                        }
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        LogUtil.logInfo(logTag, "getDeviceInfo(), getDevTypeByProdId, onFail");
                        if (onResult != null) {
                            onResult.accept(null);
                        }
                    }
                }
            ));
        }
    }

    /**
     * get registered device id.
     *
     * @return registered device id from the controller.
     */
    public String getControllerInfo() {
        // controller is assigned only in startController, so calling this earlier dereferences
        // null.
        return controller.getRegDeviceId();
    }

    /**
     * get Device name.
     *
     * @param callback DeviceCallback.
     */
    public void getDeviceName(DeviceCallback<String> callback) {
        // On the main thread the method resubmits itself to the thread pool and returns at once;
        // the repository and profile lookups below then run on a worker thread, and the callback
        // is invoked from there rather than from the caller's thread.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> getDeviceName(callback));
            return;
        }
        String deviceName = IntentHelper.getStringSafe(param.getIntent(), "DEVICE_NAME");
        // Depends on controller; with a null node id the intent's DEVICE_NAME is handed back
        // unchanged, possibly null.
        String deviceId = getNodeId();
        if (deviceId == null) {
            LogUtil.logDebug(logTag, "getDeviceName: null nodeId");
            if (callback != null) {
                callback.onSuccess(deviceName);
            }
            return;
        }

        try {
            Device device = DeviceProfileManager.getInstance(HonorApplication.getAppContext())
                .getDeviceById(deviceId);
            if (null != device) {
                // A String devName property replaces the intent name even when the intent already
                // supplied one; any other value type keeps the intent name.
                Property avatarDp = device.getProperty("deviceInfo", "devName");
                if (avatarDp != null && avatarDp.getPropertyValue() instanceof String) {
                    deviceName = (String) avatarDp.getPropertyValue();
                } else {
                    LogUtil.logWarn(logTag, "get dp DeviceException");
                }
            }
        } catch (DeviceException e) {
            // A failed lookup keeps the intent name and still lets the fallbacks below run.
            LogUtil.logInfo(logTag, "get device name DeviceException");
        }
        // Fallback order is device property, then the repository cache by node id, then the
        // profile device's own name. For example, an empty intent name, no devName property and no
        // cached name end with device.getDeviceName().
        if (TextUtils.isEmpty(deviceName)) {
            LogUtil.logInfo(logTag, "get device name from data cache.");
            deviceName = HomeRepository.getInstance(HonorApplication.getAppContext()).getDevName(deviceId);
        }
        if (TextUtils.isEmpty(deviceName)) {
            LogUtil.logInfo(logTag, "get device name from device.");
            try {
                Device device = DeviceProfileManager.getInstance(HonorApplication.getAppContext())
                    .getDeviceById(deviceId);
                if (device != null) {
                    deviceName = device.getDeviceName();
                }
            } catch (DeviceException e) {
                LogUtil.logInfo(logTag, "get device name exception ");
            }
        }

        if (callback != null) {
            // onSuccess is the only outcome, even when every source came up empty, so the name
            // passed may be null or empty.
            callback.onSuccess(deviceName);
        }
    }

    /**
     * get Device nodeId.
     *
     * @return nodeId.
     */
    public String getNodeId() {
        return controller.getNodeId();
    }

    /**
     * Receives the value from fetchDevType, null when the lookup failed, and stores it on
     * controllerParam through setDeviceName before construction so the controller sees it. Each
     * call replaces any earlier controller.
     */
    public final void startController(String str) {
        controllerParam.setDeviceName(str);
        controller = new HonorHDDeviceConnectingController(controllerParam);
        // Step 5: clear deviceFailReason
        controller.clearFailReason();
    }
}
