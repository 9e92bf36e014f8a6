/*
 * Holds the reply to a token refresh: a server time string, a result code and a reason.
 */
package com.hihonor.beta.logupload.amazon.bean;

public class NewTokenResponseBean {
    public String currentTime;

    /**
     * Defaults to -1; the upload clients go on only for 0 and map 200008 to -3, so an unset code
     * ends as -2.
     */
    public int resCode = -1;

    public String reason;

    public String getCurrentTime() {
        return this.currentTime;
    }

    public String getReason() {
        return this.reason;
    }

    public int getResCode() {
        return this.resCode;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }
}
