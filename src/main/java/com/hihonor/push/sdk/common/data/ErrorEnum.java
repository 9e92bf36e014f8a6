package com.hihonor.push.sdk.common.data;

/**
 * Known push error codes with their messages; ApiException falls back to it when no message is given.
 */
public enum ErrorEnum {
    SUCCESS(0, "success"),
    ERROR_INTERNAL(-1, "internal error"),
    ERROR_UNKNOWN(-2, "unknown error");

    private final int errorCode;
    private final String message;

    ErrorEnum(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    /** The entry with this code, or ERROR_UNKNOWN when none has it. */
    public static ErrorEnum fromCode(int code) {
        for (ErrorEnum value : values()) {
            if (value.errorCode == code) {
                return value;
            }
        }
        return ERROR_UNKNOWN;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
