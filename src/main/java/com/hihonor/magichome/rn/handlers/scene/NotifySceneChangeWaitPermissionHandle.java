/*
 * Bridge handler that tells SceneManager a scene change is waiting on permissions, then returns
 * the denied permission list to JS once SceneManager calls back. It has no empty-data check,
 * unlike most handlers here. The JsonUtil.parseObject result is used only when it is non-null;
 * otherwise sceneId stays the empty string. A parsed object without the key gives null.
 */
package com.hihonor.magichome.rn.handlers.scene;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.scene.rnScene.manager.SceneManager;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

/**
 * 通知tp恢复场景执行.
 */
public class NotifySceneChangeWaitPermissionHandle extends BridgeHandler {
    private static final String TAG = "notifySceneChangeWaitPermissionHandle";

    /**
     * Fills the given response with deniedPermissions as a String array, plus SUCCESS status and
     * msg. Status is SUCCESS whatever the list holds, so JS has to inspect the array, not the
     * status, to see which permissions were denied.
     */
    public static void replyWithDeniedPermissions(JSONObject response, CallBackFunction function,
        List<String> deniedPermissions) {
        response.put("deniedPermissions", deniedPermissions.toArray(new String[]{}));
        response.put("status", JsErrorCode.SUCCESS.getErrorCode());
        response.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        if (function != null) {
            function.call(response);
        }
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        LogUtil.d(TAG, "handler start:" + data);
        JSONObject dataObj = JsonUtil.parseObject(data);
        JSONObject requestObj = new JSONObject();
        String sceneId = "";
        if (dataObj != null) {
            sceneId = dataObj.getString("sceneId");
        }
        SceneManager.getInstance()
            .notifySceneChangeWaitPermission(sceneId, deniedPermissions -> {
                replyWithDeniedPermissions(requestObj, function, deniedPermissions);
            });
    }
}
