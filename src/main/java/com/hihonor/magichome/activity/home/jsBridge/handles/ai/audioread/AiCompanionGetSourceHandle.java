/*
 * Answers a page's request for a source. It parses the payload into a RequestAudioBookEntity,
 * requires deviceId and source, and sends both to the companion service with a 3000 ms timeout.
 * The subscription is stored in disposable, and each reply path (success, failure or error)
 * disposes it after responding. Payload problems are raised as InvalidArgumentException from
 * parseRequest and answered with HONORCONNECT_INVALID_ARGUMENT. Each path reports to the HA
 * tracker under the trace started in handle.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.audioread;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.HandlerHATracker;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.InvalidArgumentException;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.ResponseBuilder;
import com.hihonor.magichome.entity.request.RequestAudioBookEntity;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.service.IAiCompanionService;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 获取source
 */
public class AiCompanionGetSourceHandle extends BridgeHandler {
    private static final String TAG = "AiCompanionGetSourceHandle";
    public final HandlerHATracker haTracker;
    public final String haPageName;

    /**
     * Holds the subscription from the latest handle call; a new call replaces it, and
     * disposeRequest disposes only the one stored at that moment.
     */
    public Disposable disposable;

    public AiCompanionGetSourceHandle(String haPageName) {
        this.haPageName = haPageName;
        haTracker = new HandlerHATracker(haPageName);
    }

    /**
     * Reached for any error from the service call, including the timeout; it replies with
     * HONORCONNECT_UNKNOWN_ERROR and no data, then disposes.
     */
    private void doHandleError(Throwable throwable, CallBackFunction function, ApiHAParam haParam) {
        LogUtil.error(TAG, "doHandleError error: " + throwable.getMessage());
        haTracker.reportException(haParam, throwable);
        respond(buildResponse(null, JsErrorCode.HONORCONNECT_UNKNOWN_ERROR), function);
        disposeRequest();
    }

    /**
     * Reports the reason to the tracker with code -101, then replies with resp attached when it is
     * not null.
     */
    private void doHandleFailed(ResponseEntity<JSONObject> resp, CallBackFunction function, ApiHAParam haParam) {
        String msg;
        if (resp == null) {
            msg = "resp is null";
        } else if (resp.getData() == null) {
            msg = "resp.getData() is null";
        } else {
            msg = "UnKnowError";
        }
        LogUtil.warn(TAG, "doHandleFailed " + msg);
        haTracker.reportFailure(haParam, msg, "-101");
        respond(buildResponse(resp, JsErrorCode.SUCCESS), function);
        disposeRequest();
    }

    private void doHandleSuccess(ResponseEntity<JSONObject> resp, CallBackFunction function, ApiHAParam haParam) {
        LogUtil.info(TAG, "doHandleSuccess !");
        respond(buildResponse(resp, JsErrorCode.SUCCESS), function);
        haTracker.reportSuccess(haParam);
        disposeRequest();
    }

    /**
     * resp becomes result data only when it is not null, so the error and argument replies carry
     * just the code.
     */
    private JSONObject buildResponse(ResponseEntity<JSONObject> resp, JsErrorCode errorCode) {
        ResponseBuilder builder = new ResponseBuilder();
        builder.setCode(errorCode);
        if (resp != null) {
            builder.setResultData(resp);
        }
        return builder.build();
    }

    /**
     * The exception message, which parseRequest sets to "parameters is null", goes to the log and
     * the tracker; the page gets HONORCONNECT_INVALID_ARGUMENT.
     */
    private void handleArgumentError(InvalidArgumentException e, ApiHAParam haParam, CallBackFunction function) {
        String errorMsg = e.getMessage();
        LogUtil.error(TAG, "handleArgumentError " + errorMsg);
        haTracker.reportFailure(haParam, errorMsg, "-101");
        respond(buildResponse(null, JsErrorCode.HONORCONNECT_INVALID_ARGUMENT), function);
    }

    private void handleResponse(CallBackFunction function, ApiHAParam haParam, ResponseEntity<JSONObject> response) throws Throwable {
        if (response == null || response.isFailed()) {
            doHandleFailed(response, function, haParam);
        } else {
            doHandleSuccess(response, function, haParam);
        }
    }

    private void handleRequestError(CallBackFunction function, ApiHAParam haParam, Throwable throwable) throws Throwable {
        doHandleError(throwable, function, haParam);
    }

    /**
     * A null parse result, an empty deviceId or an empty source all raise the same exception. For
     * example, a payload with source set but no deviceId is rejected before any request is made.
     */
    private RequestAudioBookEntity parseRequest(String data) throws InvalidArgumentException {
        RequestAudioBookEntity audioBookEntity = JacksonUtil.fromJson(data, RequestAudioBookEntity.class);
        if (audioBookEntity == null
                || TextUtils.isEmpty(audioBookEntity.getDeviceId()) || TextUtils.isEmpty(audioBookEntity.getSource())) {
            throw new InvalidArgumentException("parameters is null", "aiCompanionGetSourceAT");
        }
        return audioBookEntity;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        ApiHAParam haParam = haTracker.startTrace("aiCompanionGetSourceAT");
        try {
            RequestAudioBookEntity audioBookEntity = parseRequest(data);
            Map<String, String> params = new HashMap<>();
            params.put("source", audioBookEntity.getSource());
            params.put("deviceId", audioBookEntity.getDeviceId());
            // Keeping the Disposable lets the reply paths end the subscription once they have
            // answered.
            disposable = IAiCompanionService.get().aiCompanionGetSourceAt(params)
                    .timeout(3000, TimeUnit.MILLISECONDS)
                    .subscribe(
                            response -> handleResponse(function, haParam, response),
                            throwable -> handleRequestError(function, haParam, throwable)
                    );
        } catch (InvalidArgumentException e) {
            handleArgumentError(e, haParam, function);
        } catch (Exception e) {
            // Other exceptions are only logged; no reply is sent from here.
            LogUtil.warn(TAG, "Exception", e.getMessage());
        }
    }

    /**
     * Guards against a missing subscription and against disposing twice.
     */
    private void disposeRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
