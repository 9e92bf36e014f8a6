/*
 * Holds a device share application notice about an invited person: their account, nickname, avatar
 * and user id, the shared device's name, a share code and operateUtil. Each value is a String with
 * a plain getter and setter.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

// 设备共享申请通知消息
@Keep
public class DevShareApplyMsg {

    private String account; // 被邀请人账号
    private String avatar;
    private String devName; // 被分享的设备名称
    private String nickname;    // 被邀请人昵称
    /**
     * This is kept as a String, while DevShareConfirmMsg2 keeps its operateUntil as a long, so the
     * two values cannot be compared without converting one of them.
     */
    private String operateUtil; // 共享关系撤销时间
    /**
     * Nothing in this class checks or formats the share code; it is stored exactly as received.
     */
    private String shareCode;
    private String userId;  // 被邀请人userid

    public String getAccount() {
        return account;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDevName() {
        return devName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOperateUtil() {
        return operateUtil;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOperateUtil(String operateUtil) {
        this.operateUtil = operateUtil;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
