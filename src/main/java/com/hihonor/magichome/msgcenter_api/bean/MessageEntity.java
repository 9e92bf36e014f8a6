/*
 * Holds one received message with its home, ID, type, content, status, receive time and notify ID.
 * Most fields are public and also have getters and setters. notifyID is private and can only be
 * reached through its accessors. The constants give five values for messageType.
 */
package com.hihonor.magichome.msgcenter_api.bean;

import androidx.annotation.NonNull;

public class MessageEntity {

  /**
   * push消息库中的唯一标识
   */
  private String notifyID;

  /**
   * 家庭Id
   */
  public String homeId;

  /**
   * Values for messageType, one per message source. setMessageType does not check the value it
   * gets against them.
   */
  public static final int MQTT_MESSAGE_TYPE = 1;
  public static final int PUSH_MESSAGE_TYPE = 2;
  public static final int FAMILY_MESSAGE_TYPE = 3;
  public static final int WATCH_SHARE_MESSAGE_TYPE = 4;
  public static final int CHILD_MESSAGE_TYPE = 5;

  public String messageId;

  /**
   * 消息类型
   */
  public int messageType;

  /**
   * 消息内容
   */
  public String messageContent;

  /**
   * 消息状态
   */
  public int messageStatus;

  /**
   * 接收时间
   */
  public String receiveTime;

  /**
   * NonNull is only an annotation here. The field is public and starts null, so this getter can
   * still return null.
   */
  @NonNull
  public String getHomeId() {
    return homeId;
  }

  public void setHomeId(@NonNull String homeId) {
    this.homeId = homeId;
  }

  /**
   * As with getHomeId, the annotation is not enforced, so an unset ID comes back null.
   */
  @NonNull
  public String getMessageId() {
    return messageId;
  }

  public void setMessageId(@NonNull String messageId) {
    this.messageId = messageId;
  }

  public int getMessageType() {
    return messageType;
  }

  public void setMessageType(int messageType) {
    this.messageType = messageType;
  }

  public String getMessageContent() {
    return messageContent;
  }

  public void setMessageContent(String messageContent) {
    this.messageContent = messageContent;
  }

  public int getMessageStatus() {
    return messageStatus;
  }

  public void setMessageStatus(int messageStatus) {
    this.messageStatus = messageStatus;
  }

  public String getReceiveTime() {
    return receiveTime;
  }

  public void setReceiveTime(String receiveTime) {
    this.receiveTime = receiveTime;
  }

  public String getNotifyID() {
    return notifyID;
  }

  public void setNotifyID(String notifyID) {
    this.notifyID = notifyID;
  }
}
