package com.hihonor.hwddmp.configmanage;

import com.google.gson.annotations.SerializedName;

/**
 * The expired-token payload handed to the refresh account callback, in the cloud's result form
 * {"errorCode": ..., "errorDesc": ...}
 */
public class RefreshAtRequest {
    @SerializedName("errorCode")
    private final String errCode;

    @SerializedName("errorDesc")
    private final String errMsg;

    public RefreshAtRequest(String errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }
}
