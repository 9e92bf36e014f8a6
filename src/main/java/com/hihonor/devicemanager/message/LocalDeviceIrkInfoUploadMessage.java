/*
 * Mutable message carrying IRK information as one string for upload; the setter lets the holder
 * replace the string after construction.
 */
package com.hihonor.devicemanager.message;

public class LocalDeviceIrkInfoUploadMessage implements Message {

    private static final String TAG = "LocDevIrkUploadMsg";

    private String irkInfo;

    public LocalDeviceIrkInfoUploadMessage(String irkInfo) {
        this.irkInfo = irkInfo;
    }

    public String getIrkInfo() {
        return irkInfo;
    }

    public void setIrkInfo(String irkInfo) {
        this.irkInfo = irkInfo;
    }
}
