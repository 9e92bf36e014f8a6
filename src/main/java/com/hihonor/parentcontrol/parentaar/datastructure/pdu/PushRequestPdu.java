package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.PushMessageInfo;

/**
 * PushRequestPdu
 *
 */
public class PushRequestPdu extends BaseRequestPdu {
    /**
     * ackTime 消息确认时间
     */
    @Expose
    @SerializedName("ackTime")
    private long mAckTime;

    /**
     * dstImId
     */
    @Expose
    @SerializedName("dstImId")
    private String mDstImId;

    /**
     * message
     */
    @Expose
    @SerializedName("message")
    private PushMessageInfo mMessage;

    /**
     * pushTime
     */
    @Expose
    @SerializedName("pushTime")
    private long mPushTime;

    /**
     * pushType
     */
    @Expose
    @SerializedName("pushType")
    private int mPushType;

    /**
     * role
     */
    @Expose
    @SerializedName("role")
    private String mRole;

    /**
     * toUserId
     */
    @Expose
    @SerializedName("toUserId")
    private String mToUserId;

    /**
     * 创建一个推送请求消息
     *
     * @param role     role
     * @param toUserId toUserId
     * @param dstImId  dstImId
     */
    public PushRequestPdu(String role, String toUserId, String dstImId) {
        // The recipient fields come only from the constructor arguments. Message, push time, ack
        // time and push type stay null or 0 until their setters run.
        mRole = role;
        mToUserId = toUserId;
        mDstImId = dstImId;
        // Every push built this way starts with scene "commonPush". Call setScene() afterwards to
        // change it.
        setScene("commonPush");
    }

    /**
     * 返回消息确认时间
     *
     * @return 消息确认时间
     */
    public long getAckTime() {
        // Stays 0 until setAckTime() is called.
        return mAckTime;
    }

    /**
     * 返回dstImId
     *
     * @return dstImId
     */
    public String getDstImId() {
        return mDstImId;
    }

    /**
     * 返回消息内容
     *
     * @return 消息内容
     */
    public PushMessageInfo getMessage() {
        return mMessage;
    }

    /**
     * 消息推送时间
     *
     * @return 消息推送时间
     */
    public long getPushTime() {
        // Stays 0 until setPushTime() is called.
        return mPushTime;
    }

    /**
     * pushType
     *
     * @return push type
     */
    public int getPushType() {
        // Stays 0 until setPushType() is called.
        return mPushType;
    }

    /**
     * 返回消息角色
     *
     * @return 消息角色
     */
    public String getRole() {
        return mRole;
    }

    /**
     * 返回消息接收端ID
     *
     * @return 消息接收端ID
     */
    public String getToUserId() {
        // This is the recipient id passed to the constructor, unless setToUserId() replaced it.
        return mToUserId;
    }

    /**
     * 设置消息确认时间
     *
     * @param ackTime 消息确认时间
     */
    public void setAckTime(long ackTime) {
        mAckTime = ackTime;
    }

    /**
     * 设置dstImId
     *
     * @param dstImId dstImId
     */
    public void setDstImId(String dstImId) {
        mDstImId = dstImId;
    }

    /**
     * 设置消息内容
     *
     * @param message 消息内容
     */
    public void setMessage(PushMessageInfo message) {
        mMessage = message;
    }

    /**
     * 设置消息推送时间
     *
     * @param pushTime 消息推送时间
     */
    public void setPushTime(long pushTime) {
        mPushTime = pushTime;
    }

    /**
     * pushType
     *
     * @param pushType pushType
     */
    public void setPushType(int pushType) {
        mPushType = pushType;
    }

    /**
     * 设置消息角色
     *
     * @param role 消息角色
     */
    public void setRole(String role) {
        mRole = role;
    }

    /**
     * 设置消息接收端ID
     *
     * @param toUserId 接收端ID
     */
    public void setToUserId(String toUserId) {
        mToUserId = toUserId;
    }

}
