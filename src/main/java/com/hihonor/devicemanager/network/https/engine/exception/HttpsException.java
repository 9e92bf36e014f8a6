/*
 * Checked exception base that carries a message and an ErrorCode. The message-only constructor
 * sets the code to ErrorCode.FAIL, and setErrorCode can replace the code after construction.
 */
package com.hihonor.devicemanager.network.https.engine.exception;

import com.hihonor.devicemanager.ErrorCode;

/**
 * Https Exception
 */
public class HttpsException extends Exception {
    private final String exceptionMessage;

    private ErrorCode errorCode;

    public HttpsException(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
        this.errorCode = ErrorCode.FAIL;
    }

    public HttpsException(String exceptionMessage, ErrorCode errorCode) {
        this.exceptionMessage = exceptionMessage;
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the stored text behind a fixed prefix: "timeout" gives "ExceptionMessage:timeout",
     * and a null message gives "ExceptionMessage:null".
     */
    @Override
    public String getMessage() {
        return "ExceptionMessage:" + exceptionMessage;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }
}
