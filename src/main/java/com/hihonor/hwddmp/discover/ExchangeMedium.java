package com.hihonor.hwddmp.discover;

/**
 * Medium a discovery or publish runs on
 */
public enum ExchangeMedium {
    BLE,
    BT,
    MDNS,
    MAGICLINK_AP,
    MAGICLINK_COAP,
    MAGICLINK_ALL,
    THIRD_PARTY_SDK
}
