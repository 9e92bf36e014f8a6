/*
 * IOException subtype carrying a message and an ErrorCode, both fixed at construction. Unlike
 * HttpsException, it has no setter and no default code.
 */
package com.hihonor.devicemanager.network.https.engine.exception;

import com.hihonor.devicemanager.ErrorCode;

import java.io.IOException;

/**
 * Unzip File Exception
 */
public class UnzipException extends IOException {
    private final String exceptionMessage;

    private ErrorCode errorCode;

    public UnzipException(String exceptionMessage, ErrorCode errorCode) {
        this.exceptionMessage = exceptionMessage;
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        return "UnzipException:" + exceptionMessage;
    }
}
