/*
 * Describes a home share invitation, with a plain getter and setter for every value. It holds the
 * home's id and name, the owner's account, nickname and avatar, a user's id, account and nickname,
 * a short share code, and expiry and revocation times.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

// 家庭共享邀请通知消息
@Keep
public class HomeShareConfirmMsg {

    private String avatar;
    /**
     * This is held as a String, while operateUntil below is a long and DevShareConfirmMsg2 keeps
     * expireAt as a long, so callers must convert before comparing these times.
     */
    private String expireAt;  // 邀请过期时间
    private String homeId;
    private String homeName;
    /**
     * This is a primitive long, so it reads 0 when the value was never set.
     */
    private long operateUntil;  // 共享关系撤销时间
    private String ownerAccount;
    private String ownerNickname;
    private String shareCode;   // 短邀请码

    private String userAccount;
    private String userId;
    private String userNickname;

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns the expiry exactly as received, without parsing it.
     */
    public String getExpireAt() {
        return expireAt;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public long getOperateUntil() {
        return operateUntil;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public String getOwnerNickname() {
        return ownerNickname;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExpireAt(String expireAt) {
        this.expireAt = expireAt;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setOperateUntil(long operateUntil) {
        this.operateUntil = operateUntil;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public void setOwnerNickname(String ownerNickname) {
        this.ownerNickname = ownerNickname;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }
}
