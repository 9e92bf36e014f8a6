/*
 * Holds one row of string key-value data for a device id, together with a long timestamp; toString
 * prints all three.
 */
package com.hihonor.magichome.adddevice.models;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Map;

@Keep
public class HisDataRowDTO implements Serializable {

    private static final long serialVersionUID = -440919509964117799L;
    private String deviceId;    //设备ID
    /**
     * The setter keeps the caller's map itself, so later changes to that map show up in this row
     * and in toString.
     */
    private Map<String, String> rowData;
    private long timestamp;

    //getter and setter
    public String getDeviceId() {
        return deviceId;
    }

    public Map<String, String> getRowData() {
        return rowData;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRowData(Map<String, String> rowData) {
        this.rowData = rowData;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String toString() {
        return "{deviceId:\'" + this.deviceId + "\', timestamp:" + this.timestamp + ", rowData:" + this.rowData + '}';
    }
}
