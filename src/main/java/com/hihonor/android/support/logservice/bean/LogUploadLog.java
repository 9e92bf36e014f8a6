/*
 * Serializable bean that pairs a serial number, a boxed Long that stays null until set, with an
 * upload time kept as a string.
 */
package com.hihonor.android.support.logservice.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LogUploadLog implements Serializable {
    private Long serial;
    private String uploadTime;

    public Long getSerial() {
        return serial;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setSerial(Long serial) {
        this.serial = serial;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
