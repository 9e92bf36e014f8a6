/*
 * Describes a device share invitation from an owner. It holds the owner's account, nickname and
 * avatar, a short share code, a list of offered DeviceBaseInfo2 devices, and two long times for
 * expiry and revocation.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

import java.util.List;

// 设备共享邀请通知消息
@Keep
public class DevShareConfirmMsg2 {

    private String avatar;
    /**
     * One invitation can cover several devices, and each DeviceBaseInfo2 carries its own confirm
     * and status values, which start at -1.
     */
    private List<DeviceBaseInfo2> devInfoList;
    /**
     * This is a primitive long, so it reads 0 when never set rather than null. HomeShareConfirmMsg
     * keeps the same field as a String.
     */
    private long expireAt;  // 邀请过期时间
    private long operateUntil;  // 共享关系撤销时间
    private String ownerAccount;
    private String ownerNickname;
    private String shareCode;   // 短邀请码

    public String getAvatar() {
        return avatar;
    }

    public List<DeviceBaseInfo2> getDevInfoList() {
        return devInfoList;
    }

    public long getExpireAt() {
        return expireAt;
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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDevInfoList(List<DeviceBaseInfo2> devInfoList) {
        this.devInfoList = devInfoList;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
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
}
