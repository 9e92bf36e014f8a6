/*
 * Single-bit flags that are ORed into a scan mask: Wi-Fi 1, BLE 2, router 4. All three together
 * give 7.
 */
package com.hihonor.magichome.devicemanager.manager;

public class ScanType {

    /**
     * 支持wifi搜索
     */
    public static final int TYPE_WIFI = 1 << 0;

    /**
     * 支持BLE搜索
     */
    public static final int TYPE_BLE = 1 << 1;

    /**
     * 支持路由器连接
     */
    public static final int TYPE_ROUTER = 1 << 2;

}
