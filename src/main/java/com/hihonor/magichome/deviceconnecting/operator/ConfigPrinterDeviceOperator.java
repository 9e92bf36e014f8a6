/*
 * Configures a printer through DeviceManager.configDeviceForPrinter in one of two modes chosen by
 * the param's isBound flag. When the flag is true, mode 1 sends a netCfg JSON built from the param
 * and waits on disconnectListener. Otherwise mode 2 sends no config and waits on registerListener.
 * Both listeners map a true result to the config_device_suc stage and default success, and a false
 * result to config_device_fail with an error map and default fail.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.ConfigPrinterDeviceOperatorParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.LogUtil;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置打印机的处理类，主要完成以下两个操作：
 * 1. 发送网络配置信息给打印机
 * 2. 注册打印机
 */
public class ConfigPrinterDeviceOperator extends AbsBaseOperator<ConfigPrinterDeviceOperatorParam, Void> {
    /**
     * Created once per operator and routed to onDisconnectResult, which handles the mode 1 result.
     */
    public DeviceManager.DisConnectDeviceListener disconnectListener = this::onDisconnectResult;

    public DeviceManager.ProxyRegisterDeviceListener registerListener = new DeviceManager.ProxyRegisterDeviceListener() {
        @Override
        public void onRegisterResult(boolean result, String errInfo) {
            LogUtil.logInfoFormatted(logTag, true, "onProxyRegisterDevice, result: {}", String.valueOf(result));
            if (result) {
                DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "config_device_suc", "0", null);
                notifyDefaultSuccess();
            } else {
                LinkedHashMap<String, String> reportMap = DeviceConnectingHAManager.buildErrMsgMap(errInfo);
                // Failures on both printer paths pass "1" as the third report argument, while the
                // success paths pass nothing but null maps and use "0".
                DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "config_device_fail", "1",  reportMap);
                notifyDefaultFail();
            }
        }

        @Override
        public void onProcess(int process) {

        }
    };

    public ConfigPrinterDeviceOperator(ConfigPrinterDeviceOperatorParam operatorParam) {
        super(operatorParam);
    }

    @Override
    public void doOperate(OperatorCallback<Void> callback) {
        // The flag is read from isBound(): true selects mode 1 network configuration and false
        // selects mode 2 registration.
        boolean isConfigNetwork = operatorParam.isBound();
        LogUtil.logInfoFormatted(logTag, true, "isConfigNetwork is {}", String.valueOf(isConfigNetwork));
        // Stage config_device is reported before either mode starts. Unlike the config paths of
        // the other operators in this package, no stage 0 report is made first.
        DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "config_device", "0", null);
        if (isConfigNetwork) {
            LogUtil.logInfo(logTag, "start config network");
            // Mode 1 passes the netCfg string and only disconnectListener, so registerListener
            // plays no part in this path.
            DeviceManager.getInstance().configDeviceForPrinter(operatorParam.getPrinterModel(), buildNetCfg(), 1, null, disconnectListener);
        } else {
            LogUtil.logInfo(logTag, "start registerDevice");
            // Mode 2 passes a null config and only registerListener.
            DeviceManager.getInstance().configDeviceForPrinter(operatorParam.getPrinterModel(), null, 2, registerListener, null);
        }
    }

    /**
     * Produces {"netCfg":{"deviceIp":…,"ssid":…,"pswd":…}} from getPrinterIp, getPrinterName and
     * getPrinterId, in that order. The password key is pswd, not the pwd used by the cloud
     * operator. On JSONException the error is logged and the partly built object is returned.
     */
    public final String buildNetCfg() {
        JSONObject jsonObject = new JSONObject();
        JSONObject netCfg = new JSONObject();
        try {
            netCfg.put("deviceIp", operatorParam.getPrinterIp());
            netCfg.put("ssid", operatorParam.getPrinterName());
            netCfg.put("pswd", operatorParam.getPrinterId());
            jsonObject.put("netCfg", netCfg);
        } catch (JSONException e) {
            LogUtil.logError(logTag, "getNetCfg, generate register info for JSONException");
        }
        return jsonObject.toString();
    }

    /**
     * Handles the mode 1 result; its success and failure reports match those of registerListener.
     */
    public final void onDisconnectResult(boolean result, String errInfo) {
        LogUtil.logInfoFormatted(logTag, true, "DisConnectDeviceListener, result: {}", String.valueOf(result));
        if (result) {
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "config_device_suc", "0", null);
            notifyDefaultSuccess();
        } else {
            LinkedHashMap<String, String> reportMap = DeviceConnectingHAManager.buildErrMsgMap(errInfo);
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "config_device_fail", "1", reportMap);
            notifyDefaultFail();
        }
    }
}
