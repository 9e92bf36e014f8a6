package com.hihonor.parentcontrol.parentaar.location;

/**
 * A failed location request: the error code and text the location service reported.
 */
public class LocationResult {
    private final int errorCode;

    private final String errorInfo;

    public LocationResult(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "LocationResult{errorCode=" + errorCode + ", errorInfo='" + errorInfo + "'}";
    }
}
