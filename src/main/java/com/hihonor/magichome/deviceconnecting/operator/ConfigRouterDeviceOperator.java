/*
 * Starts device configuration from the param's config data and reports the device's online state
 * as the result. Verification arrives through onVerifyResultDetail. An online device reports
 * config_device_suc and delivers the network name as the String result. An offline device reports
 * config_device_fail, tagged with a Wi-Fi cause when the phone has no Wi-Fi connection, and
 * notifies default fail.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.text.TextUtils;

import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.ConfigDeviceOperatorParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.ConnectionUtil;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.LinkedHashMap;

public class ConfigRouterDeviceOperator extends AbsBaseOperator<ConfigDeviceOperatorParam, String> {
    public ConfigRouterDeviceOperator(ConfigDeviceOperatorParam operatorParam) {
        super(operatorParam);
    }

    @Override
    public boolean isInvalidCommonParam() {
        if (operatorParam == null) {
            LogUtil.logError(logTag, "isInvalidCommonParam");
            notifyDefaultFail();
            return true;
        }
        return false;
    }

    @Override
    public void doOperate(OperatorCallback<String> callback) {
        // A null or empty config data string fails at once, before any stage is reported.
        if (TextUtils.isEmpty(operatorParam.getConfigData())) {
            LogUtil.logInfo(logTag, "node id is null");
            notifyDefaultFail();
            return;
        }
        ExternalLogUtil.logFatal(magicHomeTag, "ML&DMMW", "start configDevice...");
        DeviceConnectingHAManager.getInstance().reportRegisterStage(0, "", "0", null);
        DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "config_device", "0", null);
        // The second argument is an empty string. The result comes only through
        // onVerifyResultDetail, since onVerifyResult is left empty.
        DeviceManager.getInstance().configDevice(operatorParam.getConfigData(), "", new DeviceManager.DeviceVerifyListener() {
            @Override
            public void onVerifyResult(boolean result, String errInfo) {

            }

            @Override
            public void onVerifyResultDetail(boolean isOnline, String networkName, String errInfo) {
                LogUtil.logInfoFormatted(logTag, true, "configStatus is {}", String.valueOf(isOnline));
                if (!isOnline) {
                    // Wi-Fi state is read from the application context when the result arrives,
                    // not when configuration started.
                    boolean wifiConnected = ConnectionUtil.isWifiConnected(HonorApplicationUtil.getContext());
                    LinkedHashMap<String, String> reportMap = DeviceConnectingHAManager.buildErrMsgMap(errInfo);
                    LogUtil.logInfoFormatted(logTag, true, "wifiConnected is {}", String.valueOf(wifiConnected));
                    if (!wifiConnected) {
                        // put replaces any isRealFailCode that buildErrMsgMap already placed in
                        // the map, so the Wi-Fi cause wins when both apply.
                        reportMap.put("isRealFailCode", "config_device_fail_WIFI_NOT_CONNECTED");
                    }
                    DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "config_device_fail", "1", reportMap);
                    notifyDefaultFail();
                } else {
                    DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "config_device_suc", "0", null);
                    // networkName becomes the operator's String result and is passed as given,
                    // with no null or empty check.
                    notifySuccess(networkName);
                }
            }
        });
    }

}
