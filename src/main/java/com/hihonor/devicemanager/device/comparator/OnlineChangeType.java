package com.hihonor.devicemanager.device.comparator;

/**
 * online status change type
 */
public enum OnlineChangeType {
    /**
     * all network online
     */
    ALL_ONLINE,
    /**
     * all network offline
     */
    ALL_OFFLINE,
    /**
     * all network online status update
     */
    ALL_UPDATE,
    /**
     * nearby network online
     */
    NEARBY_ONLINE,
    /**
     * nearby network offline
     */
    NEARBY_OFFLINE,
    /**
     * nearby network online status update
     */
    NEARBY_UPDATE,
    /**
     * cloud network online
     */
    CLOUD_ONLINE,
    /**
     * cloud network offline
     */
    CLOUD_OFFLINE,
    /**
     * cloud network online status update
     */
    CLOUD_UPDATE
}
