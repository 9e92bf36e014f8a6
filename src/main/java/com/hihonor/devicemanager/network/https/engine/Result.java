package com.hihonor.devicemanager.network.https.engine;

import java.util.Map;

/**
 * Reply of the device cloud: error code and description, and the named data items of the reply
 * (for example "devList" or "services")
 *
 * @param <T> type of the data items
 */
public class Result<T> {
    private int errorCode;

    private String errorDesc;

    private Map<String, T> data;

    public Result() {
    }

    public Result(int errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public Map<String, T> getData() {
        return data;
    }

    public void setData(Map<String, T> data) {
        this.data = data;
    }

    /**
     * @return true for error code 0
     */
    public boolean isOk() {
        return errorCode == 0;
    }
}
