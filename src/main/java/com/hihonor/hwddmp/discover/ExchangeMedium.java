package com.hihonor.hwddmp.discover;

/**
 * Medium a discovery or publish runs on
 */
public enum ExchangeMedium {
    BLE,
    BT,
    COAP,
    AUTO,
    MAGICLINK_BLE,
    MDNS,
    MAGICLINK_AP,
    MAGICLINK_COAP,
    MAGICLINK_ALL,
    THIRD_PARTY_SDK,
    THIRD_PARTY_ROUTER
}
