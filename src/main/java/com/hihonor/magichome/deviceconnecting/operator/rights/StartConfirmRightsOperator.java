/*
 * Drives a rights-confirmation request and converts its JSON reply into a ConfirmRightsResult for
 * the caller. doOperate starts a 10-second watchdog, only when needsConfirm is true, then defers
 * to the base operator. A reply through onConfigResult stops the watchdog before success or
 * failure is notified, while a watchdog firing first reports a timeout and fails the caller.
 * Results go to reportRightsHA during confirm phase two, otherwise to previous_rights events.
 */
package com.hihonor.magichome.deviceconnecting.operator.rights;

import com.google.gson.Gson;
import com.hihonor.magichome.adddevice.models.ConfirmRightsResult;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.rights.BConfirmRightsOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.rights.StartConfirmRightsParam;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class StartConfirmRightsOperator extends BConfirmRightsOperator<ConfirmRightsResult> {
    /**
     * Disposable of the running watchdog, or null when none runs.
     */
    public Disposable timeoutDisposable;
    /**
     * Guards onDelayTimeout: true once the reply is handled, reset to false by each
     * startDelayCheck.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    public StartConfirmRightsOperator(StartConfirmRightsParam operatorParam) {
        super(operatorParam);
    }

    // 启动延时校验：10秒内未收到结果则按超时处理
    private void startDelayCheck() {
        cancelled.set(false);
        // Observable.timer emits once after 10 seconds; the emission is observed on the main
        // thread.
        timeoutDisposable = Observable.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDelayTimeout, this::onDelayError);
        LogUtil.logDebug(logTag, "delayCheckConfirm disposable " + timeoutDisposable.isDisposed());
    }

    private boolean needsConfirm() {
        // Applies only to request type 10002 whose confirm type is the string "1".
        return operatorParam != null && ((BConfirmRightsOperatorParam) operatorParam).getRequestType() == 10002
                && "1".equals(((BConfirmRightsOperatorParam) operatorParam).getConfirmType());
    }

    private void onDelayTimeout(Long timeout) throws Throwable {
        // Skips all work once cancelDelayCheck has run, so no late failure follows a handled
        // result.
        if (cancelled.get()) {
            return;
        }
        // Marks loading complete, then reports previous_rights_timeout with code "2" and sends the
        // default failure.
        setLoadComplete(true);
        reportPreviousRights("previous_rights_timeout", new DefaultReportCallback(
                (BConfirmRightsOperatorParam) operatorParam, String.valueOf(2)));
        notifyDefaultFail();
    }

    private void onDelayError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(logTag, "delayCheckConfirm error", throwable);
    }

    private void cancelDelayCheck() {
        // Raising the flag first covers a tick that is already scheduled when dispose runs.
        cancelled.set(true);
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
    }

    @Override
    public void doOperate(OperatorCallback<ConfirmRightsResult> callback) {
        LogUtil.logInfo(logTag, "startOperator " + ((BConfirmRightsOperatorParam) operatorParam).getRequestType());
        if (needsConfirm()) {
            // Armed before super.doOperate so the 10 seconds span the whole request.
            startDelayCheck();
        }
        super.doOperate(callback);
    }

    @Override
    public void onConfigFail(int errorCode, String errorMsg, String errorDetail) {
        notifyFail(errorMsg, String.valueOf(errorCode));
    }

    @Override
    public void onConfigResult(int returnType, String resultMsg) {
        ConfirmRightsResult result;
        try {
            // Parsing errors fall back to code -1 with confirm status 2 and the param's confirm
            // type, which the failure path reports as previous_rights_timeout.
            result = new Gson().fromJson(resultMsg, ConfirmRightsResult.class);
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(logTag, "dealConfirmRightsResult Exception exception ", e);
            result = new ConfirmRightsResult();
            result.setCode(-1);
            result.setConfirmStatus(2);
            result.setConfirmType(((BConfirmRightsOperatorParam) operatorParam).getConfirmType());
        }
        LogUtil.logInfo(logTag, "dealConfirmRightsResult result:" + result);
        if (needsConfirm()) {
            // Must come before any notify, or the watchdog could still send a default failure.
            cancelDelayCheck();
        }

        boolean isSuccess = result.getCode() == 0
                && result.getConfirmStatus() == 0;
        if (isSuccess) {
            notifySuccess(result);
            if (isConfirmPhaseTwo()) {
                reportRightsHA(1, new DefaultConfigReportCallback((BConfirmRightsOperatorParam) operatorParam));
            } else {
                reportPreviousRights("previous_rights_suc",
                        new DefaultReportCallback((BConfirmRightsOperatorParam) operatorParam,
                                String.valueOf(result.getConfirmStatus())));
            }
        } else {
            // Example: status 3 and code 0 gives "3"; status 0 and code 7 gives "7".
            int failCode = result.getConfirmStatus();
            if (failCode == 0) {
                failCode = result.getCode();
            }
            notifyFail(String.valueOf(failCode), String.valueOf(result.getConfirmType()));

            DefaultReportCallback reportCallback =
                    new DefaultReportCallback((BConfirmRightsOperatorParam) operatorParam, String.valueOf(failCode));
            // In phase two the HA report carries status 2; otherwise confirm status 2 maps to a
            // timeout event and every other failure to previous_rights_fail.
            if (isConfirmPhaseTwo()) {
                reportRightsHA(2, new ConfigReportFailCallback((BConfirmRightsOperatorParam) operatorParam,
                        String.valueOf(failCode)));
            } else if (result.getConfirmStatus() == 2) {
                reportPreviousRights("previous_rights_timeout", reportCallback);
            } else {
                reportPreviousRights("previous_rights_fail", reportCallback);
            }
        }
    }
}
