/*
 * Serializable record pairing a user with a device and whether that device is online.
 * customSelected is transient, so Java serialization skips it, and toString leaves it out as well.
 */
package com.dorbebex.kidswatch.app.core.device.bean;

import com.dorbebex.kidswatch.app.core.account.bean.UserInfo;

import java.io.Serializable;

/**
 * 用户绑定关系数据类<br/>
 *
 */
public class DeviceBean implements Serializable {
    /**
     * 用户信息
     */
    public UserInfo userInfo;

    /**
     * 设备信息
     */
    public DeviceInfo deviceInfo;

    /**
     * 设备是否在线
     */
    public boolean online;

    /**
     * 用于自定义选中设备，不参与序列化
     */
    public transient boolean customSelected;

    @Override
    public String toString() {
        return "DeviceBean{" +
                "userInfo=" + userInfo +
                ", deviceInfo=" + deviceInfo +
                ", online=" + online +
                '}';
    }
}
