/*
 * Holds one scan request as a Gson-mapped bean: four string fields bound to the JSON keys
 * requestType, scanType, requestAddr and scanData, each with a plain getter and setter and no
 * checks, so any key absent from the JSON leaves its field null.
 */
package com.hihonor.hwddmp.configmanage;

import com.google.gson.annotations.SerializedName;

public class ScanInfo {
    @SerializedName("requestAddr")
    private String requestAddr;

    @SerializedName("requestType")
    private String requestType;
    @SerializedName("scanData")
    private String scanData;

    @SerializedName("scanType")
    private String scanType;

    public String getRequestAddr() {
        return requestAddr;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getScanData() {
        return scanData;
    }

    public String getScanType() {
        return scanType;
    }

    public void setRequestAddr(String requestAddr) {
        this.requestAddr = requestAddr;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setScanData(String scanData) {
        this.scanData = scanData;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, e.g. an unset scanType appears as scanType:null' in
        // the output.
        return "{requestType:" + this.requestType + "', scanType:" + this.scanType + "', requestAddr:" + this.requestAddr + "', scanData:" + this.scanData + "'}";
    }
}
