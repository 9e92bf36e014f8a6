/*
 * Drives pairing of a third-party BLE device. clearFailReason moves to a worker thread, reports
 * the connecting state and passes through a file-permission gate. That gate may pause the flow
 * until onFilesPermissionResult re-enters it. bindBleDevice then runs a verify operator, whose
 * token becomes the proxy address for a proxy-register operator. When the register process is
 * done, a countdown publishes the remaining seconds on secondary state data. onVerifyComplete
 * stops it and reports success; expiry stops proxy registration and reports a timeout. The
 * registering, registerCountDown and pollingOperator fields link the countdown to these callbacks,
 * and release stops the polling.
 */
package com.hihonor.magichome.deviceconnecting.controller;

import android.text.TextUtils;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.displayconfig.DisplayConfigKey;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.PollingOperator;
import com.hihonor.magichome.deviceconnecting.controller.base.AbsBaseDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.operator.ProxyRegisterDeviceOperator;
import com.hihonor.magichome.deviceconnecting.operator.VerifyBleDeviceOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.IBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.operator.callback.ProcessOperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.controller.ThirdPartBleControllerParam;
import com.hihonor.magichome.deviceconnecting.param.operator.ProxyRegisterDeviceOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.VerifyBleDeviceOperatorParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

/**
 * 第三方蓝牙设备连接控制器。
 *
 * <p>在 {@link AbsBaseDeviceConnectingController} 基础上，实现第三方 BLE 设备的连接流程：</p>
 * <ol>
 *   <li>后台线程：通知"连接设备中"状态，按配置决定是否先请求文件权限</li>
 *   <li>依次执行 VerifyBleDevice → ProxyRegisterDevice</li>
 *   <li>代理注册开始后启动注册倒计时，超时时通知注册超时；{@link #release()} 负责停止倒计时</li>
 * </ol>
 */
