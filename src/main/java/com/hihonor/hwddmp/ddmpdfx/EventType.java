/*
 * Each constant holds a fixed event id string returned by getId; FaultReporter sends that string
 * as the HiAnalytics event id, and BigDataReporter.doReport passes the constant on to
 * DfxEvent.reportBigData.
 */
package com.hihonor.hwddmp.ddmpdfx;

public enum EventType {

    DEVICE_MANAGER("870101100"),

    MAGICLINK_MANAGER("870102100"),

    MAGICLINK_SVC("870102101"),

    BIG_DATA_DEVICE_COMMON_FAULT("880015010007"),

    BIG_DATA_DEVICE_CAPABILITY_ENTRANCE("880015010006"),

    BIG_DATA_DEVICE_CONNECT("880015010005"),

    BIG_DATA_DEVICE_REGISTER("880015010004"),

    BIG_DATA_DEVICE_CONFIG_NETWORK("880015010003"),

    BIG_DATA_DEVICE_VERIFY("880015010002"),

    BIG_DATA_DEVICE_DISCOVERY("880015010001");

    String id;

    EventType(String eventId) {
        this.id = eventId;
    }

    public String getId() {
        return id;
    }
}
