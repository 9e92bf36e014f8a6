/*
 * Holds one service's app id, third-party app id, scope prefix, client type and lite and native
 * channel numbers, exposed only through plain getters and setters. @Keep tells shrinkers not to
 * remove or rename the class or its members. That matters if the class is filled or read by
 * reflection, such as JSON mapping.
 */
package com.hihonor.magichome.configManager;

import androidx.annotation.Keep;

@Keep
public class BaseServiceInfo {
    private static final String TAG = "BaseServiceInfo";
    private String appId;
    /**
     * The int fields start at 0 when no setter runs, so a stored 0 cannot be told apart from a
     * value that was never set.
     */
    private int clientType;
    private int liteChannel;
    private int nativeChannel;
    private String scopePrefix;
    private String thirdAppId;

    public String getAppId() {
        return this.appId;
    }

    public int getClientType() {
        return this.clientType;
    }

    public int getLiteChannel() {
        return this.liteChannel;
    }

    public int getNativeChannel() {
        return this.nativeChannel;
    }

    public String getScopePrefix() {
        return this.scopePrefix;
    }

    public String getThirdAppId() {
        return this.thirdAppId;
    }

    /**
     * Setters store the argument as given, with no null or range check. Getters return that value,
     * null for unset strings.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setLiteChannel(int liteChannel) {
        this.liteChannel = liteChannel;
    }

    public void setNativeChannel(int nativeChannel) {
        this.nativeChannel = nativeChannel;
    }

    public void setScopePrefix(String scopePrefix) {
        this.scopePrefix = scopePrefix;
    }

    public void setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }
}
