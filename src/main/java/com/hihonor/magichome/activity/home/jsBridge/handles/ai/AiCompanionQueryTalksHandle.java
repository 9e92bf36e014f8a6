/*
 * Serves a JS bridge request that fetches AI companion talk records. handle parses the JSON
 * payload into a query entity, moves any role id into the search parameter, and calls the
 * companion service with a 3-second timeout. Each outcome goes through handleQueryResult or
 * handleQueryThrowable to one of three terminal paths. Each of those answers the callback, reports
 * to the availability tracker under the trace opened at entry, and then disposes the subscription
 * held in queryDisposable. The ApiHAParam from startTrace is captured by the subscribe lambdas, so
 * the later report closes that same trace.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.HandlerHATracker;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.entity.AiRoleTalkDTO;
import com.hihonor.magichome.entity.request.QueryTalksSearchParam;
import com.hihonor.magichome.entity.request.RequestQueryTalksEntity;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.service.IAiCompanionService;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AiCompanionQueryTalksHandle extends BridgeHandler {

    private static final String TAG = AiCompanionQueryTalksHandle.class.getSimpleName();

    public final String handleName;

    public final HandlerHATracker haTracker;

    /**
     * Holds the active subscription so the terminal handlers can dispose it; it is overwritten on
     * every handle call, so only the latest query is tracked.
     */
    public Disposable queryDisposable;

    public AiCompanionQueryTalksHandle(String name) {
        this.handleName = name;
        haTracker = new HandlerHATracker(name);
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // Opened first so the same trace parameter can be handed to whichever report is made once
        // the service answers.
        ApiHAParam apiHAParam = haTracker.startTrace("aiCompanionQueryTalks");
        if (data.isEmpty()) {
            LogUtil.info(TAG, "AiCompanionQueryTalksHandle data is empty");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }

        // A null result is treated like an empty payload and answered with the invalid-argument
        // code.
        RequestQueryTalksEntity requestParams = GsonUtil.fromJson5(data, RequestQueryTalksEntity.class);
        if (requestParams == null) {
            LogUtil.info(TAG, "AiCompanionQueryTalksHandle requestParams is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }

        // A non-empty role id is moved into the search parameter's extend1 field and cleared from
        // the top level. For example, roleId "r1" becomes searchParam.extend1 "r1" with roleId
        // null. A null or empty role id leaves the request as parsed.
        if (!TextUtils.isEmpty(requestParams.getRoleId())) {
            QueryTalksSearchParam searchParam = new QueryTalksSearchParam();
            searchParam.setExtend1(requestParams.getRoleId());
            requestParams.setSearchParam(searchParam);
            requestParams.setRoleId(null);
        }
        // If the service emits nothing within 3000 ms, RxJava's timeout signals a
        // TimeoutException, which lands in the error path and is answered with the unknown-error
        // code.
        queryDisposable = IAiCompanionService.get().queryTalks(requestParams)
            .timeout(3000, TimeUnit.MILLISECONDS)
            .subscribe(
                response -> handleQueryResult(function, apiHAParam, response),
                throwable -> handleQueryThrowable(function, apiHAParam, throwable)
            );
    }

    private void handleQueryThrowable(CallBackFunction function, ApiHAParam apiHAParam, Throwable throwable) throws Throwable {
        handleQueryError(throwable, function, apiHAParam);
    }

    /**
     * A non-null response counts as success whatever its contents; only a null response goes to
     * the failure path.
     */
    private void handleQueryResult(CallBackFunction function, ApiHAParam apiHAParam, ResponseEntity<List<AiRoleTalkDTO>> response) throws Throwable{
        if (response == null) {
            handleQueryFailed(response, function, apiHAParam);
        } else {
            handleQuerySuccess(response, function, apiHAParam);
        }
    }

    private void handleQueryError(Throwable throwable, CallBackFunction function, ApiHAParam apiHAParam) {
        LogUtil.error(TAG, "doHandleError error: " + throwable.getMessage());
        // 发送可用性失败埋点
        haTracker.reportException(apiHAParam, throwable);
        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, function);
        disposeQuery();
    }

    /**
     * Builds a reason string that only the log and the failure report see, always with code
     * "-101"; the callback gets the unknown-error code instead.
     */
    private void handleQueryFailed(ResponseEntity<?> resp, CallBackFunction function, ApiHAParam apiHAParam) {
        String extraMsg;
        if (resp == null) {
            extraMsg = "resp is null";
        } else if (resp.getData() == null) {
            extraMsg = "resp.getData() is null";
        } else {
            extraMsg = "UnKnowError";
        }
        LogUtil.warn(TAG, "doHandleFailed " + extraMsg);
        // 发送可用性失败埋点
        haTracker.reportFailure(apiHAParam, extraMsg, "-101");

        JSONObject respError = new ResponseBuilder().setCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR).build();
        if (function != null) {
            function.call(respError);
        }
        disposeQuery();
    }

    private void handleQuerySuccess(@NonNull ResponseEntity<List<AiRoleTalkDTO>> resp, CallBackFunction function, ApiHAParam apiHAParam) {
        LogUtil.info(TAG, "doHandleSuccess !");
        // The whole response entity, not just its data, is placed under resultData.
        JSONObject respSuccess = new ResponseBuilder().setResultData(resp).build();
        if (function != null) {
            function.call(respSuccess);
        }
        // 发送可用性成功埋点
        haTracker.reportSuccess(apiHAParam);
        disposeQuery();
    }

    private void disposeQuery() {
        if (queryDisposable != null && !queryDisposable.isDisposed()) {
            queryDisposable.dispose();
        }
    }
}
