/*
 * Pairs a third-party printer through a chain of asynchronous operators, where each step starts
 * from the success callback of the one before it. When the device's first capability is network
 * configuration, the phone connects to the device, verifies it, sends bound configuration and
 * disconnects before it fetches register info. Otherwise it verifies the device and fetches
 * register info straight away. Both paths end with unbound configuration and then register
 * polling, and any failing step calls onConnectFail. Each operator is passed to addOperator before
 * it starts, and deviceInfo, nodeId and connectResult carry state from one step to the next.
 */
package com.hihonor.magichome.deviceconnecting.controller;

import com.hihonor.hwddmp.discover.Capability;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.controller.base.AbsBaseDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.operator.ConfigPrinterDeviceOperator;
import com.hihonor.magichome.deviceconnecting.operator.ConnectDeviceOperator;
import com.hihonor.magichome.deviceconnecting.operator.DisconnectDeviceOperator;
import com.hihonor.magichome.deviceconnecting.operator.GetRegisterInfoOperator;
import com.hihonor.magichome.deviceconnecting.operator.VerifyPrinterDeviceOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.IBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.controller.ThirdPartPrinterControllerParam;
import com.hihonor.magichome.deviceconnecting.param.operator.ConfigPrinterDeviceOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.ConnectDeviceOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.DisconnectDeviceOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.GetRegisterInfoOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.VerifyPrinterDeviceOperatorParam;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.DeviceInfoUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

/**
 * Description:第三方设备绑定控制器
 */
