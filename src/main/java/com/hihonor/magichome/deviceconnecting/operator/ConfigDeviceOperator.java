/*
 * Sends the param's config data to DeviceManager.configDevice and turns its boolean result into an
 * outcome. Success reports the config_device_suc and register_suc stages and notifies default
 * success. Failure reports config_device_fail with an error map built from errInfo and notifies
 * default fail. No result value is produced, so the result type is Void.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.ConfigDeviceOperatorParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.LinkedHashMap;

/**
 * 配网处理者，下发设备配网
 */
public class ConfigDeviceOperator extends AbsBaseOperator<ConfigDeviceOperatorParam, Void> {

    public ConfigDeviceOperator(ConfigDeviceOperatorParam operatorParam) {
        super(operatorParam);
    }

    @Override
    public void doOperate(OperatorCallback<Void> callback) {
        ExternalLogUtil.logFatal(magicHomeTag, "ML&DMMW", "start configDevice");
        DeviceConnectingHAManager.getInstance().reportRegisterStage(0, "", "0", null);
        DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "config_device", "0", null);
        // The outcome is delivered later through onConfigResult by method reference. doOperate
        // itself never notifies, and its callback argument is not used.
        DeviceManager.getInstance().configDevice(operatorParam.getConfigData(), this::onConfigResult);
    }

    public final void onConfigResult(boolean result, String errInfo) {
        LogUtil.logInfoFormatted(logTag, true, "configResult is {}", String.valueOf(result));
        if (result) {
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "config_device_suc", "0", null);
            // Both stages are reported on success, so this operator marks registration as done as
            // well as configuration.
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "register_suc", "0", null);
            notifyDefaultSuccess();
        } else {
            // The error map from buildErrMsgMap gets no extra keys here, and the third report
            // argument stays "0".
            LinkedHashMap<String, String> reportMap = DeviceConnectingHAManager.buildErrMsgMap(errInfo);
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "config_device_fail", "0", reportMap);
            notifyDefaultFail();
        }
    }

}
