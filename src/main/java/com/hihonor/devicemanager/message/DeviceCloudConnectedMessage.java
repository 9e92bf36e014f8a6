/*
 * Message carrying a country code and a flag for a differing user. Unlike most messages here, both
 * fields are non-final and have setters, so any holder of the message can change them after
 * construction.
 */
package com.hihonor.devicemanager.message;

/**
 * DeviceCloudConnectedMessage class
 *
 */
public class DeviceCloudConnectedMessage implements Message {
    private static final String TAG = "DevCloudConnMsg";
    private String countryCode;
    private boolean isDifferUser;

    public DeviceCloudConnectedMessage(String countryCode, boolean isDifferUser) {
        this.countryCode = countryCode;
        this.isDifferUser = isDifferUser;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public boolean isDifferUser() {
        return isDifferUser;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDifferUser(boolean differUser) {
        this.isDifferUser = differUser;
    }
}
