package com.hihonor.yoyo;

/**
 * Maps an error type (see ActionCodes) to the result code the SDK reports with it: the type's
 * ordinal, except "auth fail and retry" (ordinal 25), which arrives as HTTP 401.
 */
public final class ErrorMapper {
    private static final int AUTH_FAIL_AND_RETRY = 25;

    private static final int HTTP_UNAUTHORIZED = 401;

    private ErrorMapper() {
    }

    public static int codeOf(int value) {
        int ordinal = ActionCodes.ordinalOf(value);
        return ordinal == AUTH_FAIL_AND_RETRY ? HTTP_UNAUTHORIZED : ordinal;
    }
}
