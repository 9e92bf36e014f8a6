// Stand-in for the account (sign-in) SDK's ErrorStatus: an error code and its message, as the SDK
// hands them to LoginHandler and CloudRequestHandler.
package com.hihonor.honorid.core.helper.handler;

public class ErrorStatus {
    private final int errorCode;
    private final String errorReason;

    public ErrorStatus(int errorCode, String errorReason) {
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    /** the error code */
    public int c() {
        return errorCode;
    }

    /** the error message */
    public String d() {
        return errorReason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ErrorStatus{" + errorCode + ", " + errorReason + "}";
    }
}
