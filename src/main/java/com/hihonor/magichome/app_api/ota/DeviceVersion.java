/*
 * Holds a device's software and hardware version strings as a plain mutable value that is handed
 * to the OTA listener callbacks.
 */
package com.hihonor.magichome.app_api.ota;

public class DeviceVersion {
    public String hardwareVersion;
    public String softwareVersion;

    public DeviceVersion() {
    }

    /**
     * Takes the software version first and the hardware version second, the reverse of the field
     * order, so swapped arguments mix up the two versions.
     */
    public DeviceVersion(String softwareVersion, String hardwareVersion) {
        this.softwareVersion = softwareVersion;
        this.hardwareVersion = hardwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }
}
