/*
 * Holds a push-notification scene action: target, send order, a single message or a message list,
 * and a client identity, all marked as adapter content. The version number decides the message
 * shape: below 2 only the single message is kept, from 2 up only the list. updateVersion derives
 * the version from the current fields, and checkParamValid adjusts the fields to match that
 * version.
 */
package com.hihonor.magichome.scene.action.push;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.utils.ListUtil;
import com.melmerix.lrvadapter.extend.Content;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统推送Action
 *
 */
@Keep
@JsonTypeName("push")
public class PushActionBO extends AbstractActionBO {
    @Content
    private String sendTarget;

    @Content
    private String sendType;

    @Content
    private String message;

    @Content
    private String clientIdentity;

    @Content
    private List<String> messageList;

    public PushActionBO() {
        setType("push");
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String type) {
        sendType = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getClientIdentity() {
        return clientIdentity;
    }

    public void setClientIdentity(String clientIdentity) {
        this.clientIdentity = clientIdentity;
    }

    public String getSendTarget() {
        return sendTarget;
    }

    public void setSendTarget(String type) {
        sendTarget = type;
    }

    public List<String> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<String> messageList) {
        this.messageList = messageList;
    }

    @Override
    public void updateActionFormat(Context context, String value) {
        super.updateActionFormat(context, value);
        // The format is exactly the text the view holder built, with no action-name prefix.
        setActionFormat(value);
    }

    @Override
    public boolean isSupport() {
        // A null version counts as supported, as do 0 through 3; any other version does not.
        return getVersion() == null || getVersion() == 0 || getVersion() == 1
                || getVersion() == 2 || getVersion() == 3;
    }

    @Override
    public void checkParamValid() {
        // From version 2 on, a lone message moves into the list and message is cleared. For
        // example, message "hi" with no list becomes ["hi"]. A non-empty list is kept and the
        // message is dropped.
        if (getVersion() >= 2) {
            if (ListUtil.isEmpty(messageList)) {
                messageList = new ArrayList<>();
            }

            if (ListUtil.isEmpty(messageList) && !TextUtils.isEmpty(message)) {
                messageList.add(message);
            }
            message = null;
        } else {
            // Below version 2 only the single message is used, so any list is discarded.
            messageList = null;
        }

        if (!TextUtils.isEmpty(clientIdentity)) {
            // The literal "clientIdentity" is replaced by this device's id. Any other non-empty
            // value is kept as it is.
            if (TextUtils.equals(clientIdentity, "clientIdentity")) {
                clientIdentity = SceneService.getCommonService().getDeviceId();
            }
        }
    }

    @Override
    public ActionCapability convertCapability() {
        return SceneService.findActionCapabilityMapper("push")
                .dtoToVo(this);
    }

    public void updateVersion() {
        // Version 1 needs an empty list, a target other than "inself" and a non-empty message.
        // Version 3 is any "inself" target, whatever the message. Version 2 covers everything
        // else, such as a two-item list sent to all.
        if (ListUtil.isEmpty(messageList) && !"inself".equals(sendTarget) && !TextUtils.isEmpty(message)) {
            setVersion(1);
        } else if ("inself".equals(sendTarget)) {
            setVersion(3);
        } else {
            setVersion(2);
        }
        if (TextUtils.isEmpty(sendType)) {
            // A missing send order defaults to "sequence".
            sendType = "sequence";
        }
    }
}
