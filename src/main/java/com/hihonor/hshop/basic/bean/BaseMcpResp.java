package com.hihonor.hshop.basic.bean;

import com.google.gson.annotations.SerializedName;
import com.hihonor.hshop.basic.config.ConstantsKt;

/**
 * The type Base resp.
 */
public abstract class BaseMcpResp {

    /**
     * The code.
     */
    @SerializedName(value = "code", alternate = "errorcode")
    private int code = 0;

    /**
     * The Message.
     */
    @SerializedName(value = "info", alternate = "msg")
    private String msg;

    /**
     * Whether the call succeeded.
     */
    @SerializedName("success")
    private boolean isSuccess = true;

    /**
     * This field has no SerializedName, so Gson reads and writes it under its own field name
     * "resultCode".
     */
    private int resultCode = 0;

    /**
     * Gets error code.
     *
     * @return the error code
     */
    public int getErrorCode() {
        // Falls back to resultCode when code is zero or negative. For example, code 0 with
        // resultCode 5 gives 5, and code -1 also gives 5.
        return code <= 0 ? resultCode : code;
    }

    /**
     * Gets error msg.
     *
     * @return the error msg start with [code]
     */
    public String getErrorLog() {
        // Formatted as " [code] msg". With msg unset this prints " [5] null", since string
        // concatenation writes null as "null".
        return " [" + getErrorCode() + "] " + msg;
    }

    /**
     * Gets msg.
     *
     * @return the message
     */
    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Sets msg.
     *
     * @param msg the msg
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    @Override
    public String toString() {
        return ConstantsKt.getGson().toJson(this);
    }
}
