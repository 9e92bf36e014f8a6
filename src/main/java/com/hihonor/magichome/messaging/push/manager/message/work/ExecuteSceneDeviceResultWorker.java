/*
 * Forwards cloud scene execution results to the scene execute push handler. accepts requires the
 * SCENE_RESULT_NOTIFYTRANS notify ID and a sceneDataType of scene.execute.result.trans, and handle
 * parses the same content again as a SceneExecuteStateInfo.
 */
package com.hihonor.magichome.messaging.push.manager.message.work;

import android.text.TextUtils;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.messaging.push.data.transmission.SceneCloudPushMsg;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.scene.sceneList.model.SceneExecuteStateInfo;
import com.hihonor.magichome.scene.sceneList.scenestate.SceneExecutePushHandler;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Objects;

/**
 * SCENE_RESULT_NOTIFYTRANS
 * 执行设备结果通知上报，云端->终端透传
 */
public class ExecuteSceneDeviceResultWorker implements ISilenceMsgWorker {
    private static final String TAG = "ExecuteSceneDeviceResul";

    @Override
    public boolean accepts(MsgModel msgModel) {
        if (!TextUtils.equals("SCENE_RESULT_NOTIFYTRANS", msgModel.notifyID)) {
            return false;
        }

        SceneCloudPushMsg pushMsg = GsonUtil.fromJson(msgModel.content, SceneCloudPushMsg.class);
        // A null parse result declines the message.
        if (pushMsg == null) {
            return false;
        }
        return "scene.execute.result.trans".equals(pushMsg.getSceneDataType());
    }

    @Override
    public void handle(MsgModel msgModel) {
        LogUtil.info(TAG, "execute: action");
        SceneExecuteStateInfo stateInfo = GsonUtil.fromJson(msgModel.content, SceneExecuteStateInfo.class);
        // A null parse throws NullPointerException out of handle before the handler is reached.
        Objects.requireNonNull(stateInfo);
        String subSceneId = stateInfo.getSubSceneId();
        // A result without a sub-scene ID is reported under its scene ID: sceneId "s1" with an
        // empty subSceneId is handled as sub-scene "s1".
        if (TextUtils.isEmpty(subSceneId)) {
            stateInfo.setSubSceneId(stateInfo.getSceneId());
        }
        SceneExecutePushHandler.getInstance(LibContext.getInstance().getAppInfo().getContext())
                .handleMessage(stateInfo);
    }
}
