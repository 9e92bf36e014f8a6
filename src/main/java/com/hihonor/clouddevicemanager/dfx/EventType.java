/*
 * Event IDs for fault reports; FaultReporter passes getId() to HiAnalytics.onEvent and sends
 * nothing when the type is null.
 */
package com.hihonor.clouddevicemanager.dfx;

/**
 * 内部上报使用类型（磁联）
 */
public enum EventType {
    DEVICE_MANAGER("870101100"),
    MAGICLINK_MANAGER("870102100"),
    NAGICLINK_SVC("870102101");

    String id;

    EventType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
