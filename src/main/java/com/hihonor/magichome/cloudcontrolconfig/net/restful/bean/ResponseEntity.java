/*
 * Generic wrapper for a REST response: a status code, two messages, an error code and description,
 * and a typed data payload. Success is judged only by errorCode, and getMessage falls back from
 * message to cnMessage.
 */
package com.hihonor.magichome.cloudcontrolconfig.net.restful.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * 类描述：解析javaBean-使用了注解可以防混淆
 */
@Keep
public class ResponseEntity<T> {
    /**
     * {@link ResponseEntity#errorCode} 参数, 请求成功时候的标志取值. 其它情况则指示出错情况.
     */
    public static final String REQUEST_STATUS_SUCCESS = "0";
    /**
     * 状态码
     */
    private String code;
    /**
     * 相关描述 cn_message
     */
    private String cnMessage;
    /**
     * 描述信息
     */
    private String message;
    /**
     * 错误码
     */
    private String errorCode;
    /**
     * 错误描述
     */
    private String errorDesc;
    /**
     * 数据
     */
    private T data;

    public String getCnMessage() {
        return cnMessage;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the payload as stored, null if never set.
     */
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
     * 返回描述信息, message为空时返回cnMessage
     *
     * @return String
     */
    public String getMessage() {
        // TextUtils.isEmpty treats null and empty alike, so a null or "" message returns
        // cnMessage; for example, message "" with cnMessage "ok" gives "ok".
        return TextUtils.isEmpty(message) ? cnMessage : message;
    }

    @Override
    public String toString() {
        // Leaves out cnMessage and data, as getSimpleString does.
        return "ResponseEntity{" +
                "errorCode='" + errorCode + '\'' +
                ", errorDesc='" + errorDesc + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * 返回简化的 string 表示形式, 便于输出主要信息
     *
     * @return {@link String}
     */
    public String getSimpleString(){
        return "ResponseEntity{" +
                "errorCode='" + errorCode + '\'' +
                ", errorDesc='" + errorDesc + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * 请求失败
     *
     * @return boolean
     */
    public boolean isFailed() {
        // Exactly the negation of isSuccess, so a null errorCode counts as failed.
        return !isSuccess();
    }

    /**
     * 请求成功
     *
     * @return boolean
     */
    public boolean isSuccess() {
        // The constant comes first, so a null errorCode returns false; code is not checked, so
        // code "0" with errorCode "1" is still a failure.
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

}
