package com.hihonor.magichome.home.family.bean;

import androidx.annotation.Keep;

/**
 * One pushed message of a family member's device: the command it belongs to (for example "1004",
 * an anti-fraud package), the risk type ("1" app, "2" message, "3" call) and the bound user.
 */
@Keep
public class ParentHelperPushMsgItemBean {
    private String messageCommand;

    private String type;

    private String bindUserId;

    public String getBindUserId() {
        return this.bindUserId;
    }

    public String getMessageCommand() {
        return this.messageCommand;
    }

    public String getType() {
        return this.type;
    }

    public void setBindUserId(String bindUserId) {
        this.bindUserId = bindUserId;
    }

    public void setMessageCommand(String messageCommand) {
        this.messageCommand = messageCommand;
    }

    public void setType(String type) {
        this.type = type;
    }
}
