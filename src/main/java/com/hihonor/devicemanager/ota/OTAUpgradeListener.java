package com.hihonor.devicemanager.ota;

/**
 * Listener of the OTA progress of one device, registered through OTAUpdater
 */
public interface OTAUpgradeListener {
    /**
     * The OTA state changed
     *
     * @param status the value of an OTAStatus
     */
    void onOtaStatusChanged(int status);

    /**
     * A new firmware version was found
     *
     * @param version the new version
     */
    void onNewVersionChanged(DeviceVersion version);

    /**
     * A new MCU firmware version was found
     *
     * @param version the new version
     */
    void onMCUNewVersionChanged(DeviceVersion version);

    /**
     * The download time-out changed
     *
     * @param timeout the time-out
     */
    void onDownloadTimeoutChanged(int timeout);

    /**
     * The upgrade progress changed
     *
     * @param progress percent done
     */
    void onOtaProgressChanged(int progress);

    /**
     * The automatic OTA switch changed
     *
     * @param status the switch state
     */
    void onAutoOtaSwitchChanged(int status);
}
