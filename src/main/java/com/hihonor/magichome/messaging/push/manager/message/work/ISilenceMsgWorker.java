package com.hihonor.magichome.messaging.push.manager.message.work;

import com.hihonor.magichome.msgcenter_api.MsgModel;

/**
 * 类介绍：无通知消息的处理入口
 *
 */
public interface ISilenceMsgWorker {
    /**
     * 是否接收指定的消息
     *
     * @param msg 消息输入
     * @return true 表示关注指定的消息
     */
    boolean accepts(MsgModel msg);

    /**
     * 处理该消息
     *
     * @param msg 消息输入
     */
    void handle(MsgModel msg);
}
