/*
 * Waits for a device to come online after registration, racing an online check against a 10-second
 * timer. doOperate reports the start stage, creates a RefreshDeviceOnlineTask for the device id
 * with the MQTT-only flag from the parameter, and then starts the timer. onOnlineResult marks
 * onlineDone and disposes the timer, so a finished check keeps the timeout from failing the
 * operation. Every outcome is also reported to DeviceConnectingHAManager as the wait_online_result
 * stage.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.adddevice.RefreshDeviceOnlineTask;
import com.hihonor.magichome.deviceconnecting.operator.base.AbsBaseOperator;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.RefreshDeviceOnlineOperatorParam;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 * Description: 刷新设备在线
 * </pre>
 */
public class RefreshDeviceOnlineOperator extends AbsBaseOperator<RefreshDeviceOnlineOperatorParam, Void> {
    /**
     * Multiplied by 1000 when scheduling, giving a 10000 ms timeout.
     */
    private static final int TIMER_INTERVAL_SECONDS = 10;
    public Disposable timerDisposable;
    public RefreshDeviceOnlineTask onlineTask;
    /**
     * Set by onOnlineResult; onTimerFinished checks it, so a timer that still fires does nothing
     * once a result exists.
     */
    public boolean onlineDone = false;

    public RefreshDeviceOnlineOperator(RefreshDeviceOnlineOperatorParam operatorParam) {
        super(operatorParam);
    }

    @Override
    public void close() {
        super.close();
        // A task exists only after doOperate has run; a close before that only disposes the timer.
        if (onlineTask != null){
            onlineTask.markOnline();
        }
        disposeTimer();
    }

    @Override
    public void doOperate(OperatorCallback<Void> callback) {
        LogUtil.logInfo(logTag, "start RefreshDeviceOnlineOperator");
        DeviceConnectingHAManager.getInstance().reportRegisterFusionDesktopStage(1, "wait_online_start", "0", DeviceConnectingHAManager.buildErrMsgMap("isNeedMQTTOnline : " + operatorParam.isOnline()));
        onlineTask = new RefreshDeviceOnlineTask(operatorParam.getDeviceId());
        onlineTask.setMqttOnlyCheck(operatorParam.isOnline());
        // Cleared before the check starts so that a result from an earlier run does not silence
        // this run's timer.
        onlineDone = false;
        onlineTask.executeWithCallback(10, 1000, this::onOnlineResult);
        // The timer starts after the check is launched; if the check called back at once,
        // disposeTimer would find no timer, and the later tick would then return early on
        // onlineDone.
        scheduleTimeout();
    }


    @Override
    public boolean isInvalidCommonParam() {
        if (operatorParam == null) {
            LogUtil.logError(logTag, "isInvalidCommonParam");
            notifyDefaultFail();
            return true;
        }
        return false;
    }

    /**
     * 处理设备在线检测结果
     */
    public final void onOnlineResult(Boolean isOnline) {
        LogUtil.logInfoFormatted(logTag, true, "online is {}", String.valueOf(isOnline));
        onlineDone = true;
        disposeTimer();
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("errMsg", "wait online = " + isOnline);
        DeviceConnectingHAManager.getInstance().reportRegisterFusionDesktopStage(1, "wait_online_result", "0", linkedHashMap);
        if (isOnline) {
            notifyDefaultSuccess();
        } else {
            notifyDefaultFail();
        }
    }

    private void scheduleTimeout() {
        // One new thread is used for both subscribing and observing, so the timer callbacks run
        // off the caller's thread.
        Scheduler scheduler = Schedulers.newThread();
        timerDisposable = Observable.timer(TIMER_INTERVAL_SECONDS * 1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(scheduler)
                .observeOn(scheduler)
                .subscribe(this::onTimerFinished, this::onTimerError);
    }

    private void disposeTimer() {
        // Returns early when no timer was scheduled or it is already disposed, so repeated calls
        // from the result and from close do nothing.
        if (timerDisposable == null || timerDisposable.isDisposed()) {
            return;
        }
        timerDisposable.dispose();
    }

    public final void onTimerFinished(Long v) throws Throwable {
        LogUtil.logInfo(logTag, "startTimer, over 10 seconds");
        // A result that arrived first has already decided the outcome; the timeout then only logs.
        if (onlineDone) {
            return;
        }
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("errMsg", "wait time out");
        DeviceConnectingHAManager.getInstance().reportRegisterFusionDesktopStage(1, "wait_online_result", "0", linkedHashMap);
        notifyDefaultFail();
    }

    /**
     * An error from the timer stream fails the operation and puts the error message in the report.
     */
    public final void onTimerError(Throwable throwable) throws Throwable {
        LogUtil.logError(logTag, "delay error");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("errMsg", "wait polling error = " + throwable.getMessage());
        DeviceConnectingHAManager.getInstance().reportRegisterFusionDesktopStage(1, "wait_online_result", "0", linkedHashMap);
        notifyDefaultFail();
    }
}
