/*
 * Generic response envelope that pairs an integer error code and description with a caller name, a
 * registration type and a typed data payload. Success is decided by the error code alone: isOk is
 * true exactly when that code is 0.
 */
package com.hihonor.devicemanager.network.magiclink;

/**
 * Packet wrapper class
 *
 * @param <T> Generic type of data information
 */
public class Result<T> {
    /**
     * Request the error code
     */
    private int errorCode;

    /**
     * Request error description
     */
    private String errorDesc;

    /**
     * Caller name
     */
    private String caller;

    /**
     * Custom request data
     */
    private T data;

    /**
     * Registration type
     */
    private int regType;

    /**
     * Leaves every field at its default, so errorCode is 0 and isOk returns true until
     * setErrorCode gives another value.
     */
    public Result() {
    }

    /**
     * Sets only the error fields; caller, data and regType stay unset. For example, Result(0, "x")
     * still reports success with a null payload.
     */
    public Result(int errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public String getCaller() {
        return caller;
    }

    public T getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public int getRegType() {
        return regType;
    }

    /**
     * Ignores errorDesc and data, so a non-zero code fails the check even when data is present.
     */
    public boolean isOk() {
        return this.errorCode == 0;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public void setRegType(int regType) {
        this.regType = regType;
    }
}
