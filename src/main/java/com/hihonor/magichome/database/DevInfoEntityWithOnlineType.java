/*
 * Pairs a DevInfoEntity with an online type string, both kept in public fields that the setters
 * and one getter also reach.
 */
package com.hihonor.magichome.database;

/**
 * 带有设备在线类型信息的设备
 */
public class DevInfoEntityWithOnlineType {
    public DevInfoEntity devInfo;
    public String onlineType;

    public String getOnlineType() {
        return onlineType;
    }

    public void setDevInfo(DevInfoEntity devInfo) {
        this.devInfo = devInfo;
    }

    public void setOnlineType(String onlineType) {
        this.onlineType = onlineType;
    }
}
