/*
 * Serves a JS bridge request that marks device warning summary messages through the message-center
 * service. handle expects the payload to be a JSON array of message ids and converts it to a list
 * of strings. It then resolves the service by route path and subscribes, with the call on an IO
 * thread and the callbacks on the Android main thread. handleMarkResult and handleMarkThrowable
 * route the outcome to success, failure or error handlers. Each answers the JS callback, reports
 * to the per-handler availability tracker with the trace parameter captured in handle, and calls
 * disposeMark.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.HandlerHATracker;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.bean.MarkMsgResp;
import com.hihonor.magichome.msgcenter_api.bean.ResponseEntity;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AiMsgMarkWarningHandle extends BridgeHandler {

    private static final String TAG = AiMsgMarkWarningHandle.class.getSimpleName();

    public final String handleName;

    public final HandlerHATracker haTracker;

    public Disposable markDisposable;

    public AiMsgMarkWarningHandle(String name) {
        this.handleName = name;
        haTracker = new HandlerHATracker(name);
    }

    @SuppressLint({"CheckResult"})
    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // Opened before parsing so the trace parameter can be captured by the subscribe lambdas
        // and closed by whichever terminal handler runs.
        ApiHAParam apiHAParam = haTracker.startTrace("aiCompanionGrowthRecordFull");
        if (data.isEmpty()) {
            LogUtil.info(TAG, "AiMsgMarkWarningHandle data is empty");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        // Starts empty but is replaced by the parsed list on the only path that reaches the
        // service, so the request always carries what the payload held.
        List<String> msgIds = new ArrayList<>();
        try {
            // For example, data ["a","b"] yields the list [a, b]; an empty array [] is not
            // rejected and sends an empty id list to the service.
            JSONArray  jo = JSON.parseArray(data);

            // A null array and a parse exception are both answered through respondWithError, with
            // the invalid-argument code plus an empty JSON object. The other rejections use
            // respondWithErrorCode.
            if (null == jo) {
                LogUtil.info(TAG, "jo is null");
                JSONObject  respError = new JSONObject();
                respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, respError, function);
                return;
            }
            List<String> list = jo.toJavaList(String.class);
            LogUtil.info(TAG, "from rn ids size:" + list.size());
            msgIds = list;
        } catch (Exception e) {
            LogUtil.info(TAG, "parse data exeption e:" + e.getMessage());
            JSONObject  respError = new JSONObject();
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, respError, function);
            return;
        }
        IMsgCenterService service =
                (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center");

        if (service == null) {
            LogUtil.info(TAG, "AiMsgMarkWarningHandle service is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        // The call runs on the IO scheduler and both callbacks on the main thread.
        service.markDeviceWarningSummaryMsg(msgIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        listResponseEntity -> handleMarkResult(function, apiHAParam, listResponseEntity),
                        throwable -> handleMarkThrowable(function, apiHAParam, throwable)
                );
    }

    private void handleMarkThrowable(
            CallBackFunction function, ApiHAParam apiHAParam, Throwable throwable) throws Throwable {
        handleMarkError(throwable, function, apiHAParam);
    }

    /**
     * A null entity goes to the failure path; any non-null entity, whatever its MarkMsgResp data,
     * counts as success.
     */
    private void handleMarkResult(CallBackFunction function, ApiHAParam apiHAParam, ResponseEntity<MarkMsgResp> listResponseEntity) throws Throwable {
        if (listResponseEntity == null) {
            handleMarkFailed(listResponseEntity, function, apiHAParam);
        } else {
            handleMarkSuccess(listResponseEntity, function, apiHAParam);
        }
    }

    private void handleMarkError(Throwable throwable, CallBackFunction function, ApiHAParam apiHAParam) {
        LogUtil.error(TAG, "doHandleError error: " + throwable.getMessage());
        // 发送可用性失败埋点

        haTracker.reportException(apiHAParam, throwable);
        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, function);
        disposeMark();
    }

    /**
     * The reason string is logged and reported with the fixed code "-101"; the JS side only sees
     * the unknown-error code.
     */
    private void handleMarkFailed(ResponseEntity<MarkMsgResp> resp, CallBackFunction function, ApiHAParam apiHAParam) {
        String extraMsg;
        if (resp == null) {
            extraMsg = "resp is null";
        } else if (resp.data == null) {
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
        disposeMark();
    }

    /**
     * Wraps the whole entity under resultData and answers the callback before reporting success to
     * the tracker.
     */
    private void handleMarkSuccess(@NonNull ResponseEntity<MarkMsgResp> resp, CallBackFunction function, ApiHAParam apiHAParam) {
        LogUtil.info(TAG, "doHandleSuccess !");
        JSONObject respSuccess = new ResponseBuilder().setResultData(resp).build();
        if (function != null) {
            function.call(respSuccess);
        }
        // 发送可用性成功埋点
        haTracker.reportSuccess(apiHAParam);
        disposeMark();
    }

    private void disposeMark() {
        if (markDisposable != null && !markDisposable.isDisposed()) {
            markDisposable.dispose();
        }
    }

}
