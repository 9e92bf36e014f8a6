/*
 * Sets the enabled state of AI scenes in bulk and relays the server's reply to the web page. The
 * handler first checks its devId, the payload and the parsed JSON. It then reads sceneEnableList
 * into SceneSettingDto objects with Gson and rejects an empty list. Each of these failures answers
 * HONORCONNECT_INVALID_ARGUMENT with no request made. Otherwise a SetAiSceneBeanReq goes to
 * SceneRestApi.setAiScene, observed on the main thread, and the reply maps to SUCCESS or
 * HONORCONNECT_UNKNOWN_ERROR.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.aiscene;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.bean.SceneSettingDto;
import com.hihonor.magichome.scene.bean.SetAiSceneBeanReq;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * 设置AI场景启用状态
 */
public class SetAiSceneStatusHandle extends BridgeHandler {
    private static final String TAG = "SetAiSceneStatusHandle";
    /**
     * Fallback device id for the request; it must be non-empty even if the payload names a device.
     */
    public String devId;

    public SetAiSceneStatusHandle(String devId){
        this.devId = devId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logDebug(TAG,  "SetAiSceneStatusHandle data: " + data);
        if (TextUtils.isEmpty(devId)){
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            LogUtil.logWarn(TAG,  "mDevId is empty return");
            return;
        }

        if (TextUtils.isEmpty(data)){
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            LogUtil.logWarn(TAG,  "data is empty return");
            return;
        }

        // fastjson returns the payload as a JSON object; a null result is rejected.
        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null){
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            LogUtil.logWarn(TAG,  "jsonObject null return");
            return;
        }

        //获取场景启用状态列表信息
        String devIdFromRequest = jsonObject.getString("devId");
        String sceneEnableListString = jsonObject.getString("sceneEnableList");
        // The list text is parsed with Gson rather than fastjson, so SceneSettingDto fields follow
        // Gson's mapping rules.
        List<SceneSettingDto> dtoList = GsonUtil.parseList(sceneEnableListString, SceneSettingDto.class);
        if (ListUtil.isEmpty(dtoList)){
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            LogUtil.logWarn(TAG,  "dtoList is empty return");
            return;
        }

        SetAiSceneBeanReq req = new SetAiSceneBeanReq();
        // A non-empty payload devId overrides the handler's one. An empty or missing one keeps the
        // handler's devId.
        req.setDevId(TextUtils.isEmpty(devIdFromRequest) ? devId : devIdFromRequest);
        req.setSceneEnableList(dtoList);
        // Subscribed on io and observed on the main thread, so the callbacks below run on the main
        // thread.
        Disposable result = SceneRestApi.getInstance().setAiScene(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onSetSuccess(callBackFunction, responseEntity), throwable -> onSetError(callBackFunction, throwable));
        LogUtil.logDebug(TAG, "SetAiSceneStatusHandle disposable: " + result.isDisposed());
    }

    /**
     * Reports SUCCESS with the server's errorCode, errorDesc and raw data under resultData; a
     * server-side error shows only in errorCode.
     */
    private void onSetSuccess(CallBackFunction callBackFunction, ResponseEntity responseEntity) throws Throwable {
        JSONObject resultObject = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errorCode", responseEntity.getErrorCode());
        jsonObject.put("errorDesc", responseEntity.getErrorDesc());
        jsonObject.put("data", responseEntity.getData());
        resultObject.put("resultData", jsonObject);
        LogUtil.logDebug(TAG,  "setAiSceneStatus success, data:" + responseEntity.getData());
        respondWithError(JsErrorCode.SUCCESS, resultObject, callBackFunction);
    }

    /**
     * Any failure becomes HONORCONNECT_UNKNOWN_ERROR, and the message is logged at error level.
     */
    private void onSetError(CallBackFunction callBackFunction, Throwable throwable) throws Throwable {
        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
        LogUtil.logError(TAG,  "SetAiSceneStatusHandle error: " + throwable.getMessage());
    }
}
