/*
 * Runs one rights-confirmation step and maps its JSON reply to a ConfirmRightsResult. When
 * needsConfirm holds, doOperate arms a 10-second timer before handing off to the base operator,
 * and onConfigResult cancels that timer before notifying. Every outcome of onConfigResult is
 * reported, through reportRightsHA when isConfirmPhaseTwo holds and otherwise as a previous_rights
 * event.
 */
package com.hihonor.magichome.deviceconnecting.operator.rights;

import com.google.gson.Gson;
import com.hihonor.magichome.adddevice.models.ConfirmRightsResult;
import com.hihonor.magichome.deviceconnecting.operator.base.OperatorCallback;
import com.hihonor.magichome.deviceconnecting.param.operator.rights.BConfirmRightsOperatorParam;
import com.hihonor.magichome.deviceconnecting.param.operator.rights.StartConfigConfirmRightsParam;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 启动配网二次确认操作
 */
public class StartConfigConfirmRightsOperator extends BConfirmRightsOperator<ConfirmRightsResult> {
    /**
     * Pending timeout timer; null before startDelayCheck and after cancelDelayCheck.
     */
    public Disposable timeoutDisposable;
    /**
     * Set by cancelDelayCheck and cleared by startDelayCheck; onDelayTimeout checks it so a tick
     * arriving after the reply does nothing.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    public StartConfigConfirmRightsOperator(StartConfigConfirmRightsParam operatorParam) {
        super(operatorParam);
    }

    // 启动延时校验：10秒内未收到结果则按超时处理
    public final void startDelayCheck() {
        // Cleared first so a cancel left from an earlier run cannot mute this timer.
        cancelled.set(false);
        // Counts on a new thread and delivers onDelayTimeout or onDelayError on the Android main
        // thread.
        timeoutDisposable = Observable.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDelayTimeout, this::onDelayError);
        LogUtil.logDebug(logTag, "delayCheckConfirm disposable " + timeoutDisposable.isDisposed());
    }

    public final boolean needsConfirm() {
        // True only for request type 10002 with confirm type "1"; a null param yields false before
        // any cast.
        return operatorParam != null && ((BConfirmRightsOperatorParam) operatorParam).getRequestType() == 10002
                && "1".equals(((BConfirmRightsOperatorParam) operatorParam).getConfirmType());
    }

    public final void onDelayTimeout(Long timeout) throws Throwable {
        if (cancelled.get()) {
            return;
        }
        // A real timeout marks the step complete, reports a timeout event with code "2" and fails
        // the caller with the default failure.
        setLoadComplete(true);
        reportPreviousRights("previous_rights_timeout", new DefaultReportCallback(
                (BConfirmRightsOperatorParam) operatorParam, String.valueOf(2)));
        notifyDefaultFail();
    }

    public final void onDelayError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(logTag, "delayCheckConfirm error", throwable);
    }

    public final void cancelDelayCheck() {
        // The flag goes up before disposing, so a tick already queued for the main thread is still
        // ignored; with no timer only the flag changes.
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
            // Any parse exception yields a result with code -1, confirm status 2 and the request's
            // confirm type, which the code below treats as a timeout failure.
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
            // Cancelling before any notify keeps the timer from failing the caller a second time.
            cancelDelayCheck();
        }

        // Both must be 0; code 0 with confirm status 1 is a failure.
        boolean isSuccess = result.getCode() == 0
                && result.getConfirmStatus() == 0;
        if (isSuccess) {
            notifySuccess(result);
            if (isConfirmPhaseTwo()) {
                int status = 1;
                reportRightsHA(status, new DefaultConfigReportCallback((BConfirmRightsOperatorParam) operatorParam));
            } else {
                reportPreviousRights("previous_rights_suc",
                        new DefaultReportCallback((BConfirmRightsOperatorParam) operatorParam,
                                String.valueOf(result.getConfirmStatus())));
            }
        } else {
            // The confirm status wins unless it is 0: code 5 with status 0 gives "5", and the
            // parse fallback (code -1, status 2) gives "2".
            int failCode = result.getConfirmStatus();
            if (failCode == 0) {
                failCode = result.getCode();
            }
            notifyFail(String.valueOf(failCode), String.valueOf(result.getConfirmType()));

            if (isConfirmPhaseTwo()) {
                int status = 2;
                reportRightsHA(status, new ConfigReportFailCallback((BConfirmRightsOperatorParam) operatorParam,
                        String.valueOf(failCode)));
            } else {
                DefaultReportCallback reportCallback =
                        new DefaultReportCallback((BConfirmRightsOperatorParam) operatorParam, String.valueOf(failCode));
                // Status 2 is reported as a timeout event; any other, including status 0 with a
                // nonzero code, as previous_rights_fail.
                if (result.getConfirmStatus() == 2) {
                    reportPreviousRights("previous_rights_timeout", reportCallback);
                } else {
                    reportPreviousRights("previous_rights_fail", reportCallback);
                }
            }
        }
    }
}
