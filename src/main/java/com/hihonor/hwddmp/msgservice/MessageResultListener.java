package com.hihonor.hwddmp.msgservice;

/**
 * Receives the results of sent messages.
 */
public interface MessageResultListener {
    /**
     * Called when a reply message arrives.
     *
     * @param msgSeqNum 消息序列号
     * @param msgId     消息ID
     * @param result    消息处理结果
     * @param value     消息结果值
     */
    void onResultReceived(long msgSeqNum, String msgId, int result, String value);
}
