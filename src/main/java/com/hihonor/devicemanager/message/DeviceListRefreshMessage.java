package com.hihonor.devicemanager.message;

/**
 * DeviceListRefreshMessage class
 *
 */
public class DeviceListRefreshMessage implements Message {
}
