package com.hihonor.crowdtestsdk.bases.bean_new;

/**
 * Login data the host app passes to the SDK for the crowd-test server: the app and device it comes
 * from, the account's service token and the names shown for the user. It travels as JSON (intent
 * extra, stored preference), so it keeps a bean's shape.
 */
public class CloudLoginBean {
    private String appID;

    private String deviceId;

    private int deviceType;

    private int loginChannel;

    private String serviceToken;

    private String siteId;

    private String terminalType;

    private String userName;

    private String displayName;

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getLoginChannel() {
        return loginChannel;
    }

    public void setLoginChannel(int loginChannel) {
        this.loginChannel = loginChannel;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
