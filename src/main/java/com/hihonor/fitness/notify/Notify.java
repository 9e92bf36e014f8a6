package com.hihonor.fitness.notify;

/**
 * A notification from the health service: its type, error code and typed data.
 */
public class Notify {
    private int type;

    private int errorCode;

    private Object data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
