/*
 * Contract that each push message executor implements to process one message.
 */
package com.hihonor.magichome.messaging.push.manager.message;

import com.hihonor.magichome.messaging.push.data.transmission.PushMessage;

/**
 * Push 消息执行器接口
 */
public interface IMsgExecutor {

    void handle(PushMessage message);

}
