package com.hihonor.magichome.devicemanager.data.pluginnotify;

/**
 * 设备变更类型
 *
 */
public class DeviceChangeType {
}
