/*
 * Wraps every cloud response with status fields (errorCode, errorDesc, code, message, cnMessage)
 * and a generic data payload. Success is decided by errorCode alone. getMessage prefers message
 * and falls back to cnMessage.
 */
package com.hihonor.magichome.base.http;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class ResponseEntity<T> {
    //error code,0 表示成功
    private String errorCode;

    private String errorDesc;

    private String code;
    private String message;

    private String cnMessage;

    private T data;

    public String getCnMessage() {
        return cnMessage;
    }

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    /**
     * For example, message "" with cnMessage "x" returns "x". If both are empty, cnMessage is
     * returned as is, possibly null.
     */
    public String getMessage() {
        if (TextUtils.isEmpty(message)) {
            return cnMessage;
        } else {
            return message;
        }
    }

    public boolean isFailed() {
        return !isSuccess();
    }

    public void setCnMessage(String cnMessage) {
        this.cnMessage = cnMessage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ResponseEntity{" + "errorCode='" + errorCode + '\'' + ", errorDesc='" + errorDesc + '\'' + ", message='" + message + '\'' + ", code='" + code + '\'' + ", data=" + data + '}';
    }

    /**
     * Omits data and cnMessage, which keeps log lines short and free of the payload.
     */
    public String getSimpleString() {
        return "ResponseEntity{" + "errorCode='" + errorCode + '\'' + ", errorDesc='" + errorDesc + '\'' + ", code='" + code + '\'' + ", message='" + message + '\'' + '}';
    }

    /**
     * Only the exact string "0" counts as success. A null errorCode is a failure even when code is
     * "0", because code is never consulted here.
     */
    public boolean isSuccess() {
        return "0".equals(errorCode);
    }
}
