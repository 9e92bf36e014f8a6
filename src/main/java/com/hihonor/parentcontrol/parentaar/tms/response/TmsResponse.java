/*
 * Carries an error code and message from a response; success means the code is exactly 0.
 */
package com.hihonor.parentcontrol.parentaar.tms.response;

public class TmsResponse {
    /**
     * Starts at -1, so a response whose code is never set reports isSuccess as false.
     */
    private int errorCode = -1;

    private String errorMessage;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    @Override
    public String toString() {
        return "BaseResponse{" + "errorCode=" + errorCode + ", errorMessage=" + errorMessage + '}';
    }
}
