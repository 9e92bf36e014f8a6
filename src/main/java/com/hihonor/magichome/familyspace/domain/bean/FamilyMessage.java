/*
 * One message-center entry: its time, content model, message id and notify id.
 */
package com.hihonor.magichome.familyspace.domain.bean;

import com.hihonor.magichome.msgcenter_api.MsgModel;

public class FamilyMessage {

    public long time;

    public MsgModel msgContent;

    public String msgId;

    public String notifyId;
}
