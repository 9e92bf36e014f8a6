/*
 * Runs the proxy registration step of device installation through the device manager and reports
 * each stage to DeviceConnectingHAManager. doOperate reads the product's device-verify display
 * setting, reports the start stages and passes proxyRegisterListener to proxyRegisterDevice. The
 * listener turns progress values 1 and 2 into verification events on a ProcessOperatorCallback
 * when verification is enabled, and turns the final result into success or failure. reRegister
 * repeats the request with the same listener and settings.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.text.TextUtils;

import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.displayconfig.DisplayConfigKey;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.operator.callback.ProcessOperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.ProxyRegisterDeviceOperatorParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * <pre>
 * Description: 安装-代理注册
 * </pre>
 */
public class ProxyRegisterDeviceOperator extends AbsBaseOperator<ProxyRegisterDeviceOperatorParam, Void> {
    /**
     * Set only when the callback given to doOperate is a ProcessOperatorCallback; otherwise it
     * stays null and progress events reach no callback.
     */
    public ProcessOperatorCallback<Void> processCallback;

    /**
     * Display config value for the product; only the exact string "1" enables the verification
     * events in onProcess.
     */
    public String deviceVerify;

    public ProxyRegisterDeviceOperator(ProxyRegisterDeviceOperatorParam operatorParam) {
        super(operatorParam);
    }

    @Override
    public void doOperate(OperatorCallback<Void> callback) {
        if (callback instanceof ProcessOperatorCallback) {
            this.processCallback = (ProcessOperatorCallback<Void>) callback;
        }
        ExternalLogUtil.logFatal(magicHomeTag, "ML&DMMW", "start proxy register device");

        deviceVerify = ConfigInfoApiManager
                .getInstance()
                .getDisplayConfigApi()
                .getValueFromLocal(operatorParam.getDeviceInfo().getProductId(), DisplayConfigKey.DEVICE_VERIFY);

        // Stage 0 is reported before the stage 1 proxy_register event; reRegister reports only
        // stage 1.
        DeviceConnectingHAManager.getInstance().reportRegisterStage(0, "","0", null);
        DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "proxy_register","0", null);

        DeviceManager.getInstance().proxyRegisterDevice("com.hihonor.magichome",
                operatorParam.getDeviceInfo().getProductId(), operatorParam.getProxyAddress(), proxyRegisterListener);
    }

    /**
     * Created with the instance, so doOperate and reRegister share one listener and the same
     * result handling.
     */
    public DeviceManager.ProxyRegisterDeviceListener proxyRegisterListener = new DeviceManager.ProxyRegisterDeviceListener() {
        @Override
        public void onRegisterResult(boolean result, String errorStage) {
            ExternalLogUtil.logVerbose(mLinkTag, "ML&DMMW", true,
                    "onProxyRegisterDevice, result: {}", String.valueOf(result));
            if (result) {
                DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "proxy_register_suc","0", null);
            } else {
                // A failure report carries the error stage in its message map before the operation
                // fails.
                DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "proxy_register_fail","1", DeviceConnectingHAManager.buildErrMsgMap(errorStage));
            }
            handleProxyRegisterDeviceResult(result);
        }

        @Override
        public void onProcess(int process) {
            LogUtil.logInfoFormatted(logTag, true, "onProcess = {}", String.valueOf(process));
            // Progress values other than 1 and 2 are only logged.
            if (process == 1) {
                LogUtil.logInfoFormatted(logTag, true, "deviceVerify is {}", String.valueOf(deviceVerify));
                if (TextUtils.equals(deviceVerify, "1")) {
                    DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "register_verify_start", "0" ,null);
                    if (processCallback != null) {
                        processCallback.onProcessDone();
                    }
                }
            } else if (process == 2) {
                if (TextUtils.equals(deviceVerify, "1")) {
                    DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "register_verify_suc", "0",null);
                    if (processCallback != null) {
                        processCallback.onVerifyComplete();
                    }
                }
            }
        }
    };

    /**
     * 处理设备注册结果
     *
     * @param success 是否注册成功
     */
    public final void handleProxyRegisterDeviceResult(boolean success) {
        // Success reports the register_suc stage before notifying; failure notifies without a
        // further report here.
        LogUtil.logInfoFormatted(logTag, true, "handleProxyRegisterDeviceResult is {}",
                String.valueOf(success));
        if (success) {
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "register_suc", "0",null);
            notifyDefaultSuccess();
        } else {
            notifyDefaultFail();
        }
    }

    /**
     * 重新代理注册设备
     */
    public void reRegister() {
        // Uses the deviceVerify and processCallback left by the last doOperate; if doOperate never
        // ran, deviceVerify is null and the verification events are skipped.
        LogUtil.logInfo(logTag, "reRegister");

        DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "proxy_register","0", null);
        DeviceManager.getInstance().proxyRegisterDevice("com.hihonor.magichome",
                operatorParam.getDeviceInfo().getProductId(), operatorParam.getProxyAddress(), proxyRegisterListener);
    }

}
