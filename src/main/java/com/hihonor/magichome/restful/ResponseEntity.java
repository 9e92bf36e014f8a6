/*
 * Generic envelope for cloud replies: status fields plus a typed data payload filled by
 * reflection-based deserialization, which @Keep protects from shrinking and renaming. Success is
 * judged from errorCode alone; code is carried but isSuccess never consults it.
 */
package com.hihonor.magichome.restful;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * api接口返回实体
 */
@Keep
public class ResponseEntity<T> {
    public static final String REQUEST_STATUS_SUCCESS = "0";

    private String errorCode;                            // 错误码
    private String errorDesc;

    private String code;

    private String message;

    private String cnMessage;

    private T data;

    public ResponseEntity() {

    }

    public String getCnMessage() {
        return cnMessage;
    }

    public void setCnMessage(String cnMessage) {
        this.cnMessage = cnMessage;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getMessage() {
        // A null or empty message falls back to cnMessage, which may itself be null.
        if (TextUtils.isEmpty(message)) {
            return cnMessage;
        }
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The constant is compared against errorCode, so a null errorCode yields false rather than
     * throwing; only the exact string "0" counts as success.
     */
    public boolean isSuccess() {
        return REQUEST_STATUS_SUCCESS.equals(errorCode);
    }

    public boolean isFailed() {
        return !isSuccess();
    }

    /**
     * Omits data and cnMessage, so logging an entity never prints the payload; getSimpleString
     * builds the identical text.
     */
    @Override
    public String toString() {
        return "ResponseEntity{"
                + "errorCode='" + errorCode + '\''
                + ", errorDesc='" + errorDesc + '\''
                + ", code='" + code + '\''
                + ", message='" + message + '\''
                + '}';
    }

    public String getSimpleString() {
        return "ResponseEntity{"
                + "errorCode='" + errorCode + '\''
                + ", errorDesc='" + errorDesc + '\''
                + ", code='" + code + '\''
                + ", message='" + message + '\''
                + '}';
    }
}
