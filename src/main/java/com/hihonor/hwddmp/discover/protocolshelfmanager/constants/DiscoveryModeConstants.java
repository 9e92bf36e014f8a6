package com.hihonor.hwddmp.discover.protocolshelfmanager.constants;

/**
 * Discovery mode constants
 */
public class DiscoveryModeConstants {
    /**
     * Unknown discovery mode.
     */
    public static final int UNKNOWN_MODE = -1;

    /**
     * Name match all products mode.
     */
    public static final int NAME_MATCH_ALL_PRODUCTS_MODE = 1;

    /**
     * Name match BLE specified products mode.
     */
    public static final int NAME_MATCH_BLE_SPECIFIED_PRODUCTS_MODE = 2;

    /**
     * Third-party discovery SDK mode.
     */
    public static final int THIRD_PARTY_SDK_MODE = 3;

    /**
     * Name match matter product mode.
     */
    public static final int NAME_MATCH_MATTER_PRODUCTS_MODE = 4;
    /**
     * Name match Bluetooth classic product mode
     */
    public static final int NAME_MATCH_BR_SPECIFIED_PRODUCTS_MODE = 5;
}
