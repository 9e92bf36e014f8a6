/*
 * Holds a token reply: a server time string, a file unique flag, a result code and a reason, with
 * plain accessors for each.
 */
package com.hihonor.beta.logupload.amazon.bean;

public class TokenResponseBean {
    public String currentTime;

    public String fileUniqueFlag;

    public String reason;

    /**
     * Defaults to -1, so an unset code stays distinct from 0.
     */
    public int resCode = -1;

    public String getCurrentTime() {
        return this.currentTime;
    }

    public String getFileUniqueFlag() {
        return this.fileUniqueFlag;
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

    public void setFileUniqueFlag(String fileUniqueFlag) {
        this.fileUniqueFlag = fileUniqueFlag;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }
}
