/*
 * Checked exception that carries an integer error code beside its message, set either directly or
 * from a ThirdApiErrorCode's code and message.
 */
package com.hihonor.magichome.activity.home.operator;

public class ThirdApiException extends Exception {
    private int errorCode;

    public ThirdApiException(int code, String message) {
        super(message);
        this.errorCode = code;
    }

    public ThirdApiException(ThirdApiErrorCode errorCode) {
        super(errorCode.getErrorMsg());
        this.errorCode = 0;
        this.errorCode = errorCode.getErrorCode();
    }

    public int getErrorCode() {
        return errorCode;
    }
}
