/*
 * Answers a JS bridge call for an agent's roles by reading deviceId and agentCode from the JSON
 * payload and falling back to the companion account id when agentCode is empty. Before fetching,
 * it makes that agent code the stored account id. Roles and configs are then fetched together and
 * zipped into one Pair under a 3000 ms limit. onQueryResult merges the pair into the reply and
 * onError turns any failure or timeout into an unknown-error reply. Progress is reported through
 * ApiHAManager with stage "1" on entry, "3" on success and "2" on the failures it reports.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.role;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.response.QueryAgentRolesRep;
import com.hihonor.magichome.entity.QueryAgentConfigsDto;
import com.hihonor.magichome.entity.QueryAgentRolesDto;
import com.hihonor.magichome.manager.CompanionDataManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 获取智能体角色
 */
public class QueryAgentRolesHandler extends BridgeHandler {
    private static final String TAG = "QueryAgentRolesHandler";
    public final String apiTag;
    /**
     * Holds the zipped fetch so the result callbacks can dispose it once they answer; each handle
     * call overwrites it, so only the latest request is held.
     */
    public Disposable subscription;

    public QueryAgentRolesHandler(String apiTag) {
        super();
        this.apiTag = apiTag;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        // AtomicReference holders let the subscribe lambdas and callbacks replace the report
        // parameters and message, which plain effectively final locals could not.
        AtomicReference<ApiHAParam> apiHAParam =
            new AtomicReference<>(new ApiHAParam("1", "getAgentRoles", apiTag));
        AtomicReference<String> exception = new AtomicReference<>();
        ApiHAManager.reportJsApi(apiHAParam.get());

        JSONObject payload = JSON.parseObject(data);
        String deviceId = payload.getString("deviceId");
        String agentCode = payload.getString("agentCode");
        if (TextUtils.isEmpty(deviceId)) {
            exception.set("getAgentProperties deviceId is null");
            LogUtil.logWarn(TAG, exception.get());
            apiHAParam.set(new ApiHAParam("2", "getAgentProperties", apiTag, exception.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        // An empty agentCode falls back to the stored account id, for example "" becomes "A1" when
        // the manager holds "A1"; the request is rejected only when both are empty.
        if (TextUtils.isEmpty(agentCode)) {
            LogUtil.logWarn(TAG, "getAgentRoles has not agentCode");
            agentCode = CompanionDataManager.getInstance().getAccountId();
        }
        if (TextUtils.isEmpty(agentCode)) {
            exception.set("getAgentRoles agentCode is null");
            LogUtil.logWarn(TAG, exception.get());
            apiHAParam.set(new ApiHAParam("2", "getAgentRoles", apiTag, exception.get(), "-101"));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        // Switching to a different agent stores the new id and clears the manager's cache before
        // the fetches below are created; when the code already matches, the cache is left as it
        // is.
        if (!agentCode.equals(CompanionDataManager.getInstance().getAccountId())) {
            CompanionDataManager.getInstance().setAccountId(agentCode);
            CompanionDataManager.getInstance().clearCache();
        }

        // The success envelope is built up front and handed to onQueryResult, which only adds
        // resultData; responseData is filled only on the failure path.
        JSONObject responseJson = new JSONObject();
        JsErrorCode success = JsErrorCode.SUCCESS;
        responseJson.put("status", success.getErrorCode());
        responseJson.put("msg", success.getErrorMsg());

        JSONObject responseData = new JSONObject();

        String finalAgentCode = agentCode;
        // zip emits once both fetches succeed and pairs roles with configs. If either errors, or
        // 3000 ms pass first, timeout raises an error that the second subscribe argument routes to
        // onError.
        subscription = Single.zip(
            CompanionDataManager.getInstance().fetchAgentRoles(deviceId, finalAgentCode),
            CompanionDataManager.getInstance().fetchAgentConfigs(deviceId, finalAgentCode),
            Pair::new)
            .timeout(3000, TimeUnit.MILLISECONDS)
            .subscribe(pair -> onQueryResult(exception, apiHAParam, responseData, callBackFunction,
                responseJson, pair), //成功
                throwable -> onError(exception, apiHAParam, callBackFunction, throwable)
            );
    }

    /**
     * Both responses non-null gives a success reply built by QueryAgentRolesRep from the roles and
     * configs data. If either is null, the reply is AI_INVALID_RESULT_ERROR with errorCode and
     * errorDesc set in responseData.
     */
    public final void onQueryResult(AtomicReference<String> exception, AtomicReference<ApiHAParam> apiHAParam,
                               JSONObject responseData, CallBackFunction callBackFunction,
                               JSONObject responseJson, Pair pair) throws Throwable {
        // The Pair arrives raw from zip, so these casts are unchecked and rely on the order the
        // two singles were passed to zip: roles first, configs second.
        ResponseEntity<QueryAgentRolesDto> rolesResp = (ResponseEntity<QueryAgentRolesDto>) pair.first;
        ResponseEntity<QueryAgentConfigsDto> configsResp = (ResponseEntity<QueryAgentConfigsDto>) pair.second;
        if (rolesResp != null && configsResp != null) {
            exception.set("getAgentRoles success");
            LogUtil.logWarn(TAG, exception.get());
            apiHAParam.set(new ApiHAParam("3", "getAgentRoles", apiTag));
            ApiHAManager.reportJsApi(apiHAParam.get());
            responseJson.put("resultData", new QueryAgentRolesRep().parseData(rolesResp.getData(),
                configsResp.getData()));
            if (callBackFunction != null) {
                callBackFunction.call(responseJson);
            }
            // Disposing after the callback has been invoked releases the zip subscription held in
            // the field.
            subscription.dispose();
        } else {
            exception.set("getAgentRoles rolesResp is null");
            LogUtil.logWarn(TAG, exception.get());
            apiHAParam.set(new ApiHAParam("2", "getAgentRoles", apiTag, exception.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());

            responseData.put("errorCode", "rolesResp is null");
            responseData.put("errorDesc", "rolesResp is null");
            respondWithError(JsErrorCode.AI_INVALID_RESULT_ERROR, responseData, callBackFunction);
        }
    }

    /**
     * Reached for fetch errors and for the 3000 ms timeout; it reports stage "2" with code "-100",
     * answers HONORCONNECT_UNKNOWN_ERROR, then disposes the stored subscription.
     */
    private void onError(AtomicReference<String> exception, AtomicReference<ApiHAParam> apiHAParam,
                         CallBackFunction callBackFunction, Throwable throwable) throws Throwable {
        exception.set("getAgentRoles, throwable:" + throwable.getMessage());
        LogUtil.logWarn(TAG, exception.get());
        apiHAParam.set(new ApiHAParam("2", "createAgentRole", apiTag, exception.get(), "-100"));
        ApiHAManager.reportJsApi(apiHAParam.get());
        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
        subscription.dispose();
    }

}
