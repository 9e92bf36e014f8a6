/*
 * Drives the connection of a third-party health device through a chain of asynchronous steps, each
 * started from the previous step's success callback: an optional file permission gate, fetching
 * register info, verifying the BLE device, configuring it, then polling for registration. Calling
 * clearFailReason starts the chain on a pool thread. Any failed step ends in onConnectFail. The
 * fields hasFilePermission and filePermissionRequested carry the permission state from the first
 * pass to the pass resumed by onFilePermissionResult.
 */
package com.hihonor.magichome.deviceconnecting.controller;

import android.text.TextUtils;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.controller.base.AbsBaseDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.operator.ConfigDeviceOperator;
import com.hihonor.magichome.deviceconnecting.operator.GetRegisterInfoOperator;
import com.hihonor.magichome.deviceconnecting.operator.VerifyBleDeviceOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.IBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.controller.ThirdPartHealthControllerParam;
import com.hihonor.magichome.deviceconnecting.param.operator.ConfigDeviceOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.GetRegisterInfoOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.VerifyBleDeviceOperatorParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

/**
 * 三方健康设备控制器
 */
public class ThirdPartHealthDeviceConnectingController
        extends AbsBaseDeviceConnectingController<ThirdPartHealthControllerParam> {
    /**设备信息*/
    public DeviceInfo deviceInfo;
    /**设备ID哈希*/
    public String devIdHash;
    /**校验通过后设备返回的校验码*/
    public String verifiedCode;
    /**连接标识*/
    public String connectingTag;
    /**是否具备文件权限*/
    public boolean hasFilePermission = false;
    /**是否已经请求过文件权限*/
    public boolean filePermissionRequested = false;

    /**
     * Device info is stored before any step runs because every operator param later reads
     * deviceInfo; a null info is only logged, leaving deviceInfo and devIdHash null.
     */
    public ThirdPartHealthDeviceConnectingController(ThirdPartHealthControllerParam param) {
        super(param);
        setDeviceInfo(param.getDeviceInfo());
    }

    @Override
    public boolean requiresRegisterIdMatch() {
        return false;
    }

    @Override
    public void clearFailReason() {
        // The base class clears its failure state first, then the whole flow restarts, so each
        // call to this method begins a new connecting attempt.
        super.clearFailReason();
        // 在线程池中执行连接流程
        ThreadPoolManager.getInstance().execute(this::startConnecting);
    }

    private void startConnecting() {
        // The connecting state is published before the permission check, so it is shown even when
        // the flow then stops at the permission page.
        notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_CONNECTING);
        checkFilePermission();
    }

    private void checkFilePermission() {
        // On the pass resumed after a granted permission, the remote config lookup is skipped and
        // binding starts directly.
        if (hasFilePermission) {
            LogUtil.log(tag, "hasFilePermission, bindBleDevice");
            bindBleDevice();
        } else {
            ConfigInfoApiManager.getInstance().getConfigContentApi().getConfigContentSync("needFilePermissionDevices",
                    (result, content) -> onFilePermissionConfig(result, content));
        }
    }

    private void bindBleDevice() {
        // Progress starts only once binding begins, not while the flow waits on permission.
        startConnectProgress();
        fetchRegisterInfo();
    }

    private void onFilePermissionConfig(boolean result, String configContent) {
        // A failed or empty config lookup is treated as no device needing permission, so binding
        // goes ahead instead of failing.
        if (!result || TextUtils.isEmpty(configContent)) {
            LogUtil.log(tag, "getConfigContentSync, result is false");
            bindBleDevice();
            return;
        }
        // The config is a comma-separated list of device IDs compared exactly, without trimming:
        // for "a,b" and device ID "b" the permission path is taken, but an entry " b" would not
        // match.
        String[] contentArr = configContent.split(",");
        for (String content : contentArr) {
            if (TextUtils.equals(content, controllerParam.getDeviceId())) {
                LogUtil.log(tag, "getConfigContentSync, requestFilePermission");
                requestFilePermission();
                // Stage 1 is reported on every match, unlike stage 0, which requestFilePermission
                // reports only once.
                DeviceConnectingHAManager.getInstance().reportGetRegInfoStage(1,
                        "connect_page_show_permission", "0", null);
                notifyPermissionPage();
                return;
            }
        }
        // 该设备无需文件权限，直接绑定
        LogUtil.log(tag, "getConfigContentSync, not requestFilePermission");
        bindBleDevice();
    }

    private void requestFilePermission() {
        // The flag keeps stage 0 from being reported again when the flow is restarted and the
        // device still needs permission.
        if (!filePermissionRequested) {
            DeviceConnectingHAManager.getInstance().reportGetRegInfoStage(0,
                    "", "0", null);
            filePermissionRequested = true;
        }
    }

    private void notifyPermissionPage() {
        // Posting null to the state data signals the permission page; without that holder there is
        // no way to ask, so the attempt fails.
        if (controllerParam.getStateData() == null) {
            onConnectFail();
        } else {
            controllerParam.getStateData().postValue(null);
        }
    }

    private void setDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.log(tag, "setDeviceInfo, deviceInfo is null");
        } else {
            this.deviceInfo = deviceInfo;
            devIdHash = deviceInfo.getDevIdHash();
        }
    }

    /**
     * 申请文件权限结果
     */
    public void onFilePermissionResult(boolean isSuccess) {
        LogUtil.logFormat(tag, true, "requestFilesPermissionResult is {}", String.valueOf(isSuccess));
        // On success, stage 2 is reported and the flag is set before re-entering
        // checkFilePermission, which then goes straight to bindBleDevice; a denial ends the
        // attempt.
        if (isSuccess) {
            DeviceConnectingHAManager.getInstance().reportGetRegInfoStage(
                    2, "", "0", null);
            hasFilePermission = true;
            // 申请成功后继续走绑定流程
            checkFilePermission();
        } else {
            onConnectFail();
        }
    }

    public final void fetchRegisterInfo() {
        // The returned register string is not used; success only reports the register stage and
        // moves on to verification.
        GetRegisterInfoOperatorParam param = new GetRegisterInfoOperatorParam(deviceInfo, 0);
        IBaseOperator<String> operator = new GetRegisterInfoOperator(param);
        addOperator(operator);
        operator.startOperator(new OperatorCallback<String>() {
            @Override
            public void onSuccess(String data) {
                DeviceConnectingHAManager.getInstance().reportRegisterStage(0, "", "0", null);
                verifyBleDevice();
            }

            @Override
            public void onFail(String failCode, String failMsg) {
                onConnectFail();
            }
        });
    }

    private void verifyBleDevice() {
        // Verification takes the connected flag and the health token from the controller param.
        VerifyBleDeviceOperatorParam param = new VerifyBleDeviceOperatorParam(deviceInfo,
                controllerParam.isConnected(), controllerParam.getHealthToken());
        IBaseOperator<String> operator = new VerifyBleDeviceOperator(param);
        addOperator(operator);
        operator.startOperator(new OperatorCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // verifiedCode must be stored before configDevice, which reads the field to build
                // its param; the device observer is registered before configuration starts.
                verifiedCode = data;
                registerDeviceObserver();
                configDevice();
            }

            @Override
            public void onFail(String failCode, String failMsg) {
                onConnectFail();
            }
        });
    }

    public final void configDevice() {
        ConfigDeviceOperatorParam param = new ConfigDeviceOperatorParam(deviceInfo, verifiedCode);
        IBaseOperator<Void> operator = new ConfigDeviceOperator(param);
        addOperator(operator);
        operator.startOperator(new OperatorCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // Registration polling is started with 1000L and 40, and only after configuration
                // succeeds.
                startRegisteredPolling(1000L, 40);
            }

            @Override
            public void onFail(String failCode, String failMsg) {
                onConnectFail();
            }
        });
    }

    public String getDevIdHash() {
        return devIdHash;
    }

    public String getVerifiedCode() {
        return verifiedCode;
    }

    public String getConnectingTag() {
        return connectingTag;
    }
}
