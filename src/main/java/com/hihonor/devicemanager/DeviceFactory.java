package com.hihonor.devicemanager;

import java.util.List;

/**
 * 设备创建对象工厂类
 */
public class DeviceFactory {

    /**
     * 创建一个空对象
     *
     * @return Device对象
     */
    public static Device getEmptyDevice() {
        // All fields are left at their defaults. Fill them with the setters below.
        return new Device();
    }

    /**
     * 设置设备名称
     *
     * @param device     Device对象
     * @param deviceName 设备名称
     */
    public static void setDeviceName(Device device, String deviceName) {
        // Every setter here ignores a null device instead of throwing.
        if (device == null) {
            return;
        }
        device.deviceName = deviceName;
    }

    /**
     * 设置设备云ID
     *
     * @param device  Device对象
     * @param cloudId 设备云ID
     */
    public static void setCloudId(Device device, String cloudId) {
        if (device == null) {
            return;
        }
        device.cloudId = cloudId;
    }

    /**
     * 设置设备在线类型
     *
     * @param device        Device对象
     * @param onlineTypeEnum 设备在线类型列表
     */
    public static void setOnlineType(Device device, List<OnlineType> onlineTypeEnum) {
        if (device == null) {
            return;
        }
        // Stores the caller's list itself. Later changes to that list show up on the device.
        device.onlineTypes = onlineTypeEnum;
    }

    /**
     * 设置设备产品类型
     *
     * @param device            Device对象
     * @param deviceProductType 产品类型，比如手机，手表等
     */
    public static void setDeviceProductType(Device device, DeviceProductType deviceProductType) {
        if (device == null) {
            return;
        }
        device.deviceProductType = deviceProductType;
    }

    /**
     * 设置设备在线状态
     *
     * @param device       Device对象
     * @param onlineStatus 设备在线状态，在线或离线
     */
    public static void setOnlineStatus(Device device, boolean onlineStatus) {
        if (device == null) {
            return;
        }
        // Only Online or Offline can be set here.
        device.onlineStatus = onlineStatus ? OnlineStatus.Online : OnlineStatus.Offline;
    }

    /**
     * 设置设备产品Id
     *
     * @param device Device对象
     * @param prodId 设备产品ID
     */
    public static void setDeviceProdId(Device device, String prodId) {
        if (device == null) {
            return;
        }
        device.prodId = prodId;
    }

    /**
     * 设置设备配对信息
     *
     * @param device       Device对象
     * @param blePairInfo 设备配对信息
     */
    public static void setBlePairInfo(Device device, String blePairInfo) {
        if (device == null) {
            return;
        }
        device.blePairInfo = blePairInfo;
    }

    /**
     * 设置设备nodeId
     *
     * @param device       Device对象
     * @param nodeId nodeId
     */
    public static void setNodeId(Device device, String nodeId) {
        if (device == null) {
            return;
        }
        device.nodeId = nodeId;
    }

    /**
     * 设置设备类型(devType)
     *
     * @param device       Device对象
     * @param devType 设备类型
     */
    public static void setDeviceType(Device device, int devType) {
        if (device == null) {
            return;
        }
        device.devType = devType;
    }
}
