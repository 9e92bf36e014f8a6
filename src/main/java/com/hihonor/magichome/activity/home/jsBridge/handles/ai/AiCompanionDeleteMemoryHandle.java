/*
 * Handles the aiCompanionDeleteMemory bridge call. It parses the request into DelMemoryReq with
 * Jackson, requires a device id, and asks the AI companion service to batch-delete the listed
 * memory ids. The response arrives through an RxJava subscription and is routed to
 * handleDeleteResponse or handleDeleteError, which answer the page, record analytics and dispose
 * the subscription held in the disposable field. Both helpers share the per-call AtomicReferences
 * for the latest error message and analytics record, and they overwrite these before each report.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.request.DelMemoryReq;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.service.IAiCompanionService;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class AiCompanionDeleteMemoryHandle extends BridgeHandler {

    private static final String TAG = AiCompanionDeleteMemoryHandle.class.getSimpleName();

    /**
     * Copied into every analytics record for this handler.
     */
    public final String nodeId;

    /**
     * Set when handle subscribes and disposed by each result path through disposeRequest; a new
     * handle call overwrites it.
     */
    public Disposable disposable;

    public AiCompanionDeleteMemoryHandle(String nodeId) {
        this.nodeId = nodeId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        // Created per call so the lambdas below can replace the record. Each stage reports the
        // record it has just stored, starting with a '1' entry.
        AtomicReference<ApiHAParam> paramAtomicReference = new AtomicReference<>(
                new ApiHAParam("1", "aiCompanionDeleteMemory", nodeId));
        ApiHAManager.reportJsApi(paramAtomicReference.get());

        // Holds the latest log message; each branch sets it, logs it, and then reuses it as the
        // analytics detail.
        AtomicReference<String> errorMsgAtomicReference = new AtomicReference<>();
        // 参数不能为空
        DelMemoryReq delMemoryReq = JacksonUtil.fromJson(data, DelMemoryReq.class);
        // A null result from fromJson ends the call with the invalid-argument code and a '2' entry
        // with -101.
        if (delMemoryReq == null) {
            errorMsgAtomicReference.set("aiCompanionDeleteMemory requestData is null");
            LogUtil.logWarn(TAG, errorMsgAtomicReference.get());
            paramAtomicReference.set(
                    new ApiHAParam("2", "aiCompanionDeleteMemory", nodeId,
                            errorMsgAtomicReference.get(), "-101"));
            ApiHAManager.reportJsApi(paramAtomicReference.get());
            // 直接返回参数不能为空错误码
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        String deviceId = delMemoryReq.getDeviceId();
        // Only deviceId is validated; dataIdList is forwarded exactly as read.
        List<String> dataIdList = delMemoryReq.getDataIdList();
        if (TextUtils.isEmpty(deviceId)) {
            errorMsgAtomicReference.set("aiCompanionDeleteMemory deviceId is null");
            LogUtil.logWarn(TAG, errorMsgAtomicReference.get());
            paramAtomicReference.set(
                    new ApiHAParam("2", "aiCompanionDeleteMemory", nodeId,
                            errorMsgAtomicReference.get(), "-101"));
            ApiHAManager.reportJsApi(paramAtomicReference.get());
            // 直接返回参数不能为空错误码
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        // The first lambda receives each emitted ResponseEntity and the second receives any error;
        // both end by disposing this subscription.
        disposable =
                IAiCompanionService.get().batchDeleteMemory(deviceId, dataIdList)
                        .subscribe(responseEntity -> {
                                    handleDeleteResponse(errorMsgAtomicReference, paramAtomicReference,
                                            callBackFunction, responseEntity);
                                }, throwable -> {
                                    handleDeleteError(errorMsgAtomicReference, paramAtomicReference, callBackFunction,
                                            throwable);
                                }
                        );
    }

    /**
     * Skips a subscription that is null or already disposed, so every result path can call it
     * without checking first.
     */
    public final void disposeRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Chooses one of three outcomes. A null entity yields AI_INVALID_RESULT_ERROR. A successful
     * entity returns the service's errorCode and errorDesc under resultData with the success
     * status. Any other entity returns them as extra fields with HONORCONNECT_UNKNOWN_ERROR, plus
     * a '2' entry using -100 and the service's errorDesc.
     */
    public final void handleDeleteResponse(AtomicReference<String> errorMsgAtomicReference,
                                      AtomicReference<ApiHAParam> paramAtomicReference,
                                      CallBackFunction callBackFunction,
                                      ResponseEntity<?> responseEntity) throws Throwable {
        if (responseEntity == null) {
            errorMsgAtomicReference.set("aiCompanionDeleteMemory response is null");
            LogUtil.logWarn(TAG, errorMsgAtomicReference.get());
            paramAtomicReference.set(
                    new ApiHAParam("2", "aiCompanionDeleteMemory", nodeId,
                            errorMsgAtomicReference.get(), "-101"));
            ApiHAManager.reportJsApi(paramAtomicReference.get());
            respondWithErrorCode(JsErrorCode.AI_INVALID_RESULT_ERROR, callBackFunction);
            disposeRequest();
        } else if (responseEntity.isSuccess()) {
            errorMsgAtomicReference.set("aiCompanionDeleteMemory success");
            LogUtil.logWarn(TAG, errorMsgAtomicReference.get());
            paramAtomicReference.set(
                    new ApiHAParam("3", "aiCompanionDeleteMemory", nodeId));
            ApiHAManager.reportJsApi(paramAtomicReference.get());
            // Resulting shape: {status, msg, resultData: {errorCode, errorDesc}}, where status and
            // msg come from JsErrorCode.SUCCESS.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", JsErrorCode.SUCCESS.getErrorCode());
            jsonObject.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            JSONObject responseEntityObj = new JSONObject();
            responseEntityObj.put("errorCode",
                    responseEntity.getErrorCode());
            responseEntityObj.put("errorDesc",
                    responseEntity.getErrorDesc());
            jsonObject.put("resultData", responseEntityObj);
            callBackFunction.call(jsonObject);
            disposeRequest();
        } else {
            // The message ends with the service's error code, following the
            // "aiCompanionDeleteMemory response:" prefix.
            errorMsgAtomicReference.set("aiCompanionDeleteMemory response:" + responseEntity.getErrorCode());
            LogUtil.logWarn(TAG, errorMsgAtomicReference.get());
            paramAtomicReference.set(
                    new ApiHAParam("2", "aiCompanionDeleteMemory", nodeId,
                            responseEntity.getErrorDesc(), "-100"));
            ApiHAManager.reportJsApi(paramAtomicReference.get());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("errorCode",
                    responseEntity.getErrorCode());
            jsonObject.put("errorDesc",
                    responseEntity.getErrorDesc());
            // 错误码由接口返回
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, jsonObject, callBackFunction);
            disposeRequest();
        }
    }

    /**
     * Every thrown error maps to HONORCONNECT_UNKNOWN_ERROR; the '2' entry here carries the
     * throwable's message but no numeric code.
     */
    public final void handleDeleteError(AtomicReference<String> errorMsgAtomicReference,
                                   AtomicReference<ApiHAParam> paramAtomicReference,
                                   CallBackFunction callBackFunction, Throwable throwable) throws Throwable {
        errorMsgAtomicReference.set(
                "aiCompanionDeleteMemory, throwable:" + throwable.getMessage());
        LogUtil.logWarn(TAG, errorMsgAtomicReference.get());
        paramAtomicReference.set(
                new ApiHAParam("2", "aiCompanionDeleteMemory", nodeId,
                        errorMsgAtomicReference.get()));
        ApiHAManager.reportJsApi(paramAtomicReference.get());
        // 接口访问异常，统一返回系统未知错误
        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
        disposeRequest();
    }

}
