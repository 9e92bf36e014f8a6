/*
 * Connects a third-party Matter device through a fixed chain of asynchronous operators, each
 * started from the previous one's success callback: fetch register info, verify the device with
 * Matter values from the controller param, configure it with the returned code, then poll for
 * registration. Calling clearFailReason starts the chain on a pool thread. Each operator is added
 * to the base controller before it starts, and a failure at any step ends in onConnectFail. Unlike
 * the health controller, this flow has no file permission step and reports no stages.
 */
package com.hihonor.magichome.deviceconnecting.controller;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.controller.base.AbsBaseDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.operator.ConfigDeviceOperator;
import com.hihonor.magichome.deviceconnecting.operator.GetRegisterInfoOperator;
import com.hihonor.magichome.deviceconnecting.operator.VerifyMatterDeviceOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.IBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.controller.ThirdPartMatterControllerParam;
import com.hihonor.magichome.deviceconnecting.param.operator.ConfigDeviceOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.GetRegisterInfoOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.VerifyMatterDeviceOperatorParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

/**
 * 三方matter设备控制器
 */
public class ThirdPartMatterDeviceConnectingController
        extends AbsBaseDeviceConnectingController<ThirdPartMatterControllerParam> {
    /**设备信息*/
    public DeviceInfo deviceInfo;
    /**设备ID哈希*/
    public String devIdHash;
    /**校验通过后设备返回的校验码*/
    public String verifiedCode;
    /**连接标识*/
    public String connectingTag;

    public ThirdPartMatterDeviceConnectingController(ThirdPartMatterControllerParam param) {
        super(param);
        // Device info is stored up front because every operator param reads deviceInfo; a null
        // info is only logged and leaves the fields null.
        setDeviceInfo(param.getDeviceInfo());
    }

    @Override
    public boolean requiresRegisterIdMatch() {
        return false;
    }

    @Override
    public void clearFailReason() {
        // The base failure state is cleared first, then the flow restarts, so each call begins a
        // new attempt.
        super.clearFailReason();
        // 在线程池中执行连接流程
        ThreadPoolManager.getInstance().execute(this::connectAndConfigure);
    }

    private void connectAndConfigure() {
        // Status and progress are both published before the first operator starts.
        notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_CONNECTING);
        startConnectProgress();
        fetchRegisterInfo();
    }

    private void setDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.log(tag, "setDeviceInfo, deviceInfo is null");
        } else {
            this.deviceInfo = deviceInfo;
            devIdHash = deviceInfo.getDevIdHash();
        }
    }

    private void fetchRegisterInfo() {
        // The returned register string is ignored; success goes straight to verification.
        GetRegisterInfoOperatorParam param = new GetRegisterInfoOperatorParam(deviceInfo, 0);
        IBaseOperator<String> operator = new GetRegisterInfoOperator(param);
        addOperator(operator);
        operator.startOperator(new OperatorCallback<String>() {
            @Override
            public void onSuccess(String data) {
                verifyMatterDevice();
            }

            @Override
            public void onFail(String failCode, String failMsg) {
                onConnectFail();
            }
        });
    }

    private void verifyMatterDevice() {
        // Matter values are copied from the controller param onto the verify param before the
        // operator starts.
        VerifyMatterDeviceOperatorParam param = new VerifyMatterDeviceOperatorParam(deviceInfo);
        param.setMatterNodeId(controllerParam.getMatterNodeId());
        param.setMatterSetupCode(controllerParam.getMatterVendorId());
        param.setMatterFabricId(controllerParam.getMatterDeviceType());
        param.setMatterProductId(controllerParam.getMatterFabric());
        IBaseOperator<String> operator = new VerifyMatterDeviceOperator(param);
        addOperator(operator);
        operator.startOperator(new OperatorCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // verifiedCode must be set before configDevice reads it, and the observer is
                // registered before configuration begins.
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

    private void configDevice() {
        ConfigDeviceOperatorParam param = new ConfigDeviceOperatorParam(deviceInfo, verifiedCode);
        IBaseOperator<Void> operator = new ConfigDeviceOperator(param);
        addOperator(operator);
        operator.startOperator(new OperatorCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // Polling starts only after configuration succeeds, with 2000L, twice the health
                // controller's 1000L, and the same 40.
                startRegisteredPolling(2000L, 40);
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
