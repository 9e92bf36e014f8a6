/*
 * Read-only record of one family member's device, filled once by the constructor. Detail beyond
 * the common fields sits in parentHelperExtra as a typed object or in extra as a JSON string.
 * @Keep keeps the class and its fields from being removed or renamed by code shrinking.
 */
package com.hihonor.magichome.capability.model;

import androidx.annotation.Keep;

/**
 * 家庭成员的一台设备（type 1 长辈助手设备，type 2 儿童手表）
 */
@Keep
public class HDevice {
    private String deviceId;

    /**
     * 所属成员的标识
     */
    private String tag;

    private int type;

    private String deviceName;

    /**
     * 绑定或在线状态
     */
    private boolean status;

    /**
     * 位置描述，无位置时为 null
     */
    private String location;

    private String iconUrl;

    /**
     * Typed extra detail for parent-helper devices, next to the JSON string used for other types.
     * The constructor stores whatever it is given, null included.
     */
    private ParentHelperDeviceExtra parentHelperExtra;

    /**
     * 其他类型设备的附加信息（JSON），无则为 null
     */
    private String extra;

    public HDevice(String deviceId, String tag, int type, String deviceName, boolean status, String location,
        String iconUrl, ParentHelperDeviceExtra parentHelperExtra, String extra) {
        this.deviceId = deviceId;
        this.tag = tag;
        this.type = type;
        this.deviceName = deviceName;
        this.status = status;
        this.location = location;
        this.iconUrl = iconUrl;
        this.parentHelperExtra = parentHelperExtra;
        this.extra = extra;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean getStatus() {
        return status;
    }

    public String getLocation() {
        return location;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public ParentHelperDeviceExtra getParentHelperExtra() {
        return parentHelperExtra;
    }

    public String getExtra() {
        return extra;
    }
}
