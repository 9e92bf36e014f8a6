package com.hihonor.parentcontrol.parentaar.interfaces;

import com.hihonor.parentcontrol.parentaar.datastructure.PushMessageInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.ResponseContentLimitPdu;

/**
 * Receives server pushes: general messages arrive with their type, and content-limit commands come
 * through a separate callback.
 */
public interface PushMessageListener {
    /**
     * 收到服务器推送的消息
     *
     * @param messageType 消息类型
     * @param message     消息内容
     */
    void onPushMessage(int messageType, PushMessageInfo message);

    /**
     * 收到服务器推送的限制服务命令
     *
     * @param response 服务器返回的限制服务命令
     */
    void onContentLimit(ResponseContentLimitPdu response);
}
