/*
 * Bridge handler that asks the scene service, through SceneAbility.queryNoticePermission, whether
 * it holds notification permission. It maps the boolean answer to SUCCESS or
 * SCENE_SERVICE_NO_NOTICE_PERMISSION. The request data is ignored, and the reply is sent only from
 * the callback.
 */
package com.hihonor.magichome.rn.handlers.scene;

import android.content.Context;
import android.os.RemoteException;

import com.hihonor.framework.common.Logger;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.sceneservice.client.ability.SceneAbility;
import com.hihonor.sceneservice.client.entity.IPermissionCallBack;

/**
 * 场景通知权限查询接口.
 */
public class QuerySceneServiceNoticePermissionHandle extends BridgeHandler {

    private static final String TAG = "QuerySceneServiceNoticePermission";

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // The callback is an IPermissionCallBack.Stub, a binder stub, so the result may arrive on
        // a binder thread rather than the calling thread. The returned string array is only
        // logged, by its length.
        SceneAbility.queryNoticePermission(context, new IPermissionCallBack.Stub() {
            @Override
            public void onResult(boolean b, String[] strings) throws RemoteException {
                Logger.i(TAG, "queryNoticePermission." + b + ".." + strings.length);
                if (b) {
                    respondWithErrorCode(JsErrorCode.SUCCESS, function);
                } else {
                    // 无通知权限
                    respondWithErrorCode(JsErrorCode.SCENE_SERVICE_NO_NOTICE_PERMISSION, function);
                }
            }
        });
    }

}
