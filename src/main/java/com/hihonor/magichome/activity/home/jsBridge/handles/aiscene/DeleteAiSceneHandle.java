/*
 * Deletes several AI scenes in one request and relays the server's reply to the web page. The
 * handler checks, in order, its own devId, the payload, the parsed JSON and the scene id list.
 * Each failed check answers HONORCONNECT_INVALID_ARGUMENT and returns before any request is made.
 * A DeleteAiSceneBeanReq is then built and sent with SceneRestApi.deleteAiScene. The reply is
 * observed on the main thread and mapped to SUCCESS with resultData, or to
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
import com.hihonor.magichome.scene.bean.DeleteAiSceneBeanReq;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.scene.util.InnerClassUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * AI场景批量删除
 */
public class DeleteAiSceneHandle extends BridgeHandler {
    private static final String TAG = "DeleteAiSceneHandle";

    public String devId;

    public DeleteAiSceneHandle(String devId){
        this.devId = devId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        // The handler's devId is required even when the payload carries its own, because it is the
        // fallback used when the request is built.
        if (TextUtils.isEmpty(devId)){
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            LogUtil.logWarn(TAG, "DeleteAiSceneHandle: mDevId is empty");
            return;
        }

        if (TextUtils.isEmpty(data)){
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            LogUtil.logWarn(TAG, "DeleteAiSceneHandle: data is empty");
            return;
        }

        // A null result from fastjson's parse is rejected before any field is read.
        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null){
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            LogUtil.logWarn(TAG, "DeleteAiSceneHandle: jsonObject is empty");
            return;
        }

        //获取sceneId列表信息
        String devIdFromRequest = jsonObject.getString("devId");
        // sceneIdList is read back as JSON text and parsed again as a string list;
        // {"sceneIdList":["a","b"]} yields ["a","b"], while an empty array is rejected just below.
        String sceneIdListString = jsonObject.getString("sceneIdList");
        List<String> sceneIdList = JSON.parseArray(sceneIdListString, String.class);
        if (ListUtil.isEmpty(sceneIdList)){
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            LogUtil.logWarn(TAG, "DeleteAiSceneHandle: list is empty");
            return;
        }

        DeleteAiSceneBeanReq req = new DeleteAiSceneBeanReq();
        // A non-empty devId in the payload wins. Payload devId "" or no devId key falls back to
        // this handler's devId.
        req.setDevId(TextUtils.isEmpty(devIdFromRequest) ? devId : devIdFromRequest);
        req.setSceneIdList(sceneIdList);

        SceneRestApi sceneRestApi = SceneRestApi.getInstance();
        Disposable disposable = sceneRestApi.deleteAiScene(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InnerClassUtil.InnerConsumer<ResponseEntity>() {
                    @Override
                    public void accept(ResponseEntity responseEntity) throws Exception {
                        LogUtil.logDebug(TAG, responseEntity.toString());
                        // This local object shadows the parsed request object of the same name and
                        // holds only the reply.
                        JSONObject jsonObject = new JSONObject();
                        JSONObject resultObject = new JSONObject();
                        resultObject.put("errorCode", responseEntity.getErrorCode());
                        resultObject.put("errorDesc", responseEntity.getErrorDesc());
                        resultObject.put("data", responseEntity.getData());
                        jsonObject.put("resultData", resultObject);
                        respondWithError(JsErrorCode.SUCCESS, jsonObject, callBackFunction);
                    }
                }, new InnerClassUtil.InnerConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.logDebug(TAG, throwable.getMessage());
                        // Any failure is reported as HONORCONNECT_UNKNOWN_ERROR; only the message
                        // is logged.
                        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
                    }
                });

        LogUtil.logDebug(TAG, "deleteAiScene disposable: " + disposable.isDisposed());
    }
}
