/*
 * Generic envelope for a server reply: Gson fills errorCode, errorDesc, cnMessage, code, message
 * and a payload of type T. Success is decided by errorCode alone, message lookup falls back to
 * cnMessage, and two string forms serve logging with and without the payload.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 接口出参的实体类
 */
@Keep
public class ResponseEntity<T> {
    /**
     * Compared against errorCode only; the separate code field plays no part in the success check.
     */
    private static final String REQUEST_STATUS_SUCCESS = "0";

    @Expose
    @SerializedName("errorCode")
    private String errorCode;

    @Expose
    @SerializedName("errorDesc")
    private String errorDesc;

    @Expose
    @SerializedName("cnMessage")
    private String cnMessage;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Payload typed by T; toString prints it through its own toString, while getSimpleString
     * leaves it out.
     */
    @Expose
    @SerializedName("data")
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
     * 获取消息，message为空时返回cnMessage
     *
     * @return String
     */
    public String getMessage() {
        // TextUtils.isEmpty treats both null and an empty string as empty, so a message of "" with
        // cnMessage X returns X; cnMessage itself may still be null.
        if (TextUtils.isEmpty(message)) {
            return cnMessage;
        }
        return message;
    }

    /**
     * 不含data的简要字符串
     *
     * @return String
     */
    public String getSimpleString() {
        // Leaves out data and cnMessage, so large or nested payloads stay out of short log lines.
        return "ResponseEntity{" + "errorCode='" + errorCode + '\'' + ", errorDesc='"
                + errorDesc + '\'' + ", code='" + code + '\'' + ", message='" + message
                + '\'' + '}';
    }

    /**
     * 是否请求失败
     *
     * @return boolean
     */
    public boolean isFailed() {
        return !isSuccess();
    }

    /**
     * 是否请求成功
     *
     * @return boolean
     */
    public boolean isSuccess() {
        // Calling equals on the constant keeps a null errorCode from throwing: null, "1" or " 0"
        // all count as failure, and only exactly "0" counts as success.
        return REQUEST_STATUS_SUCCESS.equals(errorCode);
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
        return "ResponseEntity{" + "errorCode='" + errorCode + '\'' + ", errorDesc='"
                + errorDesc + '\'' + ", code='" + code + '\'' + ", message='" + message
                + '\'' + ", data=" + data + '}';
    }
}
