/*
 * Connects a cloud device whose rights must be confirmed. clearFailReason runs startConnecting on
 * the thread pool, which starts a tick-driven register countdown and the cloud config operator
 * together. A config result carrying a third-party id stops the countdown and starts registration
 * polling, which fills nodeId, deviceId and prodId. Progress code 10002 leads to the
 * confirm-rights state, waiting first on playingCompleteSubject if playing is pending. Whether
 * thirdDevId is empty decides if timeout, error and release also call stopCloudConfig.
 */
package com.hihonor.magichome.deviceconnecting.controller;

import android.text.TextUtils;

import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.FinishPageEvent;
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

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 需确权的云设备配网控制器
 *
 */
public class ConfirmRightCloudDeviceConnectingController extends AbsBaseDeviceConnectingController<CloudDeviceControllerParam> {
    /**
     * Taken from the config result. While it is empty, timeout, countdown error and release also
     * call DeviceManager.stopCloudConfig.
     */
    public String thirdDevId;
    /**
     * Holds one pending Rx wait: either the 3-second timer from clearFailReason or the 10-second
     * wait in checkPlayingAndConfirm. The previous one is always disposed before a new one is
     * assigned.
     */
    public Disposable disposable;
    /**
     * Copied from the registration polling result and read through getProdId.
     */
    public String prodId;

    /**
     * 设备是否注册中
     */
    public boolean registering = false;

    /**
     * 设备注册进度
     */
    public int registerProgress = 0;

    /**
     * 轮询控制器
     */
    public PollingOperator registerPollingOperator;

    /**
     * 播放完成通知
     */
    public final PublishSubject<Boolean> playingCompleteSubject = PublishSubject.create();

    /**
     * 播放是否进行中
     */
    public final AtomicBoolean playingPending = new AtomicBoolean(false);

    /**
     * 更新连接状态
     */
    private void notifyConnectingState(DeviceConnectingConstant.ConnectingState state) {
        // This is a second state holder from the param, separate from notifyConnectStatus. Bind
        // results go here, and they are skipped when the holder is null.
        if (param.getConnectingState2() != null) {
            param.getConnectingState2().postValue(state);
        }
    }

    /**
     * 开始注册倒计时
     */
    private void startRegisterCountDown() {
        LogUtil.logInfo(logTag, "startRegisterCountDown");
        // Any earlier poller is stopped first, so a restart never leaves two countdowns ticking.
        stopRegisterCountDown();
        registering = true;
        // Counting restarts at 0. onRegisterCountDown times out on the first tick after the value
        // reaches 95.
        registerProgress = 0;
        registerPollingOperator = new PollingOperator();
        // Each tick runs onRegisterCountDown, and a poller error runs onRegisterCountDownError.
        registerPollingOperator.startPolling(1000L,
                this::onRegisterCountDown,
                this::onRegisterCountDownError);
    }

