/*
 * Serializable bean of one user a device is shared with: id, account, nickname, avatar and share
 * time, each with a getter and setter.
 */
package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Shared user info: one user a device is shared with
 */
@Keep
public class ShareUserInfo implements Serializable {
    /**
     * A fixed serial version keeps existing serialized forms readable across compatible field
     * changes. Every field is a String or a long, so no extra serialization work is needed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * User Id
     */
    private String userId;

    /**
     * Account of the user
     */
    private String account;

    private String nickname;

    /**
     * Avatar url
     */
    private String imageUrl;

    /**
     * Share time in milliseconds
     */
    private long time;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Reads 0 when never set, which as epoch milliseconds would look like the epoch start rather
     * than a missing time.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
