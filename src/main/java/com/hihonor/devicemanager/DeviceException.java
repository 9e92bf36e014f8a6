/*
 * Device manager calls throw this checked exception, which always carries a non-null ErrorCode;
 * every constructor falls back to FAIL when no code is given.
 */
package com.hihonor.devicemanager;

/**
 * DeviceException: the checked failure of device manager calls, carrying an {@link ErrorCode}
 */
public class DeviceException extends Exception {
    private final ErrorCode errorCode;

    public DeviceException() {
        this(ErrorCode.FAIL, ErrorCode.FAIL.getErrorMsg());
    }

    public DeviceException(String detailMessage) {
        this(ErrorCode.FAIL, detailMessage);
    }

    /**
     * The message comes from the cause (its toString), and the code is FAIL.
     */
    public DeviceException(Throwable throwable) {
        super(throwable);
        this.errorCode = ErrorCode.FAIL;
    }

    public DeviceException(ErrorCode errorCode) {
        // For a null code the message is null, and the next constructor turns the code into FAIL.
        this(errorCode, errorCode == null ? null : errorCode.getErrorMsg());
    }

    public DeviceException(ErrorCode errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode == null ? ErrorCode.FAIL : errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
