/*
 * Adds a third-party Wi-Fi device by chaining asynchronous operators, where each success callback
 * starts the next step and any failure ends in onConnectFail. clearFailReason starts the chain on
 * a pool thread: fetch register info, connect to the device only when needConnect is true, request
 * a PIN, verify the device to get a nodeId, send the SSID and password, then start a bind check.
 * State gathered on the way (registerInfo, nodeId, deviceInfo) lives in fields that later steps
 * and getters read. Lifecycle pause, resume and release are passed on to the connect operator or
 * turned into a disconnect.
 */
package com.hihonor.magichome.deviceconnecting.controller;

import android.text.TextUtils;

import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.MagicHomeLifecycleObserver;
import com.hihonor.magichome.deviceconnecting.controller.base.AbsBaseDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.operator.ConnectDeviceOperator;
import com.hihonor.magichome.deviceconnecting.operator.DisconnectDeviceOperator;
import com.hihonor.magichome.deviceconnecting.operator.GetRegisterInfoOperator;
import com.hihonor.magichome.deviceconnecting.operator.RequestPinOperator;
import com.hihonor.magichome.deviceconnecting.operator.SendNetCfgOperator;
import com.hihonor.magichome.deviceconnecting.operator.VerifyWifiDeviceOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.IBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.controller.ThirdPartWifiControllerParam;
import com.hihonor.magichome.deviceconnecting.param.operator.ConnectDeviceOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.DisconnectDeviceOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.GetRegisterInfoOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.SendNetCfgOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.VerifyWifiDeviceOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;
import com.hihonor.magichome.utils.DeviceInfoUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.WifiUtil;

/**
 * Runs the add-device flow for one device, which is fixed when the controller is built.
 */
