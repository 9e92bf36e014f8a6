package com.hihonor.parentcontrol.parentaar.interfaces;

import com.hihonor.parentcontrol.parentaar.datastructure.MessageInfo;

import java.util.List;

/**
 * 关于学生消息数据推送和 服务器错误 接收 接口
 */
public interface MessageListener {
    /**
     * 服务器推送学生消息
     */
    void onMessages(List<MessageInfo> msgInfo);

    /**
     * 获取消息发生异常时调用
     *
     * @param code app异常原因
     */
    void onError(int code);
}
