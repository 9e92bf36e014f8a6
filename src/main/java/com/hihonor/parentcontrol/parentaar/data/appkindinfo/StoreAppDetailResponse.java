/*
 * Gson model of the detail response: a numeric error code, its message, and the app entries read
 * from the "data" key.
 */
package com.hihonor.parentcontrol.parentaar.data.appkindinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreAppDetailResponse {
    @Expose
    @SerializedName("errorCode")
    Integer errorCode;
    @Expose
    @SerializedName("errorMessage")
    String errorMessage;
    @Expose
    @SerializedName("data")
    public List<StoreAppDetail> appDetails;
}
