/*
 * Handles the aiCompanionGrowthRecordFull bridge call. It parses the JSON request with Gson into
 * RequestGrowthRecordFullEntity and asks the AI companion service for the full growth record, with
 * a 3000 ms timeout. dispatchResult and dispatchError route the outcome to the success, failure
 * and error helpers. Each helper answers the page, reports through the shared HandlerHATracker and
 * disposes the stored subscription.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.HandlerHATracker;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.entity.RespGrowthRecordFullBean;
import com.hihonor.magichome.entity.request.RequestGrowthRecordFullEntity;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.service.IAiCompanionService;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class AiCompanionGrowthRecordFullHandle extends BridgeHandler {

    private static final String TAG = AiCompanionGrowthRecordFullHandle.class.getSimpleName();

    public final String nodeId;

    /**
     * Holds the latest request's subscription; each new handle call replaces it.
     */
    public Disposable disposable;

    /**
     * Built once per instance from nodeId. startTrace opens a record for each call, and the report
     * methods close it with success, failure or exception.
     */
    public final HandlerHATracker haTracker;

    public AiCompanionGrowthRecordFullHandle(String nodeId) {
        this.nodeId = nodeId;
        this.haTracker = new HandlerHATracker(nodeId);
    }


    /**
     * Skips a subscription that is null or already disposed, so every result helper can call it.
     */
    private void disposeRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void handle(Context context, String requestData, CallBackFunction callBackFunction) {

        ApiHAParam haEntity = haTracker.startTrace("aiCompanionGrowthRecordFull");

        // requestData must be non-null here; an empty string or a null parse result returns the
        // invalid-argument code with no tracker report.
        if (requestData.isEmpty()) {
            LogUtil.logInfo(TAG, "AiCompanionGrowthRecordFullHandle data is empty");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        RequestGrowthRecordFullEntity requestParams = GsonUtil.fromJson(requestData, RequestGrowthRecordFullEntity.class);
        if (requestParams == null) {
            LogUtil.logInfo(TAG, "AiCompanionGrowthRecordFullHandle requestParams is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        // If nothing arrives within 3000 ms, timeout signals an error, which reaches dispatchError
        // and answers with HONORCONNECT_UNKNOWN_ERROR.
        disposable = IAiCompanionService.get().growthRecord(requestParams)
                .timeout(3000, TimeUnit.MILLISECONDS)
                .subscribe(response -> dispatchResult(callBackFunction,haEntity, response),
                        error -> dispatchError(callBackFunction, haEntity, error));
    }



    public final void handleError(Throwable throwable, CallBackFunction callBackFunction, ApiHAParam haParam) {
        LogUtil.logWarn(TAG, "doHandleError error: " + throwable.getMessage());
        haTracker.reportException(haParam, throwable);
        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
        disposeRequest();
    }

    /**
     * errorDesc names the first piece found missing. dispatchResult calls this only with a null
     * response, which gives "resp is null".
     */
    public final void handleFailure(ResponseEntity<?> resp, CallBackFunction callBackFunction, ApiHAParam haParam) {
        String errorDesc;
        if (resp == null) {
            errorDesc = "resp is null";
        } else if (resp.getData() == null) {
            errorDesc = "resp.getData() is null";
        } else {
            errorDesc = "UnKnowError";
        }
        LogUtil.logError(TAG, "doHandleFailed " + errorDesc);
        haTracker.reportFailure(haParam, errorDesc, "-101");
        // The result carries only the unknown-error code built by ResponseBuilder.
        JSONObject result = new ResponseBuilder().setCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR)
                .build();
        if (callBackFunction != null) {
            callBackFunction.call(result);
        }

        disposeRequest();
    }

    public final void handleSuccess(@NonNull ResponseEntity<RespGrowthRecordFullBean> resp, CallBackFunction callBackFunction, ApiHAParam haParam) {
        LogUtil.logInfo(TAG, "doHandleSuccess !");

        // The whole ResponseEntity goes into the result data without its fields being inspected.
        JSONObject result = new ResponseBuilder().setResultData(resp).build();
        if (callBackFunction != null) {
            callBackFunction.call(result);
        }

        haTracker.reportSuccess(haParam);
        disposeRequest();
    }

    /**
     * A null response goes to handleFailure; any non-null response, whatever it contains, goes to
     * handleSuccess.
     */
    public final void dispatchResult(CallBackFunction callBackFunction, ApiHAParam apiHAParam, ResponseEntity<RespGrowthRecordFullBean> response) throws Throwable {
        if(response == null){
            handleFailure(response,callBackFunction,apiHAParam);
        }else{
            handleSuccess(response,callBackFunction,apiHAParam);
        }
    }
    public final void dispatchError(CallBackFunction callBackFunction, ApiHAParam apiHAParam, Throwable error) throws Throwable {
        handleError(error,callBackFunction,apiHAParam);
    }

}
