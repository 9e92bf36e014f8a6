/*
 * Asks the account service over a binder call for a result bundle and hands the outcome to a
 * HyperTerminalHandler. a() gets the ICloudAccount from com.hihonor.honorid.w.q.a_2 and calls
 * callWithStringOptions with the app's package name, apiType, scope and extras. The callback it
 * passes acts only in onBundleReady: it drops the reply when b_3.get() is true, and otherwise
 * calls b() and lets dealTemporaryResult map the return code to postSuccess or a(ErrorStatus).
 * b(ErrorStatus) feeds the same a(ErrorStatus) path. Both delivery paths switch to the UI thread
 * when c_3 is an Activity.
 */
package app.auth.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.cloudservice.common.internal.HyperTerminalHandler;
import com.hihonor.cloudservice.honorid.api.a_2;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import cloudservice.ipc.ICloudAccount;
import cloudservice.ipc.IHnIDCallback;
import cloudservice.ipc.sdk.core.log.HnLogger2;

public class GetTemporaryServiceTokenTask extends a_2 {
    /**
     * Passed unchanged as the second argument of callWithStringOptions.
     */
    private final int apiType;

    /**
     * Passed unchanged as the third argument of callWithStringOptions.
     */
    private final String scope;

    /**
     * Passed unchanged as the request bundle; this class never reads or changes it.
     */
    private final Bundle extras;

    /**
     * Gets the final outcome. When it is null, postSuccess and a(ErrorStatus) only log and return,
     * so nothing is delivered.
     */
    private final HyperTerminalHandler resultHandler;

    public GetTemporaryServiceTokenTask(Context context, int apiType, String scope, Bundle extras, HyperTerminalHandler resultHandler) {
        super(context);
        this.apiType = apiType;
        this.scope = scope;
        this.extras = extras;
        this.resultHandler = resultHandler;
    }

    /**
     * Puts ErrorStatus 39 in place of a null argument so the handler never receives null. It then
     * goes through a(ErrorStatus), so the threading rule matches every other error.
     */
    @Override
    public void b(ErrorStatus error) {
        ErrorStatus status = error;
        if (status == null) {
            status = new ErrorStatus(39, "timeout. retry again");
        }
        HnLogger2.info("GetTemporaryServiceTokenTask", "timeout. retry again", true);
        a(status);
    }

    /**
     * If the client manager or c_3 is null, the method logs and returns without calling the
     * handler. A RemoteException from the request is only logged, so in that case too no outcome
     * reaches resultHandler from here.
     */
    @Override
    public void a() {
        HnLogger2.info("GetTemporaryServiceTokenTask", "GetPreCodeTask execute", true);
        com.hihonor.honorid.w.q.a_2 aidlClientManager = com.hihonor.honorid.w.q.a_2.t(this.c_3);
        if (aidlClientManager == null) {
            HnLogger2.error("GetTemporaryServiceTokenTask", "aidlClientManager is null", true);
            return;
        }
        Context context = this.c_3;
        if (context == null) {
            HnLogger2.error("GetTemporaryServiceTokenTask", "context is null", true);
            return;
        }
        // The caller's own package name is sent with the request; a reply with code 8 is later
        // turned into ErrorStatus 44.
        String packageName = context.getPackageName();
        ICloudAccount cloudAccount = aidlClientManager.u();
        try {
            cloudAccount.callWithStringOptions(packageName, this.apiType, this.scope, this.extras, this.createAidlCallback());
        } catch (RemoteException e) {
            HnLogger2.info("GetTemporaryServiceTokenTask", "remote exception", true);
        }
    }

    /**
     * Only onBundleReady does anything. Replies that arrive through any other callback method are
     * ignored, so the handler hears nothing from them.
     */
    private IHnIDCallback createAidlCallback() {
        return new IHnIDCallback.Stub() {
            @Override
            public void onStringResult(int retCode, String result) {
            }

            @Override
            public void onRealNameInfoResult(int retCode, Bundle result) {
            }

            @Override
            public void onBundleResult(int retCode, Bundle retInfo) {
            }

            @Override
            public void onIntentResult(int retCode, Intent intent) {
            }

            @Override
            public void onBundleReady(int retCode, Bundle result) {
                HnLogger2.info("GetTemporaryServiceTokenTask", "getCallback retCode:" + retCode, true);
                // This test comes before b() and dealTemporaryResult, so a reply that arrives once
                // b_3 is set never reaches the handler.
                if (b_3.get()) {
                    HnLogger2.info("GetTemporaryServiceTokenTask", "has cancelled by timeout, return directly", true);
                    return;
                }
                b();
                dealTemporaryResult(retCode, result);
            }

            @Override
            public void onStringReady(int retCode, String result) {
            }

            @Override
            public void onStringError(int retCode, String errInfo) {
            }

            @Override
            public void onFinish(int retCode) {
            }
        };
    }

