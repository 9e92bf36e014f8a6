/*
 * One conversation entry in a warning context: its text, role and talk id, plus ts held as a long.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

@Keep
public class AiDevEventWarningMsgTalkList {
    /**
     * 信息内容
     */
    public String content;
    /**
     * 角色
     */
    public String role;
    /**
     * 会话 id
     */
    public String talkId;
    /**
     * 事件产生时间
     */
    public long ts;
}
