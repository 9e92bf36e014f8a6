/*
 * Router link state returned by MagicLinkSessionManager.checkOnlineType.
 */
package com.hihonor.comp.common.lib.linkservice;

public enum RouterOnlineType {
    MQTT_ONLINE,
    COAP_ONLINE,
    OFFLINE;
}
