/*
 * Starts the connection flow for a third-party watch and can add the connected device to the
 * user's usual devices. startConnecting() validates the base class's common parameters and reads
 * product id, watch code, watch name, device type and discovery type from the intent. It then
 * reports a register_start stage and builds the controller from a ThirdPartWatchControllerParam
 * that shares the model param's LiveData objects. The discoveryType kept from that call decides
 * isPreRegister(). addDeviceToUsual() sends an append-config request for the current home, retries
 * it on error, and routes the outcome to onAddDeviceResult or onAddDeviceError.
 */
package com.hihonor.magichome.deviceconnecting.model;

import android.text.TextUtils;

import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.config.network.response.QueryResponseBean;
import com.hihonor.magichome.config.repo.ConfigRepository;
import com.hihonor.magichome.deviceconnecting.controller.ThirdPartWatchDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.model.base.AbsBaseDeviceConnectingModel;
import com.hihonor.magichome.deviceconnecting.param.controller.ThirdPartWatchControllerParam;
import com.hihonor.magichome.deviceconnecting.param.model.ThirdPartWatchDeviceConnectingModelParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.List;

public class ThirdPartWatchDeviceConnectingModel extends AbsBaseDeviceConnectingModel
    <ThirdPartWatchDeviceConnectingModelParam, ThirdPartWatchDeviceConnectingController> {
    public String devType;
    /**
     * Null until startConnecting() gets past validation, in which case isPreRegister() returns
     * false.
     */
    public String discoveryType;

    public ThirdPartWatchDeviceConnectingModel(ThirdPartWatchDeviceConnectingModelParam param) {
        super(param);
    }

    public void startConnecting() {
        if (isInvalidCommonParam()) {
            return;
        }
        String prodId = IntentHelper.getStringSafe(intent, "prdId");
        String watchCode = IntentHelper.getStringSafe(intent, "token");
        String watchName = IntentHelper.getStringSafe(intent, "connectDeviceSn");
        devType = IntentHelper.getStringSafe(intent, "devType");
        // The intent value wins, and the product-id lookup runs only when devType is null or
        // empty.
        if (StringUtil.isNullOrEmpty(devType)) {
            devType = DeviceManager.getInstance().getDevTypeByProdId(prodId);
        }
        discoveryType = IntentHelper.getStringSafe(intent, "discoverType");
        ThirdPartWatchControllerParam controllerParam = new ThirdPartWatchControllerParam(prodId,
            param.getConnectingStateLiveData(), param.getIntegerLiveData());
        controllerParam.setWatchName(watchName);
        controllerParam.setWatchCode(watchCode);
        LogUtil.logInfoFormatted(logTag, true, "mDiscoveryType is {}", discoveryType);
        // Reported before the controller is constructed, so the start stage is already sent even
        // if controller setup throws.
        DeviceConnectingHAManager.getInstance().reportRegisterStage(0,
            "register_start",
            "0", null);
        controller = new ThirdPartWatchDeviceConnectingController(controllerParam);
        // Clears any fail reason on the freshly built controller before the flow proceeds.
        controller.clearFailReason();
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
     * 获取表盘名
     *
     * @return 表盘名
     */
    public String getDeviceName() {
        return controller.getNodeId();
    }

    /**
     * 获取表盘sn
     *
     * @return 表盘sn
     */
    public String getDeviceSn() {
        return controller.getRawDeviceName();
    }

    /**
     * 判断发现类型是否为预注册
     *
     * @return 是否为预注册
     */
    public boolean isPreRegister() {
        // Exact, case-sensitive match; a null discoveryType gives false without throwing.
        return TextUtils.equals(discoveryType, "DISCOVERY_TYPE_DEV_PRE_REGISTER");
    }
    /**
     * 加入常用设备。
     *
     * @param deviceId 设备id
     */
    public void addDeviceToUsual(String deviceId) {
        // Both null and empty ids are rejected, so no request is sent without a device id.
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.logWarn(logTag, "addDeviceToUsual: devId is null.");
            return;
        }
        LogUtil.logInfo(logTag, "addDeviceToUsual: start");
        // Fixed value passed as the first argument of appendConfig.
        String isDefaultHome = "1";
        ConfigRepository.getInstance()
            .appendConfig(isDefaultHome, WallpaperConfig.getCurrentHomeId(), deviceId)
            .retry(2L)
            .subscribe(this::onAddDeviceResult, this::onAddDeviceError);
    }

    public final void onAddDeviceResult(ResponseEntity result) throws Throwable {
        // Logs "true" or "false" for whether a result arrived; a null result is then dropped
        // without further handling.
        LogUtil.logInfo(logTag, "addDeviceToUsual: result." + (result != null));
        if (result != null) {
            // Only code "1" is treated as success; any other code is just logged with its value.
            if ("1".equals(result.getCode())) {
                QueryResponseBean data = (QueryResponseBean) result.getData();
                List deviceDataList = data.getContent();
                // A success response with null content is logged as a failure but not acted on
                // further.
                if (deviceDataList != null) {
                    LogUtil.logInfo(logTag, "addDeviceToUsual: success " + deviceDataList.size());
                } else {
                    LogUtil.logInfo(logTag, "addDeviceToUsual: fail because content is null.");
                }
            } else {
                LogUtil.logInfo(logTag, "addDeviceToUsual: fail = " + result.getCode());
            }
        }
    }

    public final void onAddDeviceError(Throwable e) throws Throwable {
        // Runs once all retries are used up; it logs a fixed message and does not record the
        // throwable.
        LogUtil.logError(logTag, "addDeviceToUsual error");
    }
}