    /**
     * deal temporary service token result, 666 means success
     *
     * @param code   返回码
     * @param result 返回结果
     */
    private void dealTemporaryResult(int code, Bundle result) {
        // Code 666 with a null bundle only logs, and the handler is never called. With a bundle,
        // the bundle goes to postSuccess unchanged.
        if (666 == code) {
            if (result == null) {
                HnLogger2.info("GetTemporaryServiceTokenTask",
                        "dealGetTemporarySTResult request success but result bundle is null", true);
                return;
            }
            HnLogger2.info("GetTemporaryServiceTokenTask", "dealGetTemporarySTResult request success", true);
            postSuccess(result);
        } else if (8 == code) {
            HnLogger2.info("GetTemporaryServiceTokenTask", "dealGetTemporarySTResult call package no match", true);
            a(new ErrorStatus(44, "the calling app package name was not matched"));
        } else if (0 == code) {
            HnLogger2.info("GetTemporaryServiceTokenTask", "dealPreLoginCodeResult Account has not login", true);
            a(new ErrorStatus(31, "Account has not login"));
        } else if (1 == code) {
            HnLogger2.info("GetTemporaryServiceTokenTask", "dealPreLoginCodeResult signature invalid", true);
            a(new ErrorStatus(29, "Signature invalid"));
        } else if (2 == code) {
            a(new ErrorStatus(30, "serviceToken invalid"));
        } else if (16 == code) {
            HnLogger2.info("GetTemporaryServiceTokenTask", "access server return error, retCode:" + code, true);
            // The bundle can override both defaults. A bundle with errCode 1001 and no errMsg
            // gives ErrorStatus(1001, "access server return error"). A null bundle gives
            // ErrorStatus(56, "").
            int errCode = 56;
            String errMsg = "";
            if (result != null) {
                errCode = result.getInt("errCode", 56);
                errMsg = result.getString("errMsg", "access server return error");
            }
            a(new ErrorStatus(errCode, errMsg));
        } else {
            // Every other code, negative ones included, becomes ErrorStatus 5.
            a(new ErrorStatus(5, "service error"));
        }
    }

    /**
     * 成功回调, context 为 Activity 时在 UI 线程回调
     *
     * @param result 返回结果
     */
    public void postSuccess(final Bundle result) {
        HyperTerminalHandler handler = this.resultHandler;
        if (handler == null) {
            HnLogger2.info("GetTemporaryServiceTokenTask", "onFinish : handler is null!", true);
            return;
        }
        // runOnUiThread runs the task at once if the caller is already on the UI thread, and
        // otherwise posts it. For any other context the handler runs on the thread that called
        // this method, such as the binder thread from onBundleReady.
        if (this.c_3 instanceof Activity) {
            ((Activity) this.c_3).runOnUiThread(() -> GetTemporaryServiceTokenTask.this.notifySuccess(result));
        } else {
            handler.onSuccess(result);
        }
    }

    /**
     * resultHandler is final, so this is the same handler that postSuccess already checked for
     * null.
     */
    private void notifySuccess(Bundle result) {
        resultHandler.onSuccess(result);
    }

    /**
     * 失败回调, context 为 Activity 时在 UI 线程回调
     *
     * @param errorStatus 错误结果
     */
    @Override
    public void a(final ErrorStatus errorStatus) {
        HyperTerminalHandler handler = this.resultHandler;
        if (handler == null) {
            HnLogger2.info("GetTemporaryServiceTokenTask", "onError : handler is null!", true);
            return;
        }
        // Same threading rule as postSuccess: posted through runOnUiThread when c_3 is an
        // Activity, otherwise called directly.
        if (this.c_3 instanceof Activity) {
            ((Activity) this.c_3).runOnUiThread(() -> GetTemporaryServiceTokenTask.this.notifyError(errorStatus));
        } else {
            handler.a(errorStatus);
        }
    }

    /**
     * Runs on the UI thread through the runOnUiThread lambda in a(ErrorStatus).
     */
    private void notifyError(ErrorStatus errorStatus) {
        resultHandler.a(errorStatus);
    }
}