    /**
     * 云配网配网
     */
    private void startConfigCloudDevice() {
        ConfigCloudDeviceOperatorParam operatorParam = ConfigCloudDeviceOperatorParam.createConfigParam(param.getDeviceInfo(),
                param.getDeviceId2(), param.getProductId(), param.getDeviceName(), param.getDeviceId(), param.getHomeId(),
                param.getUserId(), param.getBindType(), param.getWifiSsid());
        IBaseOperator<CloudConnResult> configOperator = new ConfigCloudDeviceOperator(operatorParam);
        addOperator(configOperator);
        configOperator.startOperator(new CloudDeviceOperatorCallback<CloudConnResult>() {
            @Override
            public void onSuccess(CloudConnResult bean) {
                handleConfigDeviceResult(bean);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                // Only the error code is kept in ErrorInfoBean; the message argument is not
                // stored.
                ErrorInfoBean errorInfo = new ErrorInfoBean();
                errorInfo.setErrorCode(errorCode);
                param.setErrorInfo(errorInfo);
                onConnectFail();
            }

            @Override
            public void onProcess(int what) {
                // Code 10001 stops progress updates and pauses the countdown (registering becomes
                // false, but the poller keeps running), then reports STATE_DEVICE_ID_IS_EMPTY.
                // Code 10002 goes on to the confirm step. Other codes are ignored.
                if (10001 == what) {
                    clearProgressUpdating();
                    registering = false;
                    notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_DEVICE_ID_IS_EMPTY);
                } else if (10002 == what) {
                    checkPlayingAndConfirm();
                }
            }
        });
    }

    /**
     * 停止注册倒计时
     */
    private void stopRegisterCountDown() {
        // The flag is cleared first so that a tick already under way returns early in
        // onRegisterCountDown.
        registering = false;
        LogUtil.logInfo(logTag, "stopRegisterCountDown");
        if (registerPollingOperator != null) {
            registerPollingOperator.stopPolling();
        }
    }

    public ConfirmRightCloudDeviceConnectingController(CloudDeviceControllerParam param) {
        super(param);
    }

    private void handleConfigDeviceResult(CloudConnResult bean) {
        String thirdDevId = bean.getThirdDevId();
        String tryCount = bean.getTryCount();
        // The id is stored before the empty check, so an empty result still overwrites an earlier
        // id.
        this.thirdDevId = thirdDevId;
        if (StringUtil.isNullOrEmpty(thirdDevId)) {
            LogUtil.logWarn(logTag, "handleConfigDeviceResult thirdDevId is null");
            // Returning here leaves the countdown running, so the flow still times out if no
            // usable id arrives.
            return;
        }
        LogUtil.logInfo(logTag, "handleConfigDeviceResult thirdDevId " + SecurityUtil.maskEdges(thirdDevId));
        // A usable id ends the countdown. From here on, failure comes through the polling
        // operator's onFail.
        stopRegisterCountDown();
        registerDeviceObserver();

        LinkedHashMap<String, String> trackMap = new LinkedHashMap<>();
        trackMap.put("try_count", tryCount);
        // Reports the successful config stage together with the retry count from the result.
        DeviceConnectingHAManager.getInstance().reportRegisterStage(1,
                "config_device_suc", "0", trackMap);

        // Polls for registration using the third-party id and the serial number.
        CloudDeviceRegisteredPollingOperatorParam operatorParam = new CloudDeviceRegisteredPollingOperatorParam(
                param.getDeviceInfo(), thirdDevId, param.getSerialNumber());
        IBaseOperator<CloudDeviceRegisteredBean> registeredOperator = new CloudDeviceRegisteredPollingOperator(operatorParam);
        addOperator(registeredOperator);
        registeredOperator.startOperator(new OperatorCallback<CloudDeviceRegisteredBean>() {
            @Override
            public void onSuccess(CloudDeviceRegisteredBean registeredBean) {
                // A null result is logged and dropped without failing the flow.
                if (registeredBean == null) {
                    LogUtil.logError(logTag, "data is null");
                    return;
                }
                // These values feed getNodeId, getRegDeviceId and getProdId. bindDevice also uses
                // deviceId.
                nodeId = registeredBean.getNodeId();
                deviceId = registeredBean.getRegDeviceId();
                prodId = registeredBean.getProdId();
                onRegisterSuccess(deviceId);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                onConnectFail();
            }
        });
    }

    private void startConnecting() {
        notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_CONNECTING);
        // 启动进度
        startConnectProgress();
        // The countdown starts before the config operator, so the timeout covers the whole config
        // call.
        startRegisterCountDown();
        startConfigCloudDevice();
    }

    /**
     * 注册倒计时回调
     */
    public final void onRegisterCountDown() {
        // Ticks that arrive while paused are ignored but keep the poller alive, so
        // resumeRegistering continues the count from where it stopped.
        if (!registering) {
            return;
        }
        // Example: starting from 0, ticks 1 to 95 raise the value to 95. Tick 96 reaches the else
        // branch and fails the connection.
        if (registerProgress < 95) {
            registerProgress++;
        } else {
            LogUtil.logInfo(logTag, "registerCountDown finish");
            stopRegisterCountDown();
            DeviceConnectingHAManager.getInstance().reportRegisterStage(1,
                    "register_time_out", "1", null);
            // stopCloudConfig is called only when no third-party id has arrived, and the reported
            // failure text differs between the two cases.
            if (TextUtils.isEmpty(thirdDevId)) {
                DeviceManager.getInstance().stopCloudConfig(param.getDeviceId(), param.getUserId());
                DeviceConnectingHAManager.getInstance().reportRegisterFail("startConfigCountDown time out thirdDevId is null");
            } else {
                DeviceConnectingHAManager.getInstance().reportRegisterFail("startConfigCountDown time out");
            }
            onConnectFail();
        }
    }

    /**
     * 注册倒计时错误回调
     */
    public final void onRegisterCountDownError() {
        LogUtil.logError(logTag, "startRegisterCountDown error");
        stopRegisterCountDown();
        // Same cleanup as on timeout, but reported as a countdown error before failing the
        // connection.
        if (TextUtils.isEmpty(thirdDevId)) {
            DeviceManager.getInstance().stopCloudConfig(param.getDeviceId(), param.getUserId());
        }
        DeviceConnectingHAManager.getInstance().reportRegisterFail("startConfigCountDown error");
        onConnectFail();
    }

    public void resumeRegistering() {
        // Undoes a pause from code 10001 or requestConfirmRights. Ticks count again only if the
        // poller has not been stopped.
        setProgressUpdating();
        this.registering = true;
    }

    @Override
    public int getProgressInterval() {
        // Overrides the base class's progress interval with 950.
        return 950;
    }

    @Override
    public void release() {
        super.release();
        // After the base release, the countdown stops. With no third-party id, cloud config is
        // stopped as well.
        stopRegisterCountDown();
        if (TextUtils.isEmpty(thirdDevId)) {
            DeviceManager.getInstance().stopCloudConfig(param.getDeviceId(), param.getUserId());
        }
    }

    @Override
    public void clearFailReason() {
        super.clearFailReason();
        // 重新启动配网
        ThreadPoolManager.getInstance().execute(this::startConnecting);
        // Cancels any wait left over from an earlier attempt before the new timer is scheduled.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // 延迟3秒后通知播放完成
        disposable = Observable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPlayingDelayElapsed, this::onPlayingDelayError);
    }

    public void startBindCloudDevice(String cloudDeviceId) {
        // Resumes progress and the countdown flag, then sends the bind request off the calling
        // thread.
        setProgressUpdating();
        registering = true;
        ThreadPoolManager.getInstance().execute(() -> bindCloudDevice(cloudDeviceId));
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getProdId() {
        return prodId;
    }

    public String getRegDeviceId() {
        return deviceId;
    }

    @Override
    public boolean isConnectDone() {
        // Always reports done.
        return true;
    }

    public void bindDevice() {
        // Uses the deviceId from registration polling. The outcome goes to the second state holder
        // as STATE_BIND_SUCCESS or STATE_BIND_FAIL, not through onConnectFail.
        CloudDeviceBindOperatorParam operatorParam = new CloudDeviceBindOperatorParam(param.getDeviceInfo(),
                param.getDeviceMac(), deviceId);
        IBaseOperator<Void> bindOperator = new CloudDeviceBindOperator(operatorParam);
        addOperator(bindOperator);
        bindOperator.startOperator(new OperatorCallback<Void>() {
            @Override
            public void onSuccess(Void bean) {
                notifyConnectingState(DeviceConnectingConstant.ConnectingState.STATE_BIND_SUCCESS);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                notifyConnectingState(DeviceConnectingConstant.ConnectingState.STATE_BIND_FAIL);
            }
        });
    }

    public final void checkPlayingAndConfirm() {
        // Disposing here also cancels the 3-second timer if it has not fired yet, so that timer
        // can then no longer clear playingPending.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // 播放完成则进入设备确权，未完成则等待播放完成，最多等待10S
        if (playingPending.get()) {
            // Waits up to 10 seconds for a value. A PublishSubject delivers only values emitted
            // after this subscribe, and a timeout ends in onPlayingError, which only logs.
            disposable = playingCompleteSubject.timeout(10, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onPlayingComplete, this::onPlayingError);
        } else {
            // With nothing pending, the flow goes straight to the confirm-rights state.
            requestConfirmRights();
        }
    }

    @Override
    public boolean requiresRegisterIdMatch() {
        return false;
    }

    public final void requestConfirmRights() {
        // Stops progress and pauses countdown ticks, so the timeout cannot fire while in the
        // confirm-rights state.
        clearProgressUpdating();
        registering = false;
        notifyConnectStatus(DeviceConnectingConstant.ConnectingState.STATE_DEVICE_NEED_CONFIRM_RIGHTS);
    }

    public final void onPlayingDelayElapsed(Long result) throws Throwable {
        // The flag is cleared before emitting, so a later checkPlayingAndConfirm confirms directly
        // instead of waiting.
        playingPending.set(false);
        playingCompleteSubject.onNext(true);
    }

    @Override
    public void onConnectFail() {
        // thirdDevId is masked before it is logged.
        LogUtil.logInfo(logTag, "notifyConnectingFail mThirdDevId = " + SecurityUtil.maskEdges(thirdDevId));
        // Posts FinishPageEvent(2) before the base class's failure handling.
        SimpleEventBus.notifyObservers(new FinishPageEvent(2));
        super.onConnectFail();
    }

    public final void onPlayingDelayError(Throwable throwable) throws Throwable {
        LogUtil.logError(logTag, "delayAwaitConfirmPage error");
    }

    public final void bindCloudDevice(String cloudDeviceId) {
        LogUtil.logInfo(logTag, "bindCloudDevice");
        // Reuses the config operator with bind parameters and the given cloud device id.
        ConfigCloudDeviceOperatorParam operatorParam = ConfigCloudDeviceOperatorParam.createBindParam(param.getDeviceInfo(),
                param.getDeviceId(), param.getUserId(), cloudDeviceId);
        IBaseOperator<CloudConnResult> bindOperator = new ConfigCloudDeviceOperator(operatorParam);
        addOperator(bindOperator);
        // No callback is passed, so the bind result is not handled in this class.
        bindOperator.startOperator(null);
    }

    @Override
    public void onConnectSuccess() {
        super.onConnectSuccess();
        // The countdown stops after the base class's success handling, so no late tick can fail a
        // finished connection.
        stopRegisterCountDown();
    }

    public final void onPlayingComplete(Boolean playingComplete) throws Throwable {
        LogUtil.logInfo(logTag, "delayShowTimeOutPage playingComplete:" + playingComplete);
        // A false value is logged only and does not lead to confirmation.
        if (playingComplete) {
            requestConfirmRights();
        }
    }

    public final void onPlayingError(Throwable throwable) throws Throwable {
        // The 10-second timeout also ends here; it is logged only.
        LogUtil.logInfo(logTag, "delayShowTimeOutPage playingComplete throwable:" + throwable.getMessage());
    }
}
