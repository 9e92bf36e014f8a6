package com.hihonor.otatest.data;

/**
 * Failure results reported to the OtaUpdateListener: a status code and its message.
 */
public enum OtaResultConstant {
    checkFail(1, "check new version fail"),
    updateFail(2, "update fail"),
    updateCancelFail(3, "cancel update fail");

    private final int status;
    private final String msg;

    OtaResultConstant(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
