/*
 * Connects a device through the cloud. Restarting via clearFailReason runs the config operator
 * while a one-second countdown limits how long registration may take. When config returns a
 * third-party device id, the countdown stops and a polling operator waits for the cloud to report
 * the device as registered. It stores the node, device and product ids, which bindDevice and the
 * getters then read. A separate startCloudConfig path sends a token through the config operator in
 * bind mode and resumes a countdown that a 10001 report paused. Config and registration failures,
 * timeouts and countdown errors all end in onConnectFail, and when no third-party id was received,
 * timeouts, errors and release also ask DeviceManager to stop the cloud config.
 */
package com.hihonor.magichome.deviceconnecting.controller;

import android.text.TextUtils;

import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.PollingOperator;
import com.hihonor.magichome.deviceconnecting.bean.CloudConnResult;
import com.hihonor.magichome.deviceconnecting.controller.base.AbsBaseDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.operator.CloudDeviceBindOperator;
import com.hihonor.magichome.deviceconnecting.operator.CloudDeviceRegisteredPollingOperator;
import com.hihonor.magichome.deviceconnecting.operator.ConfigCloudDeviceOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.IBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.operator.bean.CloudDeviceRegisteredBean;
import com.hihonor.magichome.deviceconnecting.operator.bean.ErrorInfoBean;
import com.hihonor.magichome.deviceconnecting.operator.callback.CloudDeviceOperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.controller.CloudDeviceControllerParam;
import com.hihonor.magichome.deviceconnecting.param.operator.CloudDeviceBindOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.CloudDeviceRegisteredPollingOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.ConfigCloudDeviceOperatorParam;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.LinkedHashMap;

/**
 * Controller for connecting a device through the cloud: configures the device, waits for the
 * cloud registration under a countdown and binds the registered device.
 */
public class CloudDeviceConnectingController extends AbsBaseDeviceConnectingController<CloudDeviceControllerParam> {

    /**
     * Number of ticks counted since the last startRegisterCountDown. Only that method resets it,
     * so pausing and resuming through countDownActive continues from the same count.
     */
    private int countDownTick = 0;
    /**
     * Checked on every tick; while false, ticks do nothing even though the poller may keep
     * running. It is cleared by stopRegisterCountDown and by the 10001 report, and set by
     * startRegisterCountDown and startCloudConfig.
     */
    private boolean countDownActive = false;
    private PollingOperator pollingOperator;
    /**
     * Overwritten by each config result, even an empty one. An empty value makes release, the
     * timeout and the countdown error call stopCloudConfig.
     */
    private String thirdDevId;
    private String prodId;

    public CloudDeviceConnectingController(CloudDeviceControllerParam param) {
        super(param);
    }

    @Override
    public boolean isConnectDone() {
        return true;
    }

    @Override
    public boolean requiresRegisterIdMatch() {
        return false;
    }

