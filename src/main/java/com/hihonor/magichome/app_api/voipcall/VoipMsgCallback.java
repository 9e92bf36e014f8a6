package com.hihonor.magichome.app_api.voipcall;

/**
 * One method covers both outcomes; the success flag tells them apart.
 */
public interface VoipMsgCallback {
    /**
     * 回调消息
     *
     * @param msg     消息内容
     * @param success 是否成功
     */
    void onMessage(String msg, boolean success);
}
