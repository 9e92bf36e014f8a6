/*
 * Carries a completion reply's result code and reason; the upload clients treat code 0 as success.
 */
package com.hihonor.beta.logupload.amazon.bean;

public class CompletionResponseBean {
    /**
     * Defaults to -1, so an unset code never reads as the success value 0.
     */
    public int resCode = -1;

    public String reason;

    public String getReason() {
        return this.reason;
    }

    public int getResCode() {
        return this.resCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }
}
