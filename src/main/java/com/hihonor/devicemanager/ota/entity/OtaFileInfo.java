/*
 * Public-field record of an OTA file's path, SHA-256 string and size; both strings start empty
 * rather than null, and size starts at 0.
 */
package com.hihonor.devicemanager.ota.entity;

public final class OtaFileInfo {
    public String spath = "";
    public String sha256 = "";
    public int size;

    @Override
    public String toString() {
        return "{" +
                "spath=" + spath +
                ", sha256=" + sha256 +
                ", size=" + size +
                '}';
    }
}
