/*
 * Immutable message pairing a package name with an int status code, both passed through unchanged.
 */
package com.hihonor.devicemanager.message;

/**
 * DevicePackageStatusChangeMessage class
 *
 */
public class DevicePackageStatusChangeMessage implements Message {
    private final String pkgName;
    private final int status;

    public DevicePackageStatusChangeMessage(String pkgName, int status) {
        this.pkgName = pkgName;
        this.status = status;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getStatus() {
        return status;
    }
}
