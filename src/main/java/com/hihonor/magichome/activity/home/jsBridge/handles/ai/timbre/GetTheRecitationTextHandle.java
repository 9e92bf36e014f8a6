/*
 * Fetches the text the user is asked to read aloud from the TTS service and hands it to the page.
 * The request carries only the default endpoint. The response is converted with toJsonResult into
 * resultData, and errors become HONORCONNECT_INVALID_ARGUMENT. There is a report before the call
 * and another after the outcome.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.timbre;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.aiagent.timbre.BaseTTSReq;
import com.hihonor.magichome.aiagent.timbre.bean.EndPointBean;
import com.hihonor.magichome.aiagent.timbre.response.GetTheRecitationTextRep;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.ApiHAParam;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicReference;

public class GetTheRecitationTextHandle extends BridgeHandler {
    private static final String TAG = GetTheRecitationTextHandle.class.getSimpleName();

    public String requestId;

    public GetTheRecitationTextHandle(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // Reported before the request; whichever callback runs replaces this parameter and reports
        // again.
        AtomicReference<ApiHAParam> paramRef = new AtomicReference<>(new ApiHAParam("1", "getAppVersion", requestId));
        ApiHAManager.reportJsApi(paramRef.get());
        BaseTTSReq baseTTSReq = new BaseTTSReq();
        baseTTSReq.setEndpoint(EndPointBean.getDefault(context));
        // The call runs on an IO thread; both callbacks run where the result is delivered, not on
        // the caller's thread.
        RestAPIManager
                .getInstance()
                .getRecitationText(baseTTSReq)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        response -> handleResponse(paramRef, function, response),
                        throwable -> handleError(paramRef, function, throwable)
                );
    }

    /**
     * Status is SUCCESS whenever the service answers; the recitation text itself is in resultData.
     */
    public final void handleResponse(AtomicReference<ApiHAParam> paramRef, CallBackFunction function, GetTheRecitationTextRep getTheRecitationTextRep) throws Throwable {
        paramRef.set(new ApiHAParam("3", "getAppVersion", requestId));
        JSONObject payload = new JSONObject();
        if (function != null) {
            payload.put("status", JsErrorCode.SUCCESS.getErrorCode());
            payload.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            JSONObject jsonObject = getTheRecitationTextRep.toJsonResult();
            payload.put("resultData", jsonObject);
            function.call(payload);
        }
        ApiHAManager.reportJsApi(paramRef.get());
    }

    /**
     * Any failure answers with HONORCONNECT_INVALID_ARGUMENT and then reports the updated
     * parameter.
     */
    private void handleError(AtomicReference<ApiHAParam> paramRef, CallBackFunction function, Throwable throwable) throws Throwable {
        paramRef.set(new ApiHAParam("2", "getAppVersion", requestId, "getVersionCode versionCode wrong", "-101"));
        respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
        ApiHAManager.reportJsApi(paramRef.get());
    }
}
