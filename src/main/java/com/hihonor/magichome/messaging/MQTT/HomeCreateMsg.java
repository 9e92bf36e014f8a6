/*
 * Describes a newly created home: its id and name, the owner's id, account, nickname and avatar, a
 * wallpaper value and an integer sort position. Every value has a plain getter and setter.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

//家庭新建通知
@Keep
public class HomeCreateMsg {

    private String avatar;
    private String homeId; // 家庭ID
    private String homeName;    // 家庭名称
    private String ownerAccount;
    private String ownerId;
    private String ownerNickname;
    /**
     * This is a primitive int, so a missing sort reads 0 and cannot be told apart from a real
     * position of 0.
     */
    private int sort;   // 家排序号
    private String wallpaper;   //背景墙

    public String getAvatar() {
        return avatar;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerNickname() {
        return ownerNickname;
    }

    /**
     * Returns the raw sort number, and ordering homes by it is left to the caller.
     */
    public int getSort() {
        return sort;
    }

    /**
     * The wallpaper value is returned exactly as received, with no check.
     */
    public String getWallpaper() {
        return wallpaper;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerNickname(String ownerNickname) {
        this.ownerNickname = ownerNickname;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }
}
