/*
 * Holds the reply to an upload-success notification, mapped by Gson from the JSON keys "reason"
 * and "resCode".
 */
package com.hihonor.phoneservice.feedbackbase.entity;

import com.google.gson.annotations.SerializedName;

public class NotifyUploadSuccResponse {

    @SerializedName("reason")
    public String reason;

    /**
     * A primitive int, so a reply without this key leaves resCode at 0.
     */
    @SerializedName("resCode")
    public int resCode;


    public String getReason() {
        return reason;
    }

    public int getResCode() {
        return resCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }
}
