/*
 * Groups a list of AiDevEventWarningMsgTalkList entries with the talk id marked as the warning.
 * Both fields stay null until they are assigned.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AiDevEventWarningMsgContext {
    /**
     * 对话条目
     */
    public List<AiDevEventWarningMsgTalkList> talkList;
    /**
     * 告警 TalkId
     */
    public String warningTalkId;
}
