package com.hihonor.magichome.familyspace.device;

/**
 * 家庭成员名下的一台设备（手表、平板或手机），成员页设备栏里的一个图标
 */
public interface IFDevice {
    /**
     * 设备名称
     *
     * @return name shown under the icon
     */
    String getDeviceName();

    /**
     * 设备标识：家长助手设备为其绑定用户id，手表为设备id
     *
     * @return id of the device
     */
    String getDeviceId();

    /**
     * 设备类别，上报用：watch、pad、phone
     *
     * @return category
     */
    String getDeviceCategory();
}
