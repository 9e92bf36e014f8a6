/*
 * Base class for the video bridge handlers. handle reports the start and proceeds only when
 * HTGVideoSdkManager.shouldSkip() returns true; otherwise it answers with
 * PREINSATLL_APP_INVALID_RESULT_ERROR. It then runs the subclass's handleRequest2 on a
 * ThreadPoolManager worker through runHandle. Subclasses therefore do their blocking SDK work off
 * the calling thread and reply through the callback from that worker. The helpers shape success
 * and error payloads.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.threegrassvideo.HTGVideoSdkManager;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.functions.Consumer;

public abstract class AbsHTGVideoBridgeHandle extends BridgeHandler {
    /**
     * Built from the runtime subclass, for example "HTGVideoHandle-AlarmGetHandler--".
     */
    public final String logTag = "HTGVideoHandle-" + this.getClass().getSimpleName() + "--";
    public String productType;
    public String productId;
    public String apiName2;
    public final XCApiHALogHelper logHelper;

    public AbsHTGVideoBridgeHandle(String productType, String productId, String apiName2) {
        this.productType = productType;
        this.productId = productId;
        this.apiName2 = apiName2;
        // Created once per handler, carrying productType as extra and productId as action into
        // every start and fail report.
        logHelper = new XCApiHALogHelper.Builder(this.logTag, this.apiName2)
                .setExtra(this.productType)
                .setAction(this.productId)
                .build();
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        logHelper.reportStart();
        if (!HTGVideoSdkManager.getInstance().shouldSkip()) {
            logHelper.reportFail(JsErrorCode.PREINSATLL_APP_INVALID_RESULT_ERROR.getErrorMsg());
            respondWithError(JsErrorCode.PREINSATLL_APP_INVALID_RESULT_ERROR, null, function);
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> {
            this.runHandle(context, data, function);
        });
    }

    /**
     * Wraps a result in a SUCCESS envelope with the value under "data".
     */
    public final <T> JSONObject buildResult(T t) throws Throwable {
        return buildResultWithCallback(t, null);
    }

    /**
     * The consumer runs before the envelope is built, so an exception it throws propagates and no
     * result is produced.
     */
    public final <T> JSONObject buildResultWithCallback(T t, Consumer<T> consumer) throws Throwable {
        if (consumer != null) {
            consumer.accept(t);
        }

        JSONObject ro = new JSONObject();
        ro.put("status", JsErrorCode.SUCCESS.getErrorCode());
        ro.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        ro.put("data", t);

        return ro;
    }

    /**
     * Appends the throwable's message. For example, ("cancel error", an exception with message
     * "timeout") gives "cancel error: timeout"; a null throwable returns s unchanged.
     */
    public String buildErrorMessage(String s, Throwable throwable) {
        return throwable != null ? String.format("%s: %s", s, throwable.getMessage()) : s;
    }

    public abstract void handleRequest2(Context context, String data, CallBackFunction function);

    public final void runHandle(Context context, String data, CallBackFunction function) {
        handleRequest2(context, data, function);
    }

    /**
     * Unlike the code's own message, msg is caller-supplied. The reply has no data field and is
     * dropped when function is null.
     */
    public void sendError(JsErrorCode code, String msg, CallBackFunction function) {
        JSONObject errRes = new JSONObject();
        errRes.put("status", code.getErrorCode());
        errRes.put("msg", msg);
        if (function != null) {
            function.call(errRes);
        }
    }
}