public class ThirdPartPrinterDeviceConnectingController
        extends AbsBaseDeviceConnectingController<ThirdPartPrinterControllerParam> {

    /**
     * Copied from deviceInfo in updateDeviceInfo; it keeps its previous value when a null device
     * is passed.
     */
    public String devIdHash;

    /**
     * 表示手机是否热点配网
     */
    public boolean configNetwork;

    /**
     * Derived from deviceInfo by DeviceInfoUtil on each non-null update; disconnectDevice hands it
     * to the disconnect operator.
     */
    public String gateAddress;

    /**
     * Replaced after a successful connect, so the verify and configuration steps that follow use
     * the updated device object.
     */
    public DeviceInfo deviceInfo;

    /**
     * wifi连接结果
     */
    public String connectResult;

    /**
     * Assigned only by connectDevice; onPause and onResume forward to it only while configNetwork
     * is true.
     */
    public IBaseOperator<String> connectOperator;

    public ThirdPartPrinterDeviceConnectingController(
            ThirdPartPrinterControllerParam thirdPartControllerParam) {
        super(thirdPartControllerParam);
        // A null device info in the param is ignored, which leaves deviceInfo null until a later
        // update.
        updateDeviceInfo(thirdPartControllerParam.getDeviceInfo());
    }

    /**
     * 连接第三方设备
     */
    private void connectDevice() {
        DeviceConnectingHAManager.getInstance().reportConnectStage(0, "", "0", null);
        ConnectDeviceOperatorParam param =
                new ConnectDeviceOperatorParam(deviceInfo, controllerParam.getLifecycle());
        param.setConnected(false);
        connectOperator = new ConnectDeviceOperator(param);
        // Registered with the base controller before it starts, the same order used for every
        // operator in this class.
        addOperator(connectOperator);
        connectOperator.startOperator(new OperatorCallback<String>() {
            @Override
            public void onSuccess(String result) {
                DeviceConnectingHAManager.getInstance().reportConnectStage(2, "",
                        "0", null);
                // Kept for configPrinterBound, which sends it inside the bound parameters.
                connectResult = result;
                startConnectProgress();
                // Re-applying the device recomputes devIdHash and gateAddress from the object
                // returned after connecting.
                updateDeviceInfo(deviceInfo);
                // The intent is optional; when present, it receives the device under the key
                // Device.
                if (controllerParam.getIntent() != null) {
                    controllerParam.getIntent().putExtra("Device", deviceInfo);
                }

                // 开始验证第三方设备状态
                verifyPrinter();
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                onConnectFail();
            }
        });
    }

    /**
     * 获取设备注册信息
     */
    private void getRegisterInfo() {
        // Reached on both paths: after bound configuration when configNetwork is true, and
        // directly after verification otherwise; the second argument is 20 or 0 accordingly.
        GetRegisterInfoOperatorParam getRegisterInfoParam =
                new GetRegisterInfoOperatorParam(deviceInfo,
                        configNetwork ? 20 : 0);
        IBaseOperator<String> getRegisterInfoOperator =
                new GetRegisterInfoOperator(getRegisterInfoParam);
        addOperator(getRegisterInfoOperator);
        getRegisterInfoOperator.startOperator(new OperatorCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // 注册打印机设备
                configPrinterUnbound();
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                onConnectFail();
            }
        });
    }

    /**
     * 开始连接设备流程，wifi热点配网连接和设备验证放在一起处理
     */
    private void startConnect() {
        notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_CONNECTING);
        // Only the first capability decides the path, so a device listing CONFIG_NETWORK in a
        // later position takes the non-configuration branch.
        Capability capability = ArrayUtils.getItemAt(deviceInfo.getCapabilityList(), 0);

        // Calling equals on the constant means a null first item yields false instead of throwing.
        configNetwork = Capability.CONFIG_NETWORK.equals(capability);
        LogUtil.logInfoFormatted(logTag, true, "isConfigNetwork is {}", String.valueOf(configNetwork));

        if (configNetwork) {
            connectDevice();
        } else {
            // With no connect step, progress starts here rather than in the success callback of
            // connectDevice.
            startConnectProgress();
            verifyPrinter();
        }
    }

    /**
     * 更新deviceInfo和配网网关
     *
     * @param deviceInfo 设备信息
     */
    private void updateDeviceInfo(DeviceInfo deviceInfo) {
        // Guards both the constructor and the post-connect update, leaving the earlier device,
        // hash and gateway in place.
        if (deviceInfo == null) {
            LogUtil.logWarn(logTag, "setDeviceInfo, deviceInfo is null");
            return;
        }
        this.deviceInfo = deviceInfo;
        devIdHash = deviceInfo.getDevIdHash();
        gateAddress = DeviceInfoUtil.getGateAddress(this.deviceInfo);
    }
    /**
     * 验证第三方设备
     */
    private void verifyPrinter() {
        VerifyPrinterDeviceOperatorParam param = new VerifyPrinterDeviceOperatorParam(deviceInfo);
        IBaseOperator<String> operator = new VerifyPrinterDeviceOperator(param);
        addOperator(operator);
        operator.startOperator(new OperatorCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The verification result becomes nodeId, which both configPrinterBound and
                // configPrinterUnbound send.
                nodeId = result;
                registerDeviceObserver();
                DeviceConnectingHAManager.getInstance().reportGetRegInfoStage(0, "", "0", null);
                // Only the network-configuration path needs the bound step; the other path goes
                // straight to register info.
                if (configNetwork) {
                    configPrinterBound();
                } else {
                    getRegisterInfo();
                }
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                onConnectFail();
            }
        });
    }

    @Override
    public void release() {
        super.release();
        // Disconnect runs on every release, whichever path was taken, and no callback observes its
        // result.
        disconnectDevice();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The instanceof check also excludes a null operator; pause is forwarded only on the
        // network-configuration path.
        if (configNetwork
                && connectOperator != null
                && connectOperator instanceof ConnectDeviceOperator) {
            ((ConnectDeviceOperator) connectOperator).onPause();
        }
    }

    @Override
    public void clearFailReason() {
        super.clearFailReason();
        // 切换到子线程进行业务的处理，防止阻塞主线程
        ThreadPoolManager.getInstance()
                .execute(
                        new Runnable() {
                            @Override
                            public void run() {
                                // A retry after failure restarts the whole flow on a pool thread,
                                // re-reading the capability and choosing the path again.
                                ThirdPartPrinterDeviceConnectingController.this.startConnect();
                            }
                        });
    }

    /**
     * 配网第三方设备
     */
    public final void configPrinterBound() {
        // Besides deviceInfo and nodeId, the bound configuration carries connectResult and the
        // printer serial and model from the controller param.
        ConfigPrinterDeviceOperatorParam params =
                ConfigPrinterDeviceOperatorParam.createBoundParam(
                        deviceInfo, nodeId, connectResult,
                        controllerParam.getPrinterSerial(),
                        controllerParam.getPrinterModel()
                );
        IBaseOperator<Void> operator = new ConfigPrinterDeviceOperator(params);
        addOperator(operator);
        operator.startOperator(new OperatorCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // 子设备上报，网配完成
                disconnectDevice();
                // The connection to the device is dropped before register info is fetched; the
                // failure branch also disconnects before reporting failure.
                DeviceConnectingHAManager.getInstance()
                        .reportGetRegInfoStage(1, "get_reginfo", "0", null);
                getRegisterInfo();
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                disconnectDevice();
                onConnectFail();
            }
        });
    }

    /**
     * 注册第三方设备
     */
    public final void configPrinterUnbound() {
        ConfigPrinterDeviceOperatorParam params =
                ConfigPrinterDeviceOperatorParam.createUnboundParam(deviceInfo, nodeId);
        IBaseOperator<Void> operator = new ConfigPrinterDeviceOperator(params);
        addOperator(operator);
        // This is the last operator on both paths; on success it hands over to
        // startRegisteredPolling with the arguments 1000 and 40.
        operator.startOperator(new OperatorCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // 子设备上报无网配成功,开始轮询注册信息
                startRegisteredPolling(1000, 40);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                onConnectFail();
            }
        });
    }

    /**
     * 断开设备连接
     */
    public final void disconnectDevice() {
        // Uses the gateAddress computed at the most recent non-null device update.
        DisconnectDeviceOperatorParam params = new DisconnectDeviceOperatorParam(deviceInfo, gateAddress);
        IBaseOperator<Void> disconnectDeviceOperator = new DisconnectDeviceOperator(params);
        addOperator(disconnectDeviceOperator);
        // Started with a null callback, so success or failure of the disconnect does not change
        // the controller's state.
        disconnectDeviceOperator.startOperator(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: resume is scheduled on the connect operator only while configuring the
        // network.
        if (configNetwork
                && connectOperator != null
                && connectOperator instanceof ConnectDeviceOperator) {
            ConnectDeviceOperator connectDeviceOperator = (ConnectDeviceOperator) connectOperator;
            connectDeviceOperator.scheduleResume();
        }
    }

    public String getDevIdHash() {
        return devIdHash;
    }

    @Override
    public boolean requiresRegisterIdMatch() {
        return true;
    }

    public String getNodeId() {
        // Set by the success callback of verifyPrinter; before verification succeeds, it holds
        // whatever the base class gave it.
        return nodeId;
    }

    public String getDeviceId() {
        // deviceId is inherited and never assigned in this class.
        return deviceId;
    }

}
