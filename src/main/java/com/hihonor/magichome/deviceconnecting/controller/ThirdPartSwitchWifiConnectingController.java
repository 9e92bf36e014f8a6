/*
 * Drives a third-party device through Wi-Fi provisioning as a chain of operators, each started
 * from the previous one's success callback. The chain connects to the device, verifies it against
 * the BSSID to get nodeId, sends the SSID and password, disconnects, then polls until the device
 * shows as registered. The connect, verify and config steps report their error message to
 * DeviceConfigNetworkHAManager on failure, and every failing step ends in onConnectFail. Each step
 * shares the device fields set by setDeviceInfo and the inherited nodeId, so verification must set
 * nodeId before the config and polling steps run. Lifecycle pause and resume reach only the
 * connect operator.
 */
package com.hihonor.magichome.deviceconnecting.controller;

import android.text.TextUtils;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.adddevice.DeviceConfigNetworkHAManager;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.MagicHomeLifecycleObserver;
import com.hihonor.magichome.deviceconnecting.controller.base.AbsBaseDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.operator.ConnectDeviceOperator;
import com.hihonor.magichome.deviceconnecting.operator.DeviceOnlinePollingOperator;
import com.hihonor.magichome.deviceconnecting.operator.DisconnectDeviceOperator;
import com.hihonor.magichome.deviceconnecting.operator.SendNetCfgOperator;
import com.hihonor.magichome.deviceconnecting.operator.VerifyDeviceWithUdidOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.IBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.controller.base.ThirdPartSwitchWifiControllerParam;
import com.hihonor.magichome.deviceconnecting.param.operator.ConnectDeviceOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.DeviceOnlinePollingOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.DisconnectDeviceOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.SendNetCfgOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.VerifyDeviceWithUdidOperatorParam;
import com.hihonor.magichome.utils.DeviceInfoUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class ThirdPartSwitchWifiConnectingController
        extends AbsBaseDeviceConnectingController<ThirdPartSwitchWifiControllerParam>
        implements MagicHomeLifecycleObserver {
    public String devIdHash;
    /**
     * Derived from the device's gate address by DeviceInfoUtil and passed to the disconnect
     * operator.
     */
    public String deviceUdid;
    public DeviceInfo deviceInfo;
    public DeviceOnlinePollingOperator pollingOperator;
    /**
     * Holds only the connect operator, because the other steps use local variables of the same
     * name, so onPause and onResume reach only ConnectDeviceOperator.
     */
    public IBaseOperator<String> operator;

    public ThirdPartSwitchWifiConnectingController(ThirdPartSwitchWifiControllerParam baseControllerParam) {
        super(baseControllerParam);
        // A null device info is logged and ignored, which leaves deviceInfo, devIdHash and
        // deviceUdid null until a later call sets them.
        setDeviceInfo(baseControllerParam.getDeviceInfo());
    }

    @Override
    public void clearFailReason() {
        super.clearFailReason();
        // Restarts the whole chain from the connect step on a pool thread, so a retry does not run
        // on the caller's thread.
        ThreadPoolManager.getInstance().execute(this::startConnecting);
    }


    private void connectDevice() {
        ConnectDeviceOperatorParam param =
                new ConnectDeviceOperatorParam(deviceInfo,
                        controllerParam.getLifecycle());
        param.setConnected(true);
        // Kept in the field rather than a local so the lifecycle callbacks can pause and resume
        // this connect attempt.
        operator = new ConnectDeviceOperator(param);
        addOperator(operator);
        operator.startOperator(new OperatorCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The returned string is ignored. Progress starts only once the connection
                // succeeds, and the current deviceInfo is applied again so devIdHash and
                // deviceUdid are recomputed.
                startConnectProgress();
                setDeviceInfo(deviceInfo);
                // The intent is optional, and when present it receives the device under the
                // "Device" extra.
                if (controllerParam.getIntent() != null) {
                    controllerParam.getIntent().putExtra("Device", deviceInfo);
                }
                // Verification has to come before sending the config because it supplies the
                // nodeId that sendNetConfig and polling depend on.
                verifyDeviceUdid();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                DeviceConfigNetworkHAManager.getInstance().reportError(errorMsg);
                onConnectFail();
            }
        });
    }

    private void disconnectDevice() {
        DisconnectDeviceOperatorParam param =
                new DisconnectDeviceOperatorParam(deviceInfo, deviceUdid);
        IBaseOperator<Void> operator = new DisconnectDeviceOperator(param);
        addOperator(operator);
        // Started with a null callback, so the chain neither observes nor waits for the disconnect
        // result.
        operator.startOperator(null);
    }

    private void startConnecting() {
        notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_CONNECTING);
        connectDevice();
    }

    private void sendNetConfig() {
        // Sends the nodeId from verification together with the SSID and password from the
        // controller parameter.
        SendNetCfgOperatorParam param =
                new SendNetCfgOperatorParam(deviceInfo, nodeId, controllerParam.getSsid(),
                        controllerParam.getPassword(), true);
        IBaseOperator<Void> operator = new SendNetCfgOperator(param);
        addOperator(operator);
        operator.startOperator(new OperatorCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                LogUtil.logInfo(logTag, "sendNetCfg---onSuccess");
                // Disconnects first, then waits 1500 ms before polling, which checks every 2000 ms
                // for at most 40 checks, roughly 80 seconds after the delay.
                disconnectDevice();
                UiUtil.postDelayed(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        LogUtil.logInfo(logTag, "startDeviceOnlinePolling  start");
                        startDeviceRegisteredPolling(2000L, 40);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 1500L, false);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // Disconnects on failure as well, so the device link is closed whether or not the
                // config was accepted.
                disconnectDevice();
                DeviceConfigNetworkHAManager.getInstance().reportError(errorMsg);
                onConnectFail();
            }
        });
    }

    /**
     * A null argument keeps the previous values, and otherwise all three fields are replaced
     * together so they describe the same device.
     */
    private void setDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.logWarn(logTag, "setDeviceInfo, deviceInfo is null");
            return;
        }
        this.deviceInfo = deviceInfo;
        this.devIdHash = deviceInfo.getDevIdHash();
        this.deviceUdid = DeviceInfoUtil.getGateAddress(this.deviceInfo);
    }

    private void verifyDeviceUdid() {
        VerifyDeviceWithUdidOperatorParam param =
                new VerifyDeviceWithUdidOperatorParam(deviceInfo, controllerParam.getBssid());
        IBaseOperator<String> operator = new VerifyDeviceWithUdidOperator(param);
        addOperator(operator);
        operator.startOperator(new OperatorCallback<String>() {
            @Override
            public void onSuccess(String data) {
                nodeId = data;
                // The observer is registered right after nodeId is set and before the config is
                // sent.
                registerDeviceObserver();
                sendNetConfig();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                DeviceConfigNetworkHAManager.getInstance().reportError(errorMsg);
                onConnectFail();
            }
        });
    }

    /**
     * Returns without starting anything when nodeId is null or empty, which is the case if
     * verification never succeeded, and it reports no failure then.
     */
    public final void startDeviceRegisteredPolling(long pollingInterval, int maxPollingCount) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logError(logTag, "startDeviceRegisteredPolling fail, nodeId is null");
            return;
        }
        DeviceOnlinePollingOperatorParam pollingParam =
                new DeviceOnlinePollingOperatorParam(deviceInfo, this.nodeId, pollingInterval,
                        maxPollingCount);
        // Kept in a field, which replaces any earlier polling operator reference.
        pollingOperator = new DeviceOnlinePollingOperator(pollingParam);
        addOperator(pollingOperator);
        pollingOperator.startOperator(new OperatorCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Passes the inherited deviceId, not the polling result string.
                onRegisterSuccess(deviceId);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // A polling failure ends the flow without an HA error report, unlike the earlier
                // steps.
                onConnectFail();
            }
        });
    }

    public String getVerifiedNodeId() {
        return nodeId;
    }

    @Override
    public void release() {
        super.release();
        // Disconnects after the base release so the device link is closed even if the flow stopped
        // partway, although deviceUdid is null if no device info was ever set.
        disconnectDevice();
    }

    @Override
    public boolean requiresRegisterIdMatch() {
        // This controller requires the register id to match, unlike the watch controller, which
        // returns false.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards only after a connect attempt has started, since the field is null until
        // connectDevice runs.
        if (operator != null && operator instanceof ConnectDeviceOperator) {
            ((ConnectDeviceOperator) operator).onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming is scheduled on the connect operator rather than done at once.
        if (operator != null && operator instanceof ConnectDeviceOperator) {
            ((ConnectDeviceOperator) operator).scheduleResume();
        }
    }

}
