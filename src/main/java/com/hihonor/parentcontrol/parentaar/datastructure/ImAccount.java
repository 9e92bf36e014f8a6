package com.hihonor.parentcontrol.parentaar.datastructure;

/**
 * The account the IM session was registered with, cached as JSON to tell when the account (or
 * its name, nickname, avatar, or the app version) has changed since.
 */
public class ImAccount {
    private String userId;

    private String imId;

    private String userName;

    private String userNickName;

    private String iconUrl;

    private String appVersion;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
