/*
 * Holds the push action of a discover scene, picked under the JSON type name "push", and turns it
 * into an action capability through DiscoverNotificationActionMapper. Apart from
 * convertCapability, its methods only read or set the target, sending type, single message,
 * receiving client and message list.
 */
package com.hihonor.magichome.discover.model.bo;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.discover.model.mapper.DiscoverNotificationActionMapper;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;

import java.util.List;

/**
 * Push (notification) action of a discover scene.
 */
@JsonTypeName(value = "push")
public class DiscoverPushActionBO extends AbstractDiscoverActionBO {
    /**
     * Fixed serial version, so serialized instances stay readable while the fields remain
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 发送对象：inself 或 all
     */
    private String sendTarget;

    /**
     * 发送方式
     */
    private String sendType;

    /**
     * 单条消息
     */
    private String message;

    /**
     * 指定接收的客户端
     */
    private String clientIdentity;

    /**
     * 消息列表
     */
    private List<String> messageList;

    /**
     * Sets the type in code too, so an instance built with new carries the same "push" type as one
     * read from JSON.
     */
    public DiscoverPushActionBO() {
        this.setType("push");
    }

    /**
     * Each call builds a new mapper and hands it this object; no result is cached.
     */
    @Override
    public ActionCapability convertCapability() {
        return new DiscoverNotificationActionMapper().toNotificationCapability(this);
    }

    public String getSendTarget() {
        return sendTarget;
    }

    public void setSendTarget(String sendTarget) {
        this.sendTarget = sendTarget;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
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

    public List<String> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<String> messageList) {
        this.messageList = messageList;
    }
}
