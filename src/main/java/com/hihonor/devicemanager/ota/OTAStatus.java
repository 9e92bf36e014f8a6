package com.hihonor.devicemanager.ota;

/**
 * OTA state of a device, as the "otaStatus" property of its "ota" service reports it
 */
public enum OTAStatus {
    IS_CHECKING(0, "is checking"),
    FINISH_CHECKING(1, "finish checking"),
    IS_UPGRADING(2, "is upgrading"),
    DOWNLOAD_FINISHED(3, "download finished"),
    UPGRADE_SUCCESS(4, "upgrade success"),
    UPGRADE_FAIL(5, "upgrade fail"),
    TIME_OUT(6, "time out");

    private final int value;

    private final String description;

    OTAStatus(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Maps a reported status value to its state
     *
     * @param value the property value
     * @return the state, or null for a value no state has
     */
    public static OTAStatus getOTAStatus(int value) {
        for (OTAStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
