/*
 * Data holder for one device another user has shared with the current user: the device id plus the
 * owner's account and nickname, each behind a plain getter and setter.
 */
package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;

/**
 * 接收的分享设备：别人分享给我的一台设备及其所有者
 */
@Keep
public class AcceptedShareDevInfo extends BaseObservable {
    private String devId;

    /**
     * Account of the owner who shared the device
     */
    private String ownerAccount;

    /**
     * No setter here calls notifyChange, so views bound to this object do not refresh when a field
     * changes.
     */
    private String ownerNickName;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public String getOwnerNickName() {
        return ownerNickName;
    }

    public void setOwnerNickName(String ownerNickName) {
        this.ownerNickName = ownerNickName;
    }
}
