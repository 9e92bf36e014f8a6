/*
 * Serializable record of one sharing entry: share code, user id, account, nickname and image URL,
 * all strings with plain getters and setters.
 */
package com.hihonor.magichome.base.bean;

import java.io.Serializable;

public class NoApplyMember implements Serializable {
    private String shareCode;
    private String shareUserId;
    private String shareAccount;

    private String shareNickName;
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareAccount() {
        return shareAccount;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getShareNickName() {
        return shareNickName;
    }

    public String getShareUserId() {
        return shareUserId;
    }

    /**
     * Setters store values exactly as given, with no null or format checks.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl=imageUrl;
    }

    public void setShareAccount(String shareAccount) {
        this.shareAccount=shareAccount;
    }

    public void setShareCode(String shareCode) {
        this.shareCode=shareCode;
    }

    public void setShareNickName(String shareNickName) {
        this.shareNickName=shareNickName;
    }

    public void setShareUserId(String shareUserId) {
        this.shareUserId=shareUserId;
    }
}