    /**
     * The countdown starts before the config operator, so a config step that never answers is
     * still ended by the timeout.
     */
    private void startConnectingFlow() {
        notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_CONNECTING);
        startConnectProgress();
        startRegisterCountDown();
        startConfigDevice();
    }

    private void startConfigDevice() {
        ConfigCloudDeviceOperatorParam param = ConfigCloudDeviceOperatorParam.createConfigParam(
                this.param.getDeviceInfo(), this.param.getDeviceId2(), this.param.getProductId(),
                this.param.getDeviceName(), this.param.getDeviceId(), this.param.getHomeId(),
                this.param.getUserId(), this.param.getBindType(), this.param.getWifiSsid());
        IBaseOperator<CloudConnResult> operator = new ConfigCloudDeviceOperator(param);
        addOperator(operator);
        operator.startOperator(new CloudDeviceOperatorCallback<CloudConnResult>() {
            @Override
            public void onSuccess(CloudConnResult data) {
                handleConfigResult(data);
            }

            @Override
            public void onFail(String errorCode, String errorReason) {
                // Only the error code is copied onto the error info; the reason string is not
                // stored.
                ErrorInfoBean errorInfoBean = new ErrorInfoBean();
                errorInfoBean.setErrorCode(errorCode);
                CloudDeviceConnectingController.this.param.setErrorInfo(errorInfoBean);
                onConnectFail();
            }

            @Override
            public void onProcess(int process) {
                // 10001: the device reported an empty device id
                if (process == 10001) {
                    clearProgressUpdating();
                    countDownActive = false;
                    notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_DEVICE_ID_IS_EMPTY);
                }
            }
        });
    }

    @Override
    public void release() {
        super.release();
        stopRegisterCountDown();
        // Without a third-party id the device never reported back from config, so the pending
        // cloud config is stopped as well.
        if (TextUtils.isEmpty(thirdDevId)) {
            DeviceManager.getInstance().stopCloudConfig(param.getDeviceId(), param.getUserId());
        }
    }

    public void startCloudConfig(String token) {
        clearProgressUpdating();
        // Resumes the countdown paused by the 10001 report; it has no effect once
        // stopRegisterCountDown has stopped the poller.
        countDownActive = true;
        // The config operator is built and started on a pool thread, not on the caller's thread.
        ThreadPoolManager.getInstance().execute(() -> runConfigOperator(token));
    }

    public void bindDevice() {
        // Uses deviceId, which the registration poller sets from the registered bean, so a bind
        // before registration success sends whatever deviceId held before.
        CloudDeviceBindOperatorParam param =
                new CloudDeviceBindOperatorParam(this.param.getDeviceInfo(), this.param.getDeviceMac(),
                        deviceId);
        IBaseOperator<Void> operator = new CloudDeviceBindOperator(param);
        addOperator(operator);
        operator.startOperator(new OperatorCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                postConnectingState(DeviceConnectingConstant.ConnectingState.STATE_BIND_SUCCESS);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                postConnectingState(DeviceConnectingConstant.ConnectingState.STATE_BIND_FAIL);
            }
        });
    }

    @Override
    public void clearFailReason() {
        super.clearFailReason();
        // Restarts the whole flow (status, progress, countdown, config) on a pool thread after the
        // base class clears its state.
        ThreadPoolManager.getInstance().execute(this::startConnectingFlow);
    }

    /**
     * Runs the cloud config operator with the given token, without a result callback.
     */
    private void runConfigOperator(String token) {
        LogUtil.logInfo(logTag, "bindCloudDevice");
        ConfigCloudDeviceOperatorParam param = ConfigCloudDeviceOperatorParam.createBindParam(
                this.param.getDeviceInfo(), this.param.getDeviceId(), this.param.getUserId(), token);

        IBaseOperator<CloudConnResult> operator = new ConfigCloudDeviceOperator(param);
        addOperator(operator);
        // With a null callback, no result or failure from this operator reaches the controller;
        // only the running countdown can end this path.
        operator.startOperator(null);
    }

    @Override
    public int getProgressInterval() {
        return 950;
    }

    // ======================== Config result ========================

    /**
     * Handles the config result: without a third-party device id nothing more is done,
     * otherwise the registration of the device in the cloud is polled.
     */
    private void handleConfigResult(CloudConnResult data) {
        String thirdDevId = data.getThirdDevId();
        String tryCount = data.getTryCount();
        // Stored before the emptiness check so that later cleanup can tell that no id arrived.
        this.thirdDevId = thirdDevId;
        if (StringUtil.isNullOrEmpty(thirdDevId)) {
            LogUtil.logWarn(logTag, "handleConfigDeviceResult thirdDevId is null");
            // The countdown keeps running here, so the flow later ends through the timeout, which
            // also stops the cloud config.
            return;
        }
        LogUtil.logInfo(logTag,
                "handleConfigDeviceResult thirdDevId " + SecurityUtil.maskEdges(thirdDevId));
        // From here on the countdown no longer limits the flow; registration ends only through the
        // poller's success or onFail.
        stopRegisterCountDown();
        registerDeviceObserver();
        LinkedHashMap<String, String> extInfo = new LinkedHashMap<>();
        extInfo.put("try_count", tryCount);
        DeviceConnectingHAManager.getInstance()
                .reportRegisterStage(1,
                        "config_device_suc", "0", extInfo);

        CloudDeviceRegisteredPollingOperatorParam operatorParam =
                new CloudDeviceRegisteredPollingOperatorParam(this.param.getDeviceInfo(), thirdDevId,
                        this.param.getSerialNumber());
        IBaseOperator<CloudDeviceRegisteredBean> operator =
                new CloudDeviceRegisteredPollingOperator(operatorParam);
        addOperator(operator);
        operator.startOperator(new OperatorCallback<CloudDeviceRegisteredBean>() {
            @Override
            public void onSuccess(CloudDeviceRegisteredBean data) {
                // A null result is only logged: no failure is reported, and the flow neither
                // succeeds nor fails from this call.
                if (data == null) {
                    LogUtil.logError(logTag, "data is null");
                    return;
                }
                // The ids are stored before onRegisterSuccess runs, so bindDevice and the getters
                // already see them during that call.
                nodeId = data.getNodeId();
                deviceId = data.getRegDeviceId();
                prodId = data.getProdId();
                onRegisterSuccess(deviceId);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                onConnectFail();
            }
        });
    }

    // ======================== Register countdown (timeout logic) ========================

    /**
     * Starts the register countdown, ticking every second. After 95 ticks the registration
     * is treated as timed out.
     */
    private void startRegisterCountDown() {
        LogUtil.logInfo(logTag, "startRegisterCountDown");
        // Stops any earlier poller first, so repeated restarts through clearFailReason never leave
        // two countdowns ticking.
        stopRegisterCountDown();
        countDownActive = true;
        countDownTick = 0;
        pollingOperator = new PollingOperator();
        pollingOperator.startPolling(1000L,
                this::onCountDownTick,
                this::onCountDownError);
    }

    private void onCountDownTick() {
        if (!countDownActive) {
            return;
        }
        // Ticks 1 to 95 raise the count from 0 to 95, and the 96th active tick finds 95 and times
        // out, roughly 96 seconds at a 1000 ms period, not counting paused time.
        if (countDownTick < 95) {
            countDownTick++;
        } else {
            LogUtil.logInfo(logTag, "registerCountDown finish");
            // Stopped before reporting so that no further tick can enter this branch and report
            // the timeout twice.
            stopRegisterCountDown();
            DeviceConnectingHAManager.getInstance()
                    .reportRegisterStage(1,
                            "register_time_out", "1", null);
            boolean empty = TextUtils.isEmpty(thirdDevId);
            //If thirdDevId is empty, call stopCloudConfig
            if (empty) {
                DeviceManager.getInstance().stopCloudConfig(param.getDeviceId(), param.getUserId());
                DeviceConnectingHAManager.getInstance()
                        .reportRegisterFail("startConfigCountDown time out thirdDevId is null");
            } else {
                DeviceConnectingHAManager.getInstance()
                        .reportRegisterFail("startConfigCountDown time out");
            }
            onConnectFail();
        }
    }

    private void onCountDownError() {
        LogUtil.logError(logTag, "startRegisterCountDown error");
        // Any polling error ends the flow at once, with the same cleanup as a timeout but without
        // the timeout stage report.
        stopRegisterCountDown();
        boolean empty = TextUtils.isEmpty(thirdDevId);
        //If thirdDevId is empty, call stopCloudConfig
        if (empty) {
            DeviceManager.getInstance().stopCloudConfig(param.getDeviceId(), param.getUserId());
        }
        DeviceConnectingHAManager.getInstance()
                .reportRegisterFail("startConfigCountDown error");
        onConnectFail();
    }

    private void stopRegisterCountDown() {
        // The flag is cleared before the poller stops, so a tick already in progress returns
        // early. This is safe to call before any countdown exists, because of the null check.
        countDownActive = false;
        LogUtil.logInfo(logTag, "stopRegisterCountDown");
        if (pollingOperator != null) {
            pollingOperator.stopPolling();
        }
    }

    @Override
    public void onConnectSuccess() {
        super.onConnectSuccess();
        // Stops a countdown that may still be running, so a late timeout cannot fail a connection
        // that has already succeeded.
        stopRegisterCountDown();
    }

    private void postConnectingState(DeviceConnectingConstant.ConnectingState state) {
        // The state is only posted when the param provides a holder for it; otherwise bind results
        // are dropped.
        if (param.getConnectingState2() != null) {
            param.getConnectingState2().postValue(state);
        }
    }

    // ======================== Getters ========================

    public String getNodeId() {
        return nodeId;
    }

    public String getProdId() {
        return prodId;
    }

    /**
     * Returns the registered device id from the last registration success, the same value that
     * bindDevice sends.
     */
    public String getRegDeviceId() {
        return deviceId;
    }
}
