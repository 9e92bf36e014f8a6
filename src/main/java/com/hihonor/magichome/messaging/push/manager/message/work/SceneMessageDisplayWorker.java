/*
 * Relays cloud pushes that set scene executor IDs to the scene push-message listeners. accepts
 * checks the SCENE_MESSAGE_DISPLAY notify ID and a sceneDataType of scene.set.executorId.trans.
 * handle parses the content again and copies its executor and home ID lists into a PushMessage.
 */
package com.hihonor.magichome.messaging.push.manager.message.work;

import android.text.TextUtils;

import com.hihonor.magichome.messaging.push.data.transmission.SceneMessageDisplayPushMsg;
import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.scene.rnScene.manager.PushMessageManager;
import com.hihonor.magichome.scene.sceneList.model.PushMessage;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Objects;

/**
 * SceneMessageDisplayWorker
 * SCENE_MESSAGE_DISPLAY 消息处理，云端->终端透传
 */
public class SceneMessageDisplayWorker implements ISilenceMsgWorker {
    private static final String TAG = "SceneMessageDisplayWorker";

    @Override
    public boolean accepts(MsgModel msgModel) {
        if (!TextUtils.equals("SCENE_MESSAGE_DISPLAY", msgModel.notifyID)) {
            return false;
        }

        SceneMessageDisplayPushMsg pushMsg = GsonUtil.fromJson(msgModel.content, SceneMessageDisplayPushMsg.class);
        if (pushMsg == null) {
            return false;
        }
        return "scene.set.executorId.trans".equals(pushMsg.getSceneDataType());
    }

    @Override
    public void handle(MsgModel msgModel) {
        LogUtil.info(TAG, "execute: action");
        SceneMessageDisplayPushMsg stateInfo = GsonUtil.fromJson(msgModel.content, SceneMessageDisplayPushMsg.class);
        // A failed parse throws NullPointerException here, so no listener is notified.
        Objects.requireNonNull(stateInfo);
        PushMessage pushMessage = new PushMessage();
        // Only the type, executor IDs and home IDs are filled in by this code before listeners are
        // notified.
        pushMessage.setType(5);
        pushMessage.setExecutorIdList(stateInfo.getExecutorIdList());
        pushMessage.setHomeIdList(stateInfo.getHomeIdList());
        PushMessageManager.getInstance().notifyListeners(pushMessage);
    }
}
