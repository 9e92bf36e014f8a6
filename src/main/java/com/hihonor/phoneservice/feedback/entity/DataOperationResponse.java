/*
 * Plain holder for a response with a result code, a reason and a data status, all kept as strings
 * with getters and setters.
 */
package com.hihonor.phoneservice.feedback.entity;

import com.google.gson.annotations.SerializedName;

public class DataOperationResponse {
    /**
     * Each SerializedName repeats its field name, so renaming a field keeps the JSON key
     * unchanged.
     */
    @SerializedName("resCode")
    public String resCode;

    @SerializedName("reason")
    public String reason;

    @SerializedName("dataStatus")
    public String dataStatus;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }
}
