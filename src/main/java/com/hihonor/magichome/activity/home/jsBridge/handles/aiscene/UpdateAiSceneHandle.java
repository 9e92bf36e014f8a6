/*
 * Updates an existing scene from a full scene description sent by the web page. The payload is
 * read with Jackson into a SceneDetailDto and marked as an AI timer scene with full mode set. It
 * is then passed to SceneRestApi.editScene. The reply is observed on the main thread and answered
 * with SUCCESS plus the server's status fields, or with HONORCONNECT_UNKNOWN_ERROR. Unlike the
 * other AI scene handlers, it takes no devId and changes no device fields.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.aiscene;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.util.jakson.SceneJacksonUtil;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 更新场景
 */
public class UpdateAiSceneHandle extends BridgeHandler {
    private static final String TAG = "UpdateAiSceneHandle";

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logDebug(TAG, "updateAiScene data: " + data);
        if (TextUtils.isEmpty(data)){
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            LogUtil.logWarn(TAG, "data is empty return");
            return;
        }

        // A null result from the Jackson read is answered with HONORCONNECT_INVALID_ARGUMENT;
        // nothing is logged on this path.
        SceneDetailDto detailDto = SceneJacksonUtil.readValue(data, SceneDetailDto.class);
        if (detailDto == null){
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        // These fixed values overwrite whatever business type, sub-type and full-mode flag the
        // page sent.
        detailDto.setBusinessType("aiScene");
        detailDto.setSubBusinessType("aiTimer");
        detailDto.setFullMode(true);

        SceneRestApi restApi = SceneRestApi.getInstance();
        Flowable<? extends ResponseEntity> timberFlowable = restApi.editScene(detailDto);

        // On this path the callback is never invoked; only a debug line is written and the page
        // receives no answer.
        if (timberFlowable == null) {
            LogUtil.logDebug(TAG, "updateAiScene  but updateScene back entity is null");
            return;
        }
        // The edit runs on the io scheduler, and its result is handled on the main thread.
        Disposable updateDisposable = timberFlowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onUpdateSuccess(callBackFunction, responseEntity), throwable -> onUpdateError(callBackFunction, throwable));
        LogUtil.logDebug(TAG, "updateAiScene disposable: " + updateDisposable.isDisposed());
    }

    /**
     * resultData holds only errorCode and errorDesc. The server's data is logged but not returned
     * to the page, and SUCCESS is sent regardless of errorCode.
     */
    private void onUpdateSuccess(CallBackFunction callBackFunction, ResponseEntity responseEntity) throws Throwable {
        JSONObject jsonObject = new JSONObject();
        JSONObject resultObject = new JSONObject();
        resultObject.put("errorCode", responseEntity.getErrorCode());
        resultObject.put("errorDesc", responseEntity.getErrorDesc());
        jsonObject.put("resultData", resultObject);
        LogUtil.logDebug(TAG, "updateAiScene success, data:" + responseEntity.getData());
        respondWithError(JsErrorCode.SUCCESS, jsonObject, callBackFunction);
        LogUtil.logInfo(TAG, "updateAiScene success");
    }

    /**
     * The error is logged before the page receives HONORCONNECT_UNKNOWN_ERROR; the throwable
     * itself is not forwarded.
     */
    private void onUpdateError(CallBackFunction callBackFunction, Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "updateAiScene error: " + throwable.getMessage());
        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
    }
}
