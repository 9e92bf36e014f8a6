/*
 * Serializable holder for a download's error code, message and progress, all three of which
 * toString prints.
 */
package com.hihonor.comp.link.entity.model.cloud;

import java.io.Serializable;

public class DownloadEntity implements Serializable {
    /**
     * Starting size of the toString builder; a longer message makes it grow.
     */
    private static final int INIT_CAPACITY = 64;

    private static final long serialVersionUID = -4261579364498776118L;

    private int errCode;

    private String message;

    /**
     * Stored as a float, and the setter applies no range check.
     */
    private float progress;

    public int getErrCode() {
        return errCode;
    }

    public String getMessage() {
        return message;
    }

    public float getProgress() {
        return progress;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        // The message is appended unmasked, after errCode and progress.
        return new StringBuilder(INIT_CAPACITY).append("DownloadEntity{errCode=").append(errCode).append(", progress=")
            .append(progress).append(", message=").append(message).append("}").toString();
    }
}
