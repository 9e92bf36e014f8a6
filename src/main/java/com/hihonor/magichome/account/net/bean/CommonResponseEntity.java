/*
 * A generic JSON response envelope that holds a typed data payload and two error styles: errorCode
 * with errorDesc, and code with message plus a cnMessage fallback. @Keep keeps the field names
 * intact under shrinking, so JSON mapping still matches them.
 */
package com.hihonor.magichome.account.net.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class CommonResponseEntity<T> {

    public T data;

    private String errorCode;

    private String errorDesc;

    private String code;

    private String message;

    private String cnMessage;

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

    public String getMessage() {
        // Falls back to cnMessage when message is null or empty. For example, message "" with
        // cnMessage "x" yields "x". The result is null when both are unset.
        return TextUtils.isEmpty(message) ? cnMessage : message;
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
