package com.hihonor.magichome.deviceconnecting.operator.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Error of a failed connection, passed to the fail page as the "errorInfo" extra.
 */
@Keep
public class ErrorInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
