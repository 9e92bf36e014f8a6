/*
 * Carries a device share notice between an owner and a receiving user, all as text with plain
 * getters and setters. It holds the owner's id, account, nickname and avatar; the receiver's id,
 * account and nickname; a single devId and a devIdList; share and cancel times; an exit reason;
 * and a result code with a description.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

import java.util.List;

//设备共享相关通知
@Keep
public class DeviceShareMsg {

    private String avatar;  // 设备所有者头像
    /**
     * The share and cancel times are strings, so their format comes from the message and is not
     * checked here.
     */
    private String cancelShareTime; // 取消邀请时间
    /**
     * devId names a single device while devIdList can name several. Nothing here keeps the two
     * consistent, so a reader may need to check both.
     */
    private String devId;
    private List<String> devIdList; // 多设备ID
    private String exitType;    // 分享被取消的原因
    private String ownerAccount;// 设备所有者账号
    private String ownerId; // 设备所有者id
    private String ownerNickName;// 设备所有者昵称
    /**
     * The result code is text, not a number, so comparisons against it must use string equality.
     */
    private String resultCode;  //结果码
    private String resultDesc; // 结果描述
    private String shareTime;   // 分享时间
    private String userAccount; // 接收方账号
    private String userId;  // 接收方userId
    private String userNickname;    // 接收方昵称

    public String getAvatar() {
        return avatar;
    }

    public String getCancelShareTime() {
        return cancelShareTime;
    }

    public String getDevId() {
        return devId;
    }

    /**
     * This returns the stored list itself, so changes the caller makes to it show up in this
     * object.
     */
    public List<String> getDevIdList() {
        return devIdList;
    }

    public String getExitType() {
        return exitType;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerNickName() {
        return ownerNickName;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public String getShareTime() {
        return shareTime;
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

    public void setCancelShareTime(String cancelShareTime) {
        this.cancelShareTime = cancelShareTime;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * Stores the given list reference as is, and a null value is accepted.
     */
    public void setDevIdList(List<String> devIdList) {
        this.devIdList = devIdList;
    }

    public void setExitType(String exitType) {
        this.exitType = exitType;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerNickName(String ownerNickName) {
        this.ownerNickName = ownerNickName;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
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
