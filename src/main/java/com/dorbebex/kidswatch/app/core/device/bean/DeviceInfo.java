package com.dorbebex.kidswatch.app.core.device.bean;

import java.io.Serializable;

/**
 * 设备列表数据结构<br/>
 *
 */
public class DeviceInfo implements Serializable {
    /**
     * 设备序号
     */
    public long udid;

    /**
     * 设备Id
     */
    public String deviceId;

    /**
     * 设备所绑SIM卡号
     */
    public String phone;

    /**
     * 设备显示昵称
     */
    public String displayName;

    /**
     * 设备用户头像
     */
    public String header;

    /**
     * 出生日期
     */
    public String birthDate;

    /**
     * 性别
     */
    public int gender;

    /**
     * 设备型号
     */
    public String productId;
}
