/*
 * Maps each OTA upgrade type to the byte codes used in three encodings: the device protocol, HOTA
 * and reports.
 */
package com.hihonor.devicemanager.ota;

/**
 * OTA升级类型
 *
 */
public enum OTAType {
    /**
     * 仅升级软件。
     */
    FIRMWARE,
    /**
     * 仅升级MCU。
     */
    MCU,
    /**
     * 软件和MCU同时升级。
     */
    FIRMWARE_AND_MCU;

    /**
     * getValueForDevice
     *
     * @return byte
     */
    public byte getValueForDevice() {
        // Device codes: FIRMWARE 1, MCU 2, both 0; -1 is unreachable for the three current
        // constants.
        switch (this) {
            case FIRMWARE:
                return 1;
            case MCU:
                return 2;
            case FIRMWARE_AND_MCU:
                return 0;
            default:
                return -1;
        }
    }

    /**
     * getValueForHOTA
     *
     * @return byte
     */
    public byte getValueForHOTA() {
        // FIRMWARE_AND_MCU has no HOTA code and falls to -1.
        switch (this) {
            case FIRMWARE:
                return 1;
            case MCU:
                return 0;
            default:
                return -1;
        }
    }

    /**
     * getValueForReport
     *
     * @return byte
     */
    public byte getValueForReport() {
        // Report codes run the other way: FIRMWARE 2, MCU 1; the combined type gives -1.
        switch (this) {
            case FIRMWARE:
                return 2;
            case MCU:
                return 1;
            default:
                return -1;
        }
    }
}
