/*
 * Executor for type 4 messages that logs the message and forwards it unchanged to the listeners
 * registered for its type.
 */
package com.hihonor.magichome.messaging.push.manager.message;

import com.hihonor.magichome.messaging.push.data.transmission.PushMessage;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 执行场景 Push消息执行器
 */

public class ExecuteSceneDeviceResultMsgExecutor extends BaseMsgExecutor {

    @Override
    public void handle(PushMessage message) {
        LogUtil.info(logTag, "in execute, message = " + message);
        PushMessageManager.getInstance().notifyListeners(message);
    }
}
