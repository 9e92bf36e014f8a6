package com.hihonor.devicemanager;

/**
 * 接入方式（accessMode）
 */
public class DeviceAccessMode {
    /**
     * 代理接入, 在云侧维护
     */
    public static int PROXY_REGISTER_CLOUD = 1;

    /**
     * 代理接入, 不在云侧维护
     */
    public static int PROXY_REGISTER_WITHOUT_CLOUD = 2;

    /**
     * 点对点接入
     */
    public static int POINT_TO_POINT_ACCESS_MODE = 3;

    /**
     * 设备内部接入
     */
    public static int IN_DEVICE = -1;
}
