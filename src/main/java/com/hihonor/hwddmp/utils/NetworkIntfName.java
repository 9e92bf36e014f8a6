package com.hihonor.hwddmp.utils;

/**
 * 网云网络接口名称
 */
public class NetworkIntfName {
    /**
     * P2P network interface name
     */
    public static final String NIF_P2P = "p2p0";

    /**
     * WLAN network interface name
     */
    public static final String NIF_WLAN = "wlan0";

    /**
     * ETH network interface name
     */
    public static final String NIF_ETH = "eth0";

    /**
     * BR network interface name
     */
    public static final String NIF_BR = "br";

    /**
     * RMNET network interface name prefix
     */
    public static final String NIF_RMNET_PREFIX = "rmnet";
}
