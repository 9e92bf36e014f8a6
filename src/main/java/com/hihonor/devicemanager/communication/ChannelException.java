/*
 * An exception for a failed channel operation that always carries a non-null ErrorCode: every
 * constructor uses FAIL when no code is given or the given one is null.
 */
package com.hihonor.devicemanager.communication;

import com.hihonor.devicemanager.ErrorCode;

/**
 * ChannelException: a failure of a communication channel (open, send, close), carrying an {@link ErrorCode}
 */
public class ChannelException extends Exception {
    private final ErrorCode errorCode;

    public ChannelException() {
        this(ErrorCode.FAIL, ErrorCode.FAIL.getErrorMsg());
    }

    public ChannelException(String detailMessage) {
        this(ErrorCode.FAIL, detailMessage);
    }

    public ChannelException(Throwable throwable) {
        super(throwable);
        this.errorCode = ErrorCode.FAIL;
    }

    public ChannelException(ErrorCode errorCode) {
        // With a null code the message is null, and the two-argument constructor then sets the
        // code to FAIL.
        this(errorCode, errorCode == null ? null : errorCode.getErrorMsg());
    }

    public ChannelException(ErrorCode errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode == null ? ErrorCode.FAIL : errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
