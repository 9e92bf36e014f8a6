/*
 * Pairs a third-party screen device through a chain of asynchronous operators, each started from
 * the previous one's success callback. Most early failures end in onConnectFail. clearFailReason
 * runs prepareConnecting on the thread pool, which checks fusion desktop support, optionally
 * discovers the screen by name, fetches register info and requests a PIN. The chain then waits
 * until onPinSubmitted resumes it with PIN verification, network configuration and the inherited
 * bind check. onConnectSuccess confirms the device is online and, when the phone supports fusion
 * desktop, cleans ring data and registers fusion desktop. The public fields carry state between
 * these callbacks.
 */
package com.hihonor.magichome.deviceconnecting.controller;

import android.text.TextUtils;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Property;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.controller.base.AbsBaseDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.manager.FusionDesktopBusinessManager;
import com.hihonor.magichome.deviceconnecting.operator.CheckAndCleanRingDirtyDataOperator;
import com.hihonor.magichome.deviceconnecting.operator.DiscoverScreenDeviceOperator;
import com.hihonor.magichome.deviceconnecting.operator.GetRegisterInfoOperator;
import com.hihonor.magichome.deviceconnecting.operator.RefreshDeviceOnlineOperator;
import com.hihonor.magichome.deviceconnecting.operator.RegisterFusionDesktopOperator;
import com.hihonor.magichome.deviceconnecting.operator.RequestPinOperator;
import com.hihonor.magichome.deviceconnecting.operator.RetreatIotDeviceRegisterOperator;
import com.hihonor.magichome.deviceconnecting.operator.SendNetCfgOperator;
import com.hihonor.magichome.deviceconnecting.operator.SendScreenRegisterResultOperator;
import com.hihonor.magichome.deviceconnecting.operator.VerifyWifiDeviceOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.IBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.controller.ThirdPartScreenControllerParam;
import com.hihonor.magichome.deviceconnecting.param.operator.CheckAndCleanRingDirtyDataOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.DiscoverScreenDeviceOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.GetRegisterInfoOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.RefreshDeviceOnlineOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.RegisterFusionDesktopOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.RetreatIotDeviceRegisterOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.SenScreenRegisterResultOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.SendNetCfgOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.VerifyWifiDeviceOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.DeviceInfoUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class ThirdPartScreenDeviceConnectingController extends AbsBaseDeviceConnectingController<ThirdPartScreenControllerParam> {
    /**
     * Set by onFusionDesktopChecked, before discovery or register-info fetching starts. It later
     * chooses between finishing right after the online check and running the fusion desktop
     * registration branch.
     */
    public boolean phoneSupportsFusionDesktop = false;
    public String deviceKey;
    /**
     * Derived from deviceInfo in setDeviceInfo. It stays null while no DeviceInfo has been
     * supplied, either by the constructor param or by discovery.
     */
    public String devIdHash;
    public DeviceInfo deviceInfo;

    /**
     * Filled by fetchRegisterInfo and later passed to startDeviceBindCheck once network
     * configuration succeeds.
     */
    public String registerInfo;

    /**
     * Kept after onPinSubmitted so registerFusionDesktop can reuse the same PIN later in the flow.
     */
    public String pin;
    /**
     * Set when screen discovery fails and reset at the start of every prepareConnecting.
     * getDiscoverFailed therefore reflects only the latest attempt.
     */
    public boolean discoverFailed = false;
    /**
     * Set only after the device is seen online, or after a refresh reports it online.
     * reportDevModelToHa does nothing while it is false.
     */
    public boolean deviceOnline = false;

    public ThirdPartScreenDeviceConnectingController(ThirdPartScreenControllerParam param) {
        super(param);
        // The param's DeviceInfo may be null. In that case the fields stay unset until discovery
        // supplies one.
        setDeviceInfo(param.getDeviceInfo());
    }

    private void setDeviceInfo(DeviceInfo deviceInfo) {
        // A null input leaves the previous deviceInfo, devIdHash and deviceKey in place instead of
        // clearing them.
        if (deviceInfo == null) {
            LogUtil.logInfo(logTag, "setDeviceInfo, deviceInfo is null");
            return;
        }
        this.deviceInfo = deviceInfo;
        this.devIdHash = deviceInfo.getDevIdHash();
        this.deviceKey = DeviceInfoUtil.getGateAddress(this.deviceInfo);
    }

    /*
     发现屏幕设备，成功后获取注册信息
     */
    private void discoverScreenDevice() {
        // Used only when the controller param carries a screen name. The DeviceInfo found replaces
        // whatever the constructor set.
        DiscoverScreenDeviceOperatorParam operatorParam = new DiscoverScreenDeviceOperatorParam(param.getDeviceId(), param.getScreenName());
        IBaseOperator<DeviceInfo> operator = new DiscoverScreenDeviceOperator(operatorParam);
        addOperator(operator);
        operator.startOperator(new OperatorCallback<DeviceInfo>() {
            @Override
            public void onSuccess(DeviceInfo deviceInfo) {
                setDeviceInfo(deviceInfo);
                // The discovered device is put back into the caller's intent so it can read the
                // resolved DeviceInfo.
                if (param.getIntent() != null) {
                    param.getIntent().putExtra("Device", ThirdPartScreenDeviceConnectingController.this.deviceInfo);
                }
                fetchRegisterInfo();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                discoverFailed = true;
                onConnectFail();
            }
        });
    }

    private void fetchRegisterInfo() {
        // Reads from the current deviceInfo field. On the path without a screen name, this is the
        // one given at construction.
        GetRegisterInfoOperatorParam operatorParam = new GetRegisterInfoOperatorParam(deviceInfo, 0);
        IBaseOperator<String> operator = new GetRegisterInfoOperator(operatorParam);
        addOperator(operator);
        operator.startOperator(new OperatorCallback<String>() {
            @Override
            public void onSuccess(String registerInfo) {
                ThirdPartScreenDeviceConnectingController.this.registerInfo = registerInfo;
                requestPin();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                onConnectFail();
            }
        });
    }

    /**
     * 此处只请求PIN码，并不发送pin码到设备，等待用户输入
     */
    public final void requestPin() {
        // Only asks the device side for a PIN. On success, the pin dialog state is shown and
        // progress updating stops, so the flow pauses for user input.
        DeviceConnectingHAManager.getInstance().reportConnectStage(0, "", "0", null);
        BaseOperatorParam operatorParam = new BaseOperatorParam(deviceInfo);
        operatorParam.setNeedStageSucHA(Boolean.FALSE);
        IBaseOperator<Void> operator = new RequestPinOperator(operatorParam);
        addOperator(operator);
        operator.startOperator(new OperatorCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_SHOW_SET_PIN_DIALOG);
                clearProgressUpdating();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                onConnectFail();
            }
        });
    }

    /**
     * 这里才是真正发送pin码到设备，用于连接
     */
    public void onPinSubmitted(String pin) {
        // An empty or null PIN fails the attempt at once and does not start verification.
        if (TextUtils.isEmpty(pin)) {
            LogUtil.logError(logTag, "setPin, pin is empty");
            onConnectFail();
            return;
        }
        DeviceConnectingHAManager.getInstance().reportConnectStage(2, "", "0", null);
        this.pin = pin;
        setProgressUpdating();
        // Verification is moved to the thread pool. Progress updating is restarted first so the UI
        // shows activity while it runs.
        ThreadPoolManager.getInstance().execute(() -> verifyWifiInBackground(pin));
    }

    public final void verifyWifiInBackground(String pin) {
        verifyWifiDevice(pin);
    }

    public final void verifyWifiDevice(String pin) {
        VerifyWifiDeviceOperatorParam operatorParam = new VerifyWifiDeviceOperatorParam(deviceInfo, pin);
        IBaseOperator<String> operator = new VerifyWifiDeviceOperator(operatorParam);
        addOperator(operator);
        operator.startOperator(new OperatorCallback<String>() {
            @Override
            public void onSuccess(String deviceId) {
                // The id returned by verification becomes nodeId. Every later operator, the bind
                // check and the profile lookups depend on it, so a device observer is registered
                // before network configuration starts.
                nodeId = deviceId;
                registerDeviceObserver();
                sendNetCfg();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                onConnectFail();
            }
        });
    }

    private void sendNetCfg() {
        SendNetCfgOperatorParam operatorParam = new SendNetCfgOperatorParam(deviceInfo, nodeId, null, null, false);
        IBaseOperator<Void> operator = new SendNetCfgOperator(operatorParam);
        addOperator(operator);
        operator.startOperator(new OperatorCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // Starts the inherited bind check with the product id, the new nodeId and the
                // fetched register info. onConnectSuccess is the override that continues from
                // there.
                startDeviceBindCheck(param.getDeviceId(), nodeId, registerInfo, 2000L, 40);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                onConnectFail();
            }
        });
    }

    /**
     * Used only after fusion desktop registration fails. Whether the refresh succeeds or fails,
     * the rollback still runs: success passes the original reason, failure passes the refresh
     * error message.
     */
    public final void refreshMqttOnline(String reason) {
        RefreshDeviceOnlineOperatorParam operatorParam = new RefreshDeviceOnlineOperatorParam(nodeId, true);
        IBaseOperator<Void> operator = new RefreshDeviceOnlineOperator(operatorParam);
        addOperator(operator);
        operator.startOperator(new OperatorCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                LogUtil.logInfo(logTag, "device MQTT online");
                retreatIotDeviceRegister(reason);
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                LogUtil.logInfo(logTag, "device not MQTT online");
                retreatIotDeviceRegister(errorMsg);
            }
        });
    }

    /**
     * Rolls back the IoT registration using nodeId and the inherited deviceId. A successful
     * rollback ends the attempt as a connect failure. A failed rollback reports the register
     * result as done with fusion desktop support and finishes through the success path.
     */
    public final void retreatIotDeviceRegister(String reason) {
        RetreatIotDeviceRegisterOperatorParam operatorParam = new RetreatIotDeviceRegisterOperatorParam(deviceInfo, nodeId, deviceId, reason);
        IBaseOperator<Void> operator = new RetreatIotDeviceRegisterOperator(operatorParam);
        addOperator(operator);
        operator.startOperator(new OperatorCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                onConnectFail();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // 回退失败时仍上报注册结果并结束连接
                sendScreenRegisterResult(true, true);
                finishConnecting();
            }
        });
    }

    public final void sendScreenRegisterResult(boolean isDoneFDProcess, boolean isPhoneSupportFusionDesktop) {
        SenScreenRegisterResultOperatorParam operatorParam = new SenScreenRegisterResultOperatorParam(deviceInfo, nodeId, isDoneFDProcess, isPhoneSupportFusionDesktop);
        IBaseOperator<Void> operator = new SendScreenRegisterResultOperator(operatorParam);
        // Started with a null callback and never passed to addOperator, so its outcome cannot
        // steer or end the flow.
        operator.startOperator(null);
    }

    /**
     * Reached only from cleanRingDirtyData. Success reports (true, true) and finishes. Failure
     * goes through refreshMqttOnline and then the rollback.
     */
    public final void registerFusionDesktop() {
        RegisterFusionDesktopOperatorParam operatorParam = new RegisterFusionDesktopOperatorParam(deviceInfo, nodeId, pin);
        IBaseOperator<Void> operator = new RegisterFusionDesktopOperator(operatorParam);
        addOperator(operator);
        operator.startOperator(new OperatorCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                sendScreenRegisterResult(true, true);
                finishConnecting();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                refreshMqttOnline(errorMsg);
            }
        });
    }

    @Override
    public void clearFailReason() {
        super.clearFailReason();
        // Restarting runs prepareConnecting on the thread pool rather than on the caller's thread.
        ThreadPoolManager.getInstance().execute(() -> prepareConnecting());
    }

    public final void prepareConnecting() {
        notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_CONNECTING);
        startConnectProgress();
        discoverFailed = false;
        // The whole connecting chain begins only when this support check calls back.
        FusionDesktopBusinessManager.getInstance(HonorApplicationUtil.getContext()).isPhoneSupportFusionDesktop((isPhoneSupportFusionDesktop, zToCode, deviceId, screenName) -> {
            onFusionDesktopChecked(isPhoneSupportFusionDesktop, zToCode, deviceId, screenName);
        });
    }

    /**
     * The zToCode, deviceId and screenName arguments go unused. The choice between discovery and a
     * direct register-info fetch uses param.getScreenName(). For example, a screen name of ""
     * skips discovery.
     */
    public final void onFusionDesktopChecked(boolean isPhoneSupportFusionDesktop, String zToCode, String deviceId, String screenName) {
        this.phoneSupportsFusionDesktop = isPhoneSupportFusionDesktop;
        LogUtil.logInfoFormat(logTag, true, "isPhoneSupportFusionDesktop is {}", String.valueOf(isPhoneSupportFusionDesktop));
        if (!TextUtils.isEmpty(param.getScreenName())) {
            discoverScreenDevice();
        } else {
            fetchRegisterInfo();
        }
    }

    @Override
    public boolean needsOnlineRefresh() {
        // Inverse of the fusion desktop flag: if the phone supports fusion desktop this returns
        // false, otherwise true.
        return !phoneSupportsFusionDesktop;
    }

    @Override
    public boolean requiresRegisterIdMatch() {
        return true;
    }

    @Override
    public boolean isConnectDone() {
        return true;
    }

    @Override
    public void onConnectSuccess() {
        // Entered when the bind check succeeds. It records the start of the fusion desktop stage
        // and then runs the online check.
        DeviceConnectingHAManager.getInstance().reportRegisterFusionDesktopStage(0, "", "0", null);
        checkDeviceOnline2();
    }

    public final void checkDeviceOnline2() {
        DeviceConnectingHAManager.getInstance().reportRegisterFusionDesktopStage(1, "check_online_start", "0", null);
        // Uses the inherited synchronous checkDeviceOnline first. The refresh operator runs only
        // when that reports offline.
        boolean online = checkDeviceOnline();
        LogUtil.logInfoFormat(logTag, true, "checkDeviceOnline, online is {}, isPhoneSupportFusionDesktop is {}", String.valueOf(online), String.valueOf(phoneSupportsFusionDesktop));
        LinkedHashMap<String, String> ext = new LinkedHashMap<>();
        ext.put("errMsg", "online = " + online);
        DeviceConnectingHAManager.getInstance().reportRegisterFusionDesktopStage(1, "check_online_result", "0", ext); // 结果
        if (online) {
            deviceOnline = true;
            // Without fusion desktop support the result is sent as (true, false) and connecting
            // finishes. No cleanup or registration is done.
            if (!phoneSupportsFusionDesktop) {
                sendScreenRegisterResult(true, false);
                finishConnecting();
            } else {
                // 手机支持FD，先清理脏数据再注册FD
                cleanRingDirtyData();
            }
        } else {
            // Here the refresh is started with false, while refreshMqttOnline passes true.
            RefreshDeviceOnlineOperatorParam operatorParam = new RefreshDeviceOnlineOperatorParam(nodeId, false);
            IBaseOperator<Void> operator = new RefreshDeviceOnlineOperator(operatorParam);
            addOperator(operator);
            operator.startOperator(new OperatorCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    LogUtil.logInfo(logTag, "device online");
                    deviceOnline = true;
                    if (!phoneSupportsFusionDesktop) {
                        sendScreenRegisterResult(true, false);
                        finishConnecting();
                    } else {
                        // 手机支持FD，先清理脏数据再注册FD
                        cleanRingDirtyData();
                    }
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {
                    // A device that stays offline still finishes through the success path.
                    // deviceOnline stays false, so reportDevModelToHa will skip.
                    LogUtil.logInfo(logTag, "device not online");
                    sendScreenRegisterResult(true, phoneSupportsFusionDesktop);
                    finishConnecting();
                }
            });
        }
    }

    public final void finishConnecting() {
        LogUtil.logInfo(logTag, "notifyRealConnectingSuccess");
        // Resources are released before the success state is announced, and the connecting flag is
        // cleared last.
        release();
        notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_CONNECT_SUCCESS);
        connecting = false;
    }

    public final void cleanRingDirtyData() {
        // Uses both the controller's product id and the verified nodeId. Its failure goes straight
        // to the rollback without trying registration.
        CheckAndCleanRingDirtyDataOperatorParam operatorParam = new CheckAndCleanRingDirtyDataOperatorParam(deviceInfo, param.getDeviceId(), nodeId);
        IBaseOperator<Void> operator = new CheckAndCleanRingDirtyDataOperator(operatorParam);
        addOperator(operator);
        operator.startOperator(new OperatorCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                registerFusionDesktop();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                LogUtil.logInfo(logTag, "cleanRingDirtyDataIfNeed fail");
                retreatIotDeviceRegister(errorMsg);
            }
        });
    }

    public String getDevIdHash() {
        return devIdHash;
    }

    public String getCurrentDeviceId() {
        return nodeId;
    }

    public String getProfileDeviceName() {
        try {
            // Looks up the name stored in the device profile under nodeId. A DeviceException
            // becomes null, so callers must handle a missing name.
            return DeviceProfileManager.getInstance(HonorApplicationUtil.getContext()).getDeviceName(nodeId);
        } catch (DeviceException e) {
            return null;
        }
    }

    /**
     * Returns the inherited deviceId field, while getCurrentDeviceId returns nodeId.
     */
    public String getProductId() {
        return deviceId;
    }

    public boolean getDiscoverFailed() {
        return discoverFailed;
    }

    public void reportDevModelToHa() {
        LogUtil.logInfo(logTag, "setDevModelForHa");
        if (!deviceOnline) {
            LogUtil.logInfo(logTag, "setDevModelForHa, device not online");
            return;
        }
        try {
            Device device = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext()).getDeviceById(nodeId);
            if (device == null) {
                LogUtil.logError(logTag, "setDevModelForHa, device is null");
                return;
            }
            // The model comes from the "devModel" property of the "deviceInfo" service on the
            // stored device. A missing device or property is logged and nothing is reported.
            Property property = device.getProperty("deviceInfo", "devModel");
            if (property == null) {
                LogUtil.logError(logTag, "setDevModelForHa, property is null");
                return;
            }
            // The property value is cast to String before it is reported. Only DeviceException is
            // caught below.
            String devModel = (String) property.getPropertyValue();
            LogUtil.logInfoFormat(logTag, true, "setDevModelForHa, devModel is {}", devModel);
            DeviceConnectingHAManager.getInstance().setDevMode(devModel);
        } catch (DeviceException e) {
            LogUtil.logErrorWithThrowable(logTag, "setDevModelForHa exception", e);
        }
    }
}