public class ThirdPartWifiDeviceConnectingController
        extends AbsBaseDeviceConnectingController<ThirdPartWifiControllerParam>
        implements MagicHomeLifecycleObserver {

    /**
     * Comes from the same getGateAddress call as deviceKey, so it equals deviceKey whenever the
     * param carries a device. It is also the address handed to the disconnect operator.
     */
    public final String deviceTag;

    /**
     * Only setDeviceInfo writes this field. Every operator param in the flow is built from it.
     */
    public DeviceInfo deviceInfo;

    public String devIdHash;

    /**
     * 注册信息
     */
    public String registerInfo;

    public String deviceKey;

    /**
     * Only connectDevice assigns this, so it stays null on flows where needConnect is false.
     * onPause and onResume then do nothing.
     */
    public IBaseOperator<String> connectOperator;

    public ThirdPartWifiDeviceConnectingController(
            ThirdPartWifiControllerParam param) {
        super(param);
        // Must run before deviceTag is computed, because deviceTag is derived from the deviceInfo
        // field this sets. A null param.getDeviceInfo() leaves deviceInfo, devIdHash and deviceKey null.
        setDeviceInfo(param.getDeviceInfo());
        deviceTag = DeviceInfoUtil.getGateAddress(deviceInfo);
        LogUtil.E(logTag, true, "pollingDeviceListResult, softApName is {}",
                SecurityUtil.maskFirstAndLast(deviceTag));
    }

    /**
     * Stores the device and derives devIdHash and deviceKey from it. A null device returns early
     * and leaves all three fields as they were.
     */
    private void setDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.F(logTag, "setDeviceInfo, deviceInfo is null");
            return;
        }
        this.deviceInfo = deviceInfo;
        this.devIdHash = deviceInfo.getDevIdHash();
        this.deviceKey = DeviceInfoUtil.getGateAddress(deviceInfo);
    }

    /**
     * Fourth step of the flow, reached only after requestPin succeeds.
     */
    private void verifyWifiDevice() {
        VerifyWifiDeviceOperatorParam operatorParam =
                new VerifyWifiDeviceOperatorParam(deviceInfo, param.getBssid());
        IBaseOperator<String> verifyOperator = new VerifyWifiDeviceOperator(operatorParam);
        addOperator(verifyOperator);
        verifyOperator.startOperator(new OperatorCallback<>() {
            @Override
            public void onSuccess(String nodeId) {
                // The nodeId must be stored before sendNetCfg runs, because sendNetCfg copies it
                // into its operator param. The same value is later returned by getVerifiedToken
                // and passed to the bind check.
                ThirdPartWifiDeviceConnectingController.this.nodeId = nodeId;
                ThirdPartWifiDeviceConnectingController.this.registerDeviceObserver();
                ThirdPartWifiDeviceConnectingController.this.sendNetCfg();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                ThirdPartWifiDeviceConnectingController.this.onConnectFail();
            }
        });
    }

    /**
     * 下发配网信息，完成后开始检查设备绑定状态
     */
    private void sendNetCfg() {
        SendNetCfgOperatorParam operatorParam = new SendNetCfgOperatorParam(
                deviceInfo, nodeId, param.getSsid(),
                param.getPassword(), false);
        IBaseOperator<Void> netCfgOperator = new SendNetCfgOperator(operatorParam);
        addOperator(netCfgOperator);
        netCfgOperator.startOperator(new OperatorCallback<>() {
            @Override
            public void onSuccess(Void result) {
                // needConnect holds here exactly when connectDevice opened a connection earlier,
                // so that connection is closed on both success and failure.
                if (needConnect()) {
                    onDisconnectDevice();
                }
                // The bind check receives the registerInfo stored in getRegisterInfo and the
                // nodeId stored in verifyWifiDevice. The values 2000L and 40 are passed as
                // written.
                ThirdPartWifiDeviceConnectingController.this.startDeviceBindCheck(
                        param.getDeviceId(), nodeId, registerInfo, 2000L, 40);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                if (needConnect()) {
                    onDisconnectDevice();
                }
                ThirdPartWifiDeviceConnectingController.this.onConnectFail();
            }
        });
    }

    /**
     * The null callback means the outcome of the disconnect is never observed. Each call also
     * registers a new operator through addOperator.
     */
    private void onDisconnectDevice() {
        DisconnectDeviceOperatorParam disconnectDeviceOperatorParam =
                new DisconnectDeviceOperatorParam(deviceInfo, deviceTag);
        IBaseOperator<Void> disconnectOperator = new DisconnectDeviceOperator(
                disconnectDeviceOperatorParam);
        addOperator(disconnectOperator);
        disconnectOperator.startOperator(null);
    }

    /**
     * Reached only when needConnect is true.
     */
    private void connectDevice() {
        ConnectDeviceOperatorParam connectDeviceOperatorParam =
                new ConnectDeviceOperatorParam(deviceInfo, this.param.getLifecycle());
        connectDeviceOperatorParam.setConnected(true);
        connectOperator = new ConnectDeviceOperator(connectDeviceOperatorParam);
        addOperator(connectOperator);
        connectOperator.startOperator(new OperatorCallback<>() {
            @Override
            public void onSuccess(String peersId) {
                ThirdPartWifiDeviceConnectingController.this.startConnectProgress();
                // Applies setDeviceInfo again to the same deviceInfo object, so devIdHash and
                // deviceKey are read again after the connection is made.
                ThirdPartWifiDeviceConnectingController.this.setDeviceInfo(
                        ThirdPartWifiDeviceConnectingController.this.deviceInfo);
                // The extra is set only when param.getIntent() is non-null. Otherwise it is skipped
                // silently.
                if (ThirdPartWifiDeviceConnectingController.this.param.getIntent()
                        != null) {
                    ThirdPartWifiDeviceConnectingController.this.param.getIntent()
                            .putExtra("Device",
                                    ThirdPartWifiDeviceConnectingController.this.deviceInfo);
                }
                ThirdPartWifiDeviceConnectingController.this.requestPin();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                ThirdPartWifiDeviceConnectingController.this.onConnectFail();
            }
        });
    }

    /**
     * First operator step in the flow.
     */
    private void getRegisterInfo() {
        GetRegisterInfoOperatorParam getRegisterInfoOperatorParam =
                new GetRegisterInfoOperatorParam(deviceInfo, 0);
        IBaseOperator<String> getRegisterInfoOperator =
                new GetRegisterInfoOperator(getRegisterInfoOperatorParam);
        addOperator(getRegisterInfoOperator);
        getRegisterInfoOperator.startOperator(new OperatorCallback<>() {
            @Override
            public void onSuccess(String registerInfo) {
                // Must be stored here, because sendNetCfg passes this field to the bind check much
                // later.
                ThirdPartWifiDeviceConnectingController.this.registerInfo = registerInfo;
                DeviceConnectingHAManager.getInstance().reportRegisterStage(0, "", "0", null);
                // Both branches call startConnectProgress and then requestPin. The connected
                // branch does so only after its connect operator succeeds.
                if (ThirdPartWifiDeviceConnectingController.this.needConnect()) {
                    LogUtil.F(logTag, "need connect");
                    ThirdPartWifiDeviceConnectingController.this.connectDevice();
                } else {
                    LogUtil.F(logTag, "not need connect");
                    ThirdPartWifiDeviceConnectingController.this.startConnectProgress();
                    ThirdPartWifiDeviceConnectingController.this.requestPin();
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                ThirdPartWifiDeviceConnectingController.this.onConnectFail();
            }
        });
    }

    /**
     * Returns false only for MAGICLINK_COAP and MAGICLINK_BLE_PROXY. Any other value makes it
     * true, including a null returned from getConnectType. The type is read again from deviceInfo
     * on each call.
     */
    public final boolean needConnect() {
        ConnectType deviceConnectType = DeviceInfoUtil.getConnectType(deviceInfo);
        LogUtil.F(logTag, new String[] {"needConnect, deviceConnectType is "
                + deviceConnectType});
        return !(deviceConnectType == ConnectType.MAGICLINK_COAP
                || deviceConnectType == ConnectType.MAGICLINK_BLE_PROXY);
    }

    private void startAddDevice() {
        // The CONNECTING state is reported before any operator starts.
        notifyConnectStatus(
                DeviceConnectingConstant.ConnectingState.STATE_CONNECTING);
        getRegisterInfo();
    }

    private void requestPin() {
        BaseOperatorParam baseOperatorParam = new BaseOperatorParam(deviceInfo);
        // Asks the PIN operator to report stage success.
        baseOperatorParam.setNeedStageSucHA(Boolean.TRUE);
        IBaseOperator<Void> requestPinOperator = new RequestPinOperator(baseOperatorParam);
        addOperator(requestPinOperator);
        requestPinOperator.startOperator(new OperatorCallback<>() {
            @Override
            public void onSuccess(Void result) {
                ThirdPartWifiDeviceConnectingController.this.verifyWifiDevice();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                ThirdPartWifiDeviceConnectingController.this.onConnectFail();
            }
        });
    }

    @Override
    public void onConnectResult(boolean success) {
        super.onConnectResult(success);
        LogUtil.E(logTag, true,
                "pollingDeviceListResult, ssid is null : {}, isRememberPwd is {}, "
                        + "pwdSource is {}",
                String.valueOf(TextUtils.isEmpty(param.getSsid())),
                String.valueOf(param.isConnected()),
                String.valueOf(param.getDeviceSn()));
        // WifiUtil.B is called only when the SSID is non-empty, param.isConnected() is true and param.getDeviceSn()
        // equals "0". If any check fails, only the log line above is written.
        if (TextUtils.isEmpty(param.getSsid())) {
            return;
        }
        if (!param.isConnected()) {
            return;
        }
        if (!TextUtils.equals(param.getDeviceSn(), "0")) {
            return;
        }
        LogUtil.E(logTag, true,
                "pollingDeviceListResult, success is {}", String.valueOf(success));
        WifiUtil.updateConnectStatus(param.getSsid(), success);
    }

    @Override
    public void release() {

        super.release();
        onDisconnectDevice();
    }

    @Override
    public void onPause() {

        super.onPause();
        // The instanceof check already rejects null, so the null test is redundant but harmless.
        if (connectOperator != null && connectOperator instanceof ConnectDeviceOperator) {
            ((ConnectDeviceOperator) connectOperator).onPause();
        }
    }

    @Override
    public void clearFailReason() {
        super.clearFailReason();
        ThreadPoolManager.getInstance().execute(() -> startAddDevice());
    }

    @Override
    public void onResume() {

        super.onResume();
        if (connectOperator != null && connectOperator instanceof ConnectDeviceOperator) {
            ((ConnectDeviceOperator) connectOperator).scheduleResume();
        }
    }

    /**
     * Stays null if the controller was built without a device.
     */
    public String getDevIdHash() {
        return devIdHash;
    }

    @Override
    public boolean requiresRegisterIdMatch() {
        return true;
    }

    /**
     * Returns the nodeId from verifyWifiDevice. It holds whatever value the inherited field had
     * until that step succeeds.
     */
    public String getVerifiedToken() {
        return nodeId;
    }

    /**
     * Returns the inherited deviceId field, which this controller never assigns.
     */
    public String getSecondaryToken() {
        return deviceId;
    }
}