public class ThirdPartBleDeviceConnectingController extends
        AbsBaseDeviceConnectingController<ThirdPartBleControllerParam> {
    /**
     * 代理配网操作器
     */
    public IBaseOperator<Void> proxyRegisterOperator;

    /**
     * 标记是否有文件权限
     */
    public boolean hasFilePermission = false;

    /**
     * 请求文件权限标记位
     */
    public boolean permissionRequested = false;

    /**
     * 当前设备，配网设备
     */
    public DeviceInfo deviceInfo;

    /**
     * 是否正在注册中
     */
    public boolean registering = false;

    /**
     * 校验成功后返回的token，代理注册时使用
     */
    public String verifyToken;

    /**
     * 存储的值
     */
    public String storedValue;

    /**
     * 注册设备计时器，单位为s
     */
    public int registerCountDown = 0;

    /**
     * 注册设备计时器轮询器
     */
    public PollingOperator pollingOperator;

    /**
     * 设备id hash值
     */
    public String devIdHash;


    /**
     * A null deviceInfo in the param leaves deviceInfo and devIdHash null; it only logs a warning.
     */
    public ThirdPartBleDeviceConnectingController(ThirdPartBleControllerParam controllerParam) {
        super(controllerParam);
        setDeviceInfo(controllerParam.getDeviceInfo());
    }

    /**
     * 开始连接设备流程
     */
    @Override
    public void clearFailReason() {
        super.clearFailReason();
        ThreadPoolManager.getInstance().execute(this::runConnectFlow);
    }

    private void runConnectFlow() {
        notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_CONNECTING);
        checkFilePermission();
    }

    /**
     * 设置deviceInfo
     *
     * @param deviceInfo 待连接设备
     */
    private void setDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.logWarn(tag, "setDeviceInfo, deviceInfo is null");
            return;
        }
        this.deviceInfo = deviceInfo;

        // 设置设备id hash值
        this.devIdHash = deviceInfo.getDevIdHash();
    }

    /**
     * 获取设备id hash值
     *
     * @return 设备id hash值
     */
    public String getDevIdHash() {
        return this.devIdHash;
    }

    public final void bindBleDevice() {
        // Progress starts here, before verification, because the permission gate may delay this
        // call.
        startConnectProgress();
        verifyBleDevice();
    }

    private void verifyBleDevice() {
        // Passes the param's BLE connection flag and address along with deviceInfo.
        VerifyBleDeviceOperatorParam param = new VerifyBleDeviceOperatorParam(deviceInfo,
                controllerParam.isBleConnected(), controllerParam.getBleAddress());
        IBaseOperator<String> addDeviceOperator = new VerifyBleDeviceOperator(param);
        addOperator(addDeviceOperator);
        addDeviceOperator.startOperator(new OperatorCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Stores the token first; startProxyRegister reads it from this field as the proxy
                // address.
                verifyToken = result;
                registerDeviceObserver();
                startProxyRegister();
            }

            @Override
            public void onFail(String errorCode, String failReason) {
                onConnectFail();
            }
        });
    }

    /**
     * 启动代理注册
     */
    public final void startProxyRegister() {
        ProxyRegisterDeviceOperatorParam param = new ProxyRegisterDeviceOperatorParam(deviceInfo);
        param.setProxyAddress(verifyToken);
        // Kept in a field so reRegister can reach the running operator.
        proxyRegisterOperator = new ProxyRegisterDeviceOperator(param);
        addOperator(proxyRegisterOperator);
        proxyRegisterOperator.startOperator(new ProcessOperatorCallback<Void>() {
            @Override
            public void onProcessDone() {
                // Order on process done: progress updating stops, the countdown starts and then
                // the register-start state is published.
                clearProgressUpdating();
                startRegisterCountDown();
                notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_REGISTER_START);
            }

            @Override
            public void onSuccess(Void result) {
                // The passed values 1000L and 40 are used as they stand.
                startRegisteredPolling(1000L, 40);
            }

            @Override
            public void onFail(String errorCode, String failReason) {
                onConnectFail();
            }

            @Override
            public void onVerifyComplete() {
                // registering is cleared before the countdown is stopped, so any tick that still
                // fires returns early instead of counting down.
                registering = false;
                stopRegisterCountDown();

                // Progress updating resumes once the countdown has stopped.
                setProgressUpdating();

                // 通知完成状态
                notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_REGISTER_SUCCESS);
            }
        });
    }

    /**
     * 重新配网
     */
    public void reRegister() {
        LogUtil.logInfo(tag, "reRegister");
        // Does nothing before startProxyRegister has run, or when the field holds another operator
        // type.
        if (proxyRegisterOperator != null && proxyRegisterOperator instanceof ProxyRegisterDeviceOperator) {
            ((ProxyRegisterDeviceOperator) proxyRegisterOperator).reRegister();
        }
    }

    public final void checkFilePermission() {
        // Once permission is granted, the config lookup is skipped and binding starts directly.
        if (hasFilePermission) {
            LogUtil.logInfo(tag, "hasFilePermission, bindBleDevice");
            bindBleDevice();
            return;
        }

        ConfigInfoApiManager.getInstance().getConfigContentApi().getConfigContentSync("needFilePermissionDevices",
                (supportPermission, jsonString) -> {
                    // The config value is a comma-separated list of device ids matched exactly
                    // against getDeviceId, without trimming. For example, with "a,b" and device id
                    // "b", the second entry matches, the permission dialog is triggered and the
                    // flow returns without binding. An empty value or a false flag binds directly.
                    if (supportPermission && !TextUtils.isEmpty(jsonString)) {
                        String[] permissionDeviceList = jsonString.split(",");
                        for (String deviceModel : permissionDeviceList) {
                            if (TextUtils.equals(deviceModel, controllerParam.getDeviceId())) {
                                LogUtil.logInfo(tag, "getConfigContentSync, requestFilePermission");
                                requestFilePermission();
                                DeviceConnectingHAManager.getInstance().reportGetRegInfoStage(1, "connect_page_show_permission", "0", null);
                                notifyFilePermissionDialog();
                                return;
                            }
                        }
                        LogUtil.logInfo(tag, "getConfigContentSync, not requestFilePermission");
                        bindBleDevice();
                    } else {
                        LogUtil.logInfo(tag, "getConfigContentSync, result is false");
                        bindBleDevice();
                    }
                });
    }

    /**
     * 请求文件权限
     */
    public final void requestFilePermission() {
        // Only the first call reports stage 0 and sets the flag. The flag is never reset, so later
        // requests report nothing.
        if (permissionRequested) {
            return;
        }
        DeviceConnectingHAManager.getInstance().reportGetRegInfoStage(0, "", "0", null);
        permissionRequested = true;
    }

    public final void notifyFilePermissionDialog() {
        // A missing primary state holder means the dialog cannot be shown, so the flow fails
        // instead.
        if (controllerParam.getPrimaryStateData() == null) {
            onConnectFail();
            return;
        }

        // Posting null is itself the signal to show the dialog; no payload is carried.
        controllerParam.getPrimaryStateData().postValue(null);
    }

    /**
     * 请求文件权限true/false回调
     *
     * @param result 结果
     */
    public void onFilesPermissionResult(boolean result) {
        LogUtil.logInfoFormatted(tag, true, "requestFilesPermission is {}", String.valueOf(result));

        // When permission is granted, stage 2 is reported and the flag is set. Re-entering
        // checkFilePermission then goes straight to bindBleDevice. A denial fails the connection.
        if (result) {
            DeviceConnectingHAManager.getInstance().reportGetRegInfoStage(2, "", "0", null);
            hasFilePermission =
                    true;
            checkFilePermission();
        } else {
            onConnectFail();
        }
    }

    /**
     * 启动设备注册计时器
     */
    public final void startRegisterCountDown() {
        LogUtil.logInfo(tag, "startRegisterCountDown");
        // Any earlier poller is stopped first, so only the newest countdown keeps ticking.
        stopRegisterCountDown();

        registering = true;
        // 后台获取注册设备最大计时器，默认30s
        String countDownStr = ConfigInfoApiManager.getInstance().getDisplayConfigApi().getValueFromLocal(
                controllerParam.getDeviceId(),
                DisplayConfigKey.BLE_DEVICE_CONNECT_COUNTDOWN);
        try {
            // Integer.parseInt also throws NumberFormatException for null, so a missing value
            // falls back to 30. For example, "5" makes the ticks publish 5, 4, 3, 2, 1 and then 0,
            // and the 0 tick times out.
            registerCountDown = Integer.parseInt(countDownStr);
        } catch (NumberFormatException e) {
            LogUtil.logError(tag, "countDownStr parse error...");
            registerCountDown = 30;
        }

        // 启动注册轮询器
        pollingOperator = new PollingOperator();
        // Each tick calls tickRegisterCountDown; a polling error calls onCountDownError.
        pollingOperator.startPolling(1000L,
                this::tickRegisterCountDown,
                this::onCountDownError);
    }

    /**
     * 倒计时触发逻辑
     */
    public final void tickRegisterCountDown() {
        // Ticks after success or timeout do nothing.
        if (!registering) {
            return;
        }
        // The current value is published before decrementing, so 0 is shown on the tick that
        // expires.
        notifyCountDownStatus(registerCountDown);
        if (registerCountDown > 0) {
            registerCountDown--;
        } else {
            LogUtil.logInfo(tag, "registerCountDown finish");
            // Timeout order: report the stage, clear registering, stop proxy registration in
            // DeviceManager, publish the timeout state and then stop polling.
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1, "register_verify_fail", "1", null);
            registering = false;
            // 停止代理配网
            DeviceManager.getInstance().stopProxyRegisterDevice();
            notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_REGISTER_TIME_OUT);
            stopRegisterCountDown();
        }
    }

    /**
     * 倒计时报错
     */
    public final void onCountDownError() {
        LogUtil.logError(tag, "startRegisterCountDown error");
        // 停止代理配网
        DeviceManager.getInstance().stopProxyRegisterDevice();
        onConnectFail();
    }

    public final void stopRegisterCountDown() {
        LogUtil.logInfo(tag, "stopRegisterCountDown");
        if (pollingOperator != null) {
            // The operator is stopped but the field keeps it; it is a no-op when no countdown was
            // ever started.
            pollingOperator.stopPolling();
        }
    }

    /**
     * 释放资源，停止注册倒计时
     */
    @Override
    public void release() {
        super.release();
        // Stops any running countdown after the base class releases.
        stopRegisterCountDown();
    }

    /**
     * 通知注册计时器状态
     *
     * @param countDown 注册计时器
     */
    public final void notifyCountDownStatus(int countDown) {
        // Unlike a missing primary holder, a missing secondary holder only skips this update and
        // does not fail the flow.
        if (controllerParam.getSecondaryStateData() == null) {
            LogUtil.logError(tag, "notifyRegisterCountDownStatus fail, due to mRegisterCountDownStatus is null");
            return;
        }

        controllerParam.getSecondaryStateData().postValue(countDown);
    }

    /**
     * 获取验证token
     *
     * @return 验证token
     */
    public String getVerifyToken() {
        return verifyToken;
    }

    /**
     * 获取存储的值
     *
     * @return 存储的值
     */
    public String getStoredValue() {
        return storedValue;
    }

    @Override
    public boolean requiresRegisterIdMatch() {
        // Returns false for this BLE flow, while the router controller returns true.
        return false;
    }
}
