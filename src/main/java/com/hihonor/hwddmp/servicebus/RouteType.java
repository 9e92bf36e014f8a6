package com.hihonor.hwddmp.servicebus;

/**
 * RouteType
 */
public class RouteType {
    /**
     * ROUTE_AUTO
     */
    public static final int ROUTE_AUTO = 0;
    /**
     * WIFI_STA
     */
    public static final int WIFI_STA = 1;
    /**
     * WIFI_P2P
     */
    public static final int WIFI_P2P = 2;
    /**
     * BT_BR
     */
    public static final int BT_BR = 3;
    /**
     * BT_BLE
     */
    public static final int BT_BLE = 4;
    /**
     * LOOPBACK
     */
    public static final int LOOPBACK = 5;
    /**
     * WIFI_MAGICLINKAP
     */
    public static final int WIFI_MAGICLINKAP = 6;
    /**
     * MLINK_COAP
     */
    public static final int MLINK_COAP = 7;
    /**
     * MLINK_MQTT
     */
    public static final int MLINK_MQTT  = 8;
    /**
     * MLINK_THIRD_DEV
     */
    public static final int MLINK_THIRD_DEV = 9;
    /**
     * MLINK_CONTROL_DEV
     */
    public static final int MLINK_CONTROL_DEV = 10;
    /**
     * MLINK_MATTER_DEV
     */
    public static final int MLINK_MATTER_DEV = 11;
    /**
     * MLINK_TCP
     */
    public static final int MLINK_TCP = 14;
}
