/*
 * Connects an AP video device through a chain of steps. startConnecting reports the connecting
 * state, starts progress and then calls verifyDevice. A successful verification stores its String
 * result in nodeId and calls sendConfig, which builds the config operator from deviceInfo, ssid,
 * deviceTypeStr and nodeId. When config succeeds, registration polling starts after a one-second
 * delay, and a failure at any operator goes to onConnectFail. clearFailReason reruns the whole
 * chain on a pool thread.
 */
package com.hihonor.magichome.deviceconnecting.controller;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.DeviceType;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.controller.base.AbsBaseDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.operator.SendConfigAPVideoOperator;
import com.hihonor.magichome.deviceconnecting.operator.VerifyAPVideoDeviceOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.IBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.controller.APVideoControllerParam;
import com.hihonor.magichome.deviceconnecting.param.operator.ConfigAPVideoOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.VerifyAPVideoDeviceOperatorParam;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;

/**
 * AP 视频设备配网控制器
 */
public class APVideoDeviceConnectingController
        extends AbsBaseDeviceConnectingController<APVideoControllerParam> {

    /**
     * Written by setDeviceInfo; getDeviceHash, sendConfig and verifyDevice use it without a null
     * check, so they need a non-null DeviceInfo to have been set first.
     */
    public DeviceInfo deviceInfo;

    /**
     * Hex form of the device type taken from DeviceType.toHexString; when the device type is null
     * it keeps its previous value, which starts as null.
     */
    public String deviceTypeStr;

    public String ssid;

    public APVideoDeviceConnectingController(APVideoControllerParam controllerParam) {
        super(controllerParam);
        setDeviceInfo(controllerParam.getDeviceInfo());
    }

    public String getDeviceHash() {
        return deviceInfo.getDevIdHash();
    }

    @Override
    public boolean requiresRegisterIdMatch() {
        return true;
    }

    /**
     * Returns nodeId, which holds the verification operator's result once verifyDevice has
     * succeeded.
     */
    public String getVerifyResult() {
        return nodeId;
    }

    public String getConfigState() {
        return deviceId;
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        super.release();

    }

    /**
     * 开始连接设备的流程
     */
    public final void startConnecting() {
        notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_CONNECTING);
        startConnectProgress();
        // Verification runs last here because its success callback is what triggers sendConfig
        // and, after that, registration polling.
        verifyDevice();
    }

    /**
     * 发配网
     */
    public final void sendConfig() {
        ConfigAPVideoOperatorParam configAPVideoOperatorParam =
                new ConfigAPVideoOperatorParam(deviceInfo);
        configAPVideoOperatorParam.setApPassword(deviceTypeStr);
        configAPVideoOperatorParam.setVideoDeviceId(ssid);
        configAPVideoOperatorParam.setApSsid(nodeId);
        configAPVideoOperatorParam.setProductId(deviceInfo.getProductId());

        IBaseOperator<Void> configApSoundDeviceOperator =
                new SendConfigAPVideoOperator(configAPVideoOperatorParam);

        // The config operator is registered with the base controller before it starts, the same
        // way the verify operator is.
        addOperator(configApSoundDeviceOperator);
        // Success hands over to startRegisteredPolling with the arguments 2000L and 40 after a
        // 1000 ms wait, and failure reports through onConnectFail without retrying.
        configApSoundDeviceOperator.startOperator(new OperatorCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // 延时后开始轮询设备注册结果
                UiUtil.postDelayed(() -> startRegisteredPolling(2000L, 40), 1000L);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                onConnectFail();
            }
        });
    }

    /**
     * 保存设备信息，并取出 ssid 与设备类型
     */
    public final void setDeviceInfo(DeviceInfo deviceInfo) {
        // A null argument is logged and ignored, which keeps any earlier deviceInfo, ssid and
        // deviceTypeStr; when this happens in the constructor, all three stay null.
        if (deviceInfo == null) {
            LogUtil.logInfo(logTag, "setDeviceInfo, deviceInfo is null");
            return;
        }
        this.deviceInfo = deviceInfo;
        ssid = deviceInfo.getSsid();
        DeviceType deviceType = deviceInfo.getDeviceType();
        if (deviceType != null) {
            deviceTypeStr = deviceType.toHexString();
        }
    }

    /**
     * 校验设备，成功后发配网
     */
    public final void verifyDevice() {
        ExternalLogUtil.logWarn(mLinkLogTag,
                "ML&DMMW", "verifyDevice Ssid:" + deviceInfo.getSsid());
        VerifyAPVideoDeviceOperatorParam verifyDeviceOperatorParam =
                new VerifyAPVideoDeviceOperatorParam(deviceInfo);
        IBaseOperator<String> verifyDeviceOperator =
                new VerifyAPVideoDeviceOperator(verifyDeviceOperatorParam);
        addOperator(verifyDeviceOperator);

        verifyDeviceOperator.startOperator(new OperatorCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // nodeId must be set before sendConfig runs, because sendConfig reads it when it
                // builds the config parameter.
                nodeId = result;
                sendConfig();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                onConnectFail();
            }
        });
    }


    /**
     * 重置后重新执行连接动作
     */
    @Override
    public void clearFailReason() {
        super.clearFailReason();
        // After the base reset, the chain restarts on a ThreadPoolManager thread rather than the
        // caller's thread, and each call starts a fresh verify-and-config run.
        ThreadPoolManager.getInstance().execute(this::startConnecting);

    }


}
