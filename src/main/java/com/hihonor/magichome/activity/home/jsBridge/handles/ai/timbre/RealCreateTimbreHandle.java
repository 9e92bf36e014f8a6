/*
 * Forwards a timbre rename from the web page to the REST layer and answers the page through the
 * callback, with analytics records reported around the call. The handler reads deviceId,
 * agentCode, timbresId and name from the JSON payload, then calls
 * RestAPIManager.updateAgentTimbreName. An analytics record with status "1" is reported on entry.
 * One of the two callbacks then swaps in a status "3" (success) or "2" (failure) record and
 * reports again. An AtomicReference carries the current record from handle into whichever callback
 * runs.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.timbre;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.aiagent.timbre.bean.EndPointBean;
import com.hihonor.magichome.aiagent.timbre.request.RealCreateTimbreReq;
import com.hihonor.magichome.manager.CompanionDataManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.ApiHAParam;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicReference;

public class RealCreateTimbreHandle extends BridgeHandler {
    private static final String TAG = "RealCreateTimbreHandle";

    /**
     * Used only to tag the analytics records; the no-argument constructor leaves it null.
     */
    public String devId;

    public RealCreateTimbreHandle(String devId) {
        this.devId = devId;
    }

    public RealCreateTimbreHandle() {
    }

    @Override
    public void handle(Context context, String string, CallBackFunction callBackFunction) {
        AtomicReference<ApiHAParam> apiHAParam = new AtomicReference<>(
                new ApiHAParam("1","getAppVersion", devId));
        ApiHAManager.reportJsApi(apiHAParam.get());
        // Expects a JSON object payload; a key that is absent makes getString return null, and
        // that null is passed on to the request.
        JSONObject data = JSON.parseObject(string);
        String deviceId = data.getString("deviceId");
        String agentCode = data.getString("agentCode");
        String timbresId = data.getString("timbresId");
        String name = data.getString("name");

        RealCreateTimbreReq realCreateTimbreReq = new RealCreateTimbreReq();
        realCreateTimbreReq.setEndpoint(EndPointBean.getDefault(context));
        realCreateTimbreReq.setPersonCode(timbresId);
        // An empty or missing agentCode falls back to the signed-in account id, so a payload with
        // agentCode "" acts on the current account.
        String agentCodeReal = TextUtils.isEmpty(agentCode) ? CompanionDataManager.getInstance().getAccountId() : agentCode;
        // The callbacks are not moved to the main thread because there is no observeOn.
        RestAPIManager.getInstance().updateAgentTimbreName(
                deviceId,
                agentCodeReal,
                timbresId,
                name
        ).subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(responseEntity -> onCreateSuccess(apiHAParam, callBackFunction, responseEntity),
                        throwable -> onCreateError(apiHAParam, callBackFunction, throwable));
    }

    /**
     * Replies with SUCCESS whenever the request completes and puts the server's errorCode and
     * errorDesc under resultData. The page must inspect those two fields to tell whether the
     * server accepted the rename. With a null callback nothing is sent back, but the status "3"
     * record is still reported.
     */
    private void onCreateSuccess(AtomicReference<ApiHAParam> apiHAParam,
                                 CallBackFunction callBackFunction,
                                 ResponseEntity responseEntity) throws Throwable {
        apiHAParam.set(new ApiHAParam("3","getAppVersion", devId));
        JSONObject jsonObject = new JSONObject();
        if (callBackFunction != null) {
            jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
            jsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            JSONObject response = new JSONObject();
            response.put("errorCode",responseEntity.getErrorCode());
            response.put("errorDesc",responseEntity.getErrorDesc());
            jsonObject.put("resultData", response);
            callBackFunction.call(jsonObject);
        }
        ApiHAManager.reportJsApi(apiHAParam.get());
    }

    private void onCreateError(AtomicReference<ApiHAParam> apiHAParam,
                               CallBackFunction callBackFunction,
                               Throwable throwable) throws Throwable {
        // Every throwable is answered as HONORCONNECT_INVALID_ARGUMENT, and the exception is
        // neither logged nor passed to the page.
        apiHAParam.set(new ApiHAParam("2","getAppVersion",devId, "getVersionCode versionCode wrong", "-101"));
        respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
        ApiHAManager.reportJsApi(apiHAParam.get());
    }
}
