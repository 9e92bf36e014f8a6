package com.hihonor.devicemanager.utils;

/**
 * bind peer state utils
 *
 */
public class BindPeerStateUtils {
    /**
     * BIND_DEVICE_INVALID
     */
    public static final int BIND_DEVICE_INVALID = 0;

    /**
     * BIND_DEVICE_INVALID_PARAMS
     */
    public static final int BIND_DEVICE_INVALID_PARAMS = 1;

    /**
     * BIND_DEVICE_CONNECTING
     */
    public static final int BIND_DEVICE_CONNECTING = 2;

    /**
     * BIND_DEVICE_CONNECTED
     */
    public static final int BIND_DEVICE_CONNECTED = 3;

    /**
     * BIND_DEVICE_CHECKING
     */
    public static final int BIND_DEVICE_CHECKING = 4;

    /**
     * BIND_DEVICE_WAITING
     */
    public static final int BIND_DEVICE_WAITING = 5;

    /**
     * BIND_DEVICE_CANCELED
     */
    public static final int BIND_DEVICE_CANCELED = 6;

    /**
     * BIND_DEVICE_CONFIRMED
     */
    public static final int BIND_DEVICE_CONFIRMED = 7;

    /**
     * BIND_DEVICE_BINDING
     */
    public static final int BIND_DEVICE_BINDING = 8;

    /**
     * BIND_DEVICE_BINDED
     */
    public static final int BIND_DEVICE_BINDED = 9;

    /**
     * BIND_DEVICE_CONNECT_FAIL
     */
    public static final int BIND_DEVICE_CONNECT_FAIL = 10;

    /**
     * BIND_DEVICE_FAIL
     */
    public static final int BIND_DEVICE_FAIL = 11;
}
