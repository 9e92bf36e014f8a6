/*
 * Serves a JS bridge request for a page of device warning messages from the message-center
 * service. handle validates the payload in three steps: a non-empty string, a parsable entity, and
 * a page number other than 0. It then looks the service up by route path and subscribes, with the
 * fetch on an IO thread and the callbacks on the Android main thread. Results go through
 * handleListResult or handleListThrowable to a success, failure or error path. Each path answers
 * the JS callback, reports to the per-handler availability tracker with the trace parameter
 * captured at entry, and calls disposeList on the listDisposable field.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.HandlerHATracker;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.entity.request.AImsgListEntity;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.bean.MsgItemResp;
import com.hihonor.magichome.msgcenter_api.bean.ResponseEntity;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class AiMsgListWarningHandle extends BridgeHandler {

    private static final String TAG = AiMsgListWarningHandle.class.getSimpleName();

    public final String handleName;

    public final HandlerHATracker haTracker;

    public Disposable listDisposable;

    public AiMsgListWarningHandle(String name) {
        this.handleName = name;
        haTracker = new HandlerHATracker(name);
    }

    @SuppressLint({"CheckResult"})
    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // The trace is opened under the key shown here, which the mark handler also uses, so
        // reports from both handlers share that name.
        ApiHAParam apiHAParam = haTracker.startTrace("aiCompanionGrowthRecordFull");
        if (data.isEmpty()) {
            LogUtil.info(TAG, "AiMsgListWarningHandle data is empty");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        AImsgListEntity requestParams = GsonUtil.fromJson5(data, AImsgListEntity.class);
        if (requestParams == null) {
            LogUtil.info(TAG, "AiMsgListWarningHandle requestParams is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        // Page 0 is rejected; any other page number, together with the device id, goes to the
        // service unchanged.
        if (requestParams.getPageNo() == 0) {
            LogUtil.info(TAG, "AiMsgListWarningHandle PageNo can not be 0");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        LogUtil.info(TAG, "AiMsgListWarningHandle requestParams:" + requestParams.getPageNo());
        // The service is resolved at call time through the route registry; if nothing is
        // registered at this path, the request is answered as an invalid argument.
        IMsgCenterService service =
                (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center");

        if (service == null) {
            LogUtil.info(TAG, "AiMsgListWarningHandle service is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }
        // subscribeOn moves the fetch onto the IO scheduler and observeOn delivers both callbacks
        // on the main thread, so function.call and the tracker reports run there.
        service.getDeviceWarningMsgList(requestParams.getPageNo(), requestParams.getDeviceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        listResponseEntity -> handleListResult(function, apiHAParam, listResponseEntity),
                        throwable -> handleListThrowable(function, apiHAParam, throwable)
                );
    }

    private void handleListThrowable(
            CallBackFunction function, ApiHAParam apiHAParam, Throwable throwable) throws Throwable {
        LogUtil.info(TAG, "AiMsgListWarningHandle listResponseEntity throwable:" + throwable.getMessage());
        handleListError(throwable, function, apiHAParam);
    }

    /**
     * Any non-null entity is treated as success whatever its data field holds; the full entity's
     * toString is logged before that.
     */
    public final void handleListResult(CallBackFunction function, ApiHAParam apiHAParam, ResponseEntity<List<MsgItemResp>> listResponseEntity) throws Throwable {
        LogUtil.info(TAG, "AiMsgListWarningHandle listResponseEntity get");
        if (listResponseEntity == null) {
            LogUtil.info(TAG, "AiMsgListWarningHandle listResponseEntity is null");
            handleListFailed(listResponseEntity, function, apiHAParam);
        } else {
            LogUtil.info(TAG, "AiMsgListWarningHandle listResponseEntity is :" + listResponseEntity.toString());
            handleListSuccess(listResponseEntity, function, apiHAParam);
        }
    }

    private void handleListError(Throwable throwable, CallBackFunction function, ApiHAParam apiHAParam) {
        LogUtil.error(TAG, "doHandleError error: " + throwable.getMessage());
        // 发送可用性失败埋点

        haTracker.reportException(apiHAParam, throwable);
        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, function);
        disposeList();
    }

    /**
     * Reads the public data field directly. The reason string only goes to the log and to the
     * failure report with code "-101", while the callback gets the unknown-error code.
     */
    public final void handleListFailed(ResponseEntity<List<MsgItemResp>> resp, CallBackFunction function, ApiHAParam apiHAParam) {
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
        disposeList();
    }

    /**
     * The callback is answered before the success report, and the whole entity is put under
     * resultData.
     */
    public final void handleListSuccess(@NonNull ResponseEntity<List<MsgItemResp>> resp, CallBackFunction function, ApiHAParam apiHAParam) {
        LogUtil.info(TAG, "doHandleSuccess !");
        JSONObject respSuccess = new ResponseBuilder().setResultData(resp).build();
        if (function != null) {
            function.call(respSuccess);
        }
        // 发送可用性成功埋点
        haTracker.reportSuccess(apiHAParam);
        disposeList();
    }

    private void disposeList() {
        if (listDisposable != null && !listDisposable.isDisposed()) {
            listDisposable.dispose();
        }
    }

}
