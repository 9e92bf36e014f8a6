/*
 * Carries an AI device event warning as public fields with no accessors. It ties a device, a
 * notification and a user to an AiDevEventWarningMsgContext of conversation entries, with sendTime
 * held as a long and the other values as text.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

@Keep
public class AiDevEventWarningMsg {
    /**
     * 推送点击逻辑
     */
    public String click;
    /**
     * 上下文内容
     */
    public AiDevEventWarningMsgContext context;
    /**
     * 设备id
     */
    public String deviceId;
    /**
     * 通知标识
     */
    public String notifyId;
    /**
     * 通知内容
     */
    public String payload;
    /**
     * 消息发送时间
     */
    public long sendTime;
    /**
     * 页面导航
     */
    public String subpage;
    /**
     * 标题信息
     */
    public String title;
    /**
     * 用户名
     */
    public String userName;
}
