/*
 * Bridge handler that fetches scene permission data from SceneOperateManager as an RxJava stream
 * and observes it on the Android main thread. It replies with the result serialized by Gson, or
 * with HONORCONNECT_UNKNOWN_ERROR if the stream fails.
 */
package com.hihonor.magichome.rn.handlers.scene;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.scene.base.model.base.ScenePermissionBean;
import com.hihonor.magichome.scene.rnScene.manager.SceneOperateManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class RequestAllScenePermissionHandle extends BridgeHandler {

    private static final String TAG = "RequestAllScenePermissionHandle";

    /**
     * Sends the error reply before logging. The throws Throwable clause lets it be called from an
     * RxJava 3 Consumer lambda, whose accept may throw Throwable.
     */
    private void handleError(CallBackFunction function, Throwable throwable) throws Throwable {
        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, function);
        LogUtil.logError(TAG, "handler error:" + throwable.getMessage());
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.i(TAG, "handler start");
        SceneOperateManager.getInstance()
            .getScenePermissions()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(scenePermissionBean -> replyWithScenePermission(function, scenePermissionBean),
                throwable -> handleError(function, throwable));
    }

    public final void replyWithScenePermission(CallBackFunction function,
        ScenePermissionBean result) throws Throwable {
        LogUtil.i(TAG, "request result: " + result.toString());
        JSONObject requestObject = new JSONObject();
        // sceneData carries a Gson JSON string, not a nested object, so the JS side has to parse
        // that field a second time.
        requestObject.put("sceneData", GsonUtil.toJson(result));
        respondWithError(JsErrorCode.SUCCESS, requestObject, function);
    }
}
