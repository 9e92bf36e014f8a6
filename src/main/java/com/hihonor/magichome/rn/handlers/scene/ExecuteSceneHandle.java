/*
 * Runs a manual scene on request from JS. handle reads "sceneId" and "subSceneId" and calls
 * SceneManager.executeSceneManually with two callbacks. The operate result is sent back to JS as
 * status and msg. A completion with no action is passed to the SceneNoActionListener given at
 * construction. Empty or unparsable bodies get INVALID_ARGUMENT.
 */
package com.hihonor.magichome.rn.handlers.scene;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.rnScene.listener.SceneNoActionListener;
import com.hihonor.magichome.scene.rnScene.manager.SceneManager;
import com.hihonor.magichome.scene.rnScene.manager.SceneOperateManager;
import com.hihonor.magichome.scene.sceneList.scenestate.ManualExecuteHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NumberUtils;

/**
 * handler
 */
public class ExecuteSceneHandle extends BridgeHandler {
    private static final String TAG = ExecuteSceneHandle.class.getSimpleName();
    /**
     * Set by the constructor and read only when a run completes with no action; a null listener
     * silences that notice.
     */
    public SceneNoActionListener listener;

    /**
     * 构造方法
     *
     * @param listener 场景无动作监听
     */
    public ExecuteSceneHandle(SceneNoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        LogUtil.logDebug(TAG, "handler data:" + data);
        if (TextUtils.isEmpty(data)) {
            LogUtil.logWarn(TAG, "data is empty return");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        JSONObject requestObject = JSON.parseObject(data);
        if (null == requestObject) {
            LogUtil.logWarn(TAG, "requestObject is null return");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        // Neither id is checked, so a missing key reaches SceneManager as null.
        String sceneId = requestObject.getString("sceneId");
        String subSceneId = requestObject.getString("subSceneId");
        // 执行手动场景
        SceneManager.getInstance().executeSceneManually(sceneId, subSceneId,
                new SceneOperateManager.OperateSceneCallBack() {
                    @Override
                    public void onResult(ErrorInfo errorInfo) {
                        // Status comes from NumberUtils.parseInteger on the error code, with 100
                        // as its second argument; a null callback drops the result.
                        JSONObject resultObj = new JSONObject();
                        resultObj.put("status", NumberUtils.parseInteger(errorInfo.getCode(), 100));
                        resultObj.put("msg", errorInfo.getMessage());
                        if (null != callBackFunction) {
                            callBackFunction.call(resultObj);
                        }
                    }
                }, new ManualExecuteHelper.ManualExecuteListener() {
                    @Override
                    public void onComplete(String completedSceneId, String completedSubSceneId) {

                    }

                    @Override
                    public void onCompleteWithNoAction(ErrorInfo errorInfo) {
                        // Only the scene id from the ErrorInfo is forwarded; its code and message
                        // are not used here.
                        if (null != listener) {
                            listener.onSceneNoAction(errorInfo.getSceneId());
                        }
                    }
                });

    }
}
