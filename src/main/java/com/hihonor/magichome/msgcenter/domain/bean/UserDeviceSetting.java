/*
 * A device's id and name, and whether its notifications are allowed.
 */
package com.hihonor.magichome.msgcenter.domain.bean;

public class UserDeviceSetting {
    public String deviceId;
    public String deviceName;
    public boolean allowNotify;
}
