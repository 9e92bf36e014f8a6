package com.hihonor.fitness.api.monitor;

/**
 * Device states a caller can subscribe to or query.
 */
public enum MonitorType {
    MONITOR_CONNECTION_STATUS(1),
    MONITOR_POWER_STATUS(2),
    MONITOR_CHARGE_STATUS(3);

    private final int id;

    MonitorType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
