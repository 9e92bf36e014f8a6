/*
 * Fetches the list of AI scenes for this handler's device and returns it to the web page. The
 * incoming payload is only logged, and the query uses just the constructor's devId. The request is
 * subscribed on io and observed on the main thread. Success sends SUCCESS with the server's
 * errorCode, errorDesc and data under resultData. Failure sends HONORCONNECT_UNKNOWN_ERROR, and an
 * empty devId or a null Flowable sends HONORCONNECT_INVALID_ARGUMENT.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.aiscene;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.bean.AiSceneListBeanReq;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 查询AI场景列表
 */
public class QueryAiSceneListHandle extends BridgeHandler {
    private static final String TAG = "QueryAiSceneListHandle";
    /**
     * Sole source of the device id for the query; the page cannot override it.
     */
    public String devId;

    public QueryAiSceneListHandle(String devId){
        this.devId = devId;
    }
    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logDebug(TAG, "start data:" + data);
        // An empty devId is answered with HONORCONNECT_INVALID_ARGUMENT before any request is
        // built.
        if(TextUtils.isEmpty(devId)) {
            Log.e(TAG, "QueryAiSceneListHandle mDevId isEmpty");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        AiSceneListBeanReq req = new AiSceneListBeanReq();
        req.setDevId(devId);
        Flowable<? extends ResponseEntity> entity = SceneRestApi.getInstance().getAiSceneList(req);
        if (entity == null) {
            LogUtil.logWarn(TAG, "entity is null return");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, null, callBackFunction);
            return;
        }

        // Both callbacks run on the main thread; the Disposable is only logged.
        Disposable result = entity.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onQuerySuccess(callBackFunction, responseEntity),
                        throwable -> onQueryError(callBackFunction, throwable));
        LogUtil.logDebug(TAG, "queryAiSceneList disposable: " + result.isDisposed());
    }

    /**
     * Unlike the other AI scene handlers, data is turned into a JSON string with GsonUtil.toJson5
     * before it is added. The page therefore receives resultData.data as a string and must parse
     * it again.
     */
    private void onQuerySuccess(CallBackFunction callBackFunction, ResponseEntity responseEntity) throws Throwable {
        LogUtil.logDebug(TAG, "queryAiSceneList result: " + responseEntity);
        JSONObject resultObject = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errorCode", responseEntity.getErrorCode());
        jsonObject.put("errorDesc", responseEntity.getErrorDesc());
        jsonObject.put("data", GsonUtil.toJson5(responseEntity.getData()));
        resultObject.put("resultData", jsonObject);
        LogUtil.logDebug(TAG, "queryAiSceneList success, data:" +
                GsonUtil.toJson5(responseEntity.getData()));
        respondWithError(JsErrorCode.SUCCESS, resultObject, callBackFunction);
        LogUtil.logInfo(TAG, "queryAiSceneList success");
    }

    /**
     * The throwable is not sent to the page; its message is only logged after replying.
     */
    private void onQueryError(CallBackFunction callBackFunction, Throwable throwable) throws Throwable {
        respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, null, callBackFunction);
        LogUtil.logInfo(TAG, "queryAiSceneList error:" + throwable.getMessage());
    }
}
