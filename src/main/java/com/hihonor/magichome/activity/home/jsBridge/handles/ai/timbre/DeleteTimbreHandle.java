/*
 * Forwards a page request carrying deviceId, agentCode and timbresId to the REST manager's
 * queryAiTimbre on an IO thread, then echoes the server's error code and description back. An
 * empty agentCode falls back to the signed-in account id from CompanionDataManager. A shared
 * AtomicReference carries the report parameter from the first report in handle to the final one
 * made by handleResponse or handleError.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.timbre;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.manager.CompanionDataManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.ApiHAParam;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicReference;

public class DeleteTimbreHandle extends BridgeHandler {
    private static final String TAG = DeleteTimbreHandle.class.getSimpleName();

    /**
     * The no-arg constructor leaves this null, and reports then carry a null request id.
     */
    public String requestId;

    public DeleteTimbreHandle() {
    }

    public DeleteTimbreHandle(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        AtomicReference<ApiHAParam> paramRef = new AtomicReference<>(new ApiHAParam("1", "getAppVersion", requestId));
        ApiHAManager.reportJsApi(paramRef.get());
        // Malformed data throws here, before any report of the outcome or request.
        JSONObject dataJson = JSON.parseObject(data);
        String deviceId = dataJson.getString("deviceId");
        String agentCode = dataJson.getString("agentCode");
        String timbresId = dataJson.getString("timbresId");

        // TextUtils.isEmpty covers both null and "", so an absent key also falls back to the
        // account id.
        if (TextUtils.isEmpty(agentCode)) {
            agentCode = CompanionDataManager.getInstance().getAccountId();
        }

        RestAPIManager
                .getInstance()
                .queryAiTimbre(deviceId, agentCode, timbresId)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        entity -> this.handleResponse(paramRef, function, entity),
                        throwable -> this.handleError(paramRef, function, throwable)
                );
    }

    /**
     * The page gets SUCCESS status whenever the call completes. The server's own outcome is found
     * only in resultData's errorCode and errorDesc.
     */
    public final void handleResponse(AtomicReference<ApiHAParam> paramRef, CallBackFunction function, ResponseEntity entity) throws Throwable {
        paramRef.set(new ApiHAParam("3", "getAppVersion", requestId));
        JSONObject payload = new JSONObject();
        if (function != null) {
            payload.put("status", JsErrorCode.SUCCESS.getErrorCode());
            payload.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            JSONObject data = new JSONObject();
            data.put("errorCode", entity.getErrorCode());
            data.put("errorDesc", entity.getErrorDesc());
            payload.put("resultData", data);
            function.call(payload);
        }
        ApiHAManager.reportJsApi(paramRef.get());
    }

    /**
     * Every failure maps to HONORCONNECT_INVALID_ARGUMENT; the updated parameter is reported after
     * the page is answered.
     */
    private void handleError(AtomicReference<ApiHAParam> paramRef, CallBackFunction function, Throwable throwable) throws Throwable {
        paramRef.set(new ApiHAParam("2", "getAppVersion", requestId, "getVersionCode versionCode wrong", "-101"));
        respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
        ApiHAManager.reportJsApi(paramRef.get());
    }

}
