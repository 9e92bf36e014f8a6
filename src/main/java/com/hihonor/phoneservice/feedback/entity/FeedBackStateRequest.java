/*
 * Holds an access token and a problem id, bound by Gson's SerializedName to JSON keys.
 */
package com.hihonor.phoneservice.feedback.entity;

import com.google.gson.annotations.SerializedName;

public class FeedBackStateRequest {

    @SerializedName("accessToken")
    public String accessToken;

    /**
     * The Java field is spelled prombleId, but the annotation writes it under the JSON key
     * problemId.
     */
    @SerializedName("problemId")
    public String prombleId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getPrombleId() {
        return prombleId;
    }

    public void setPrombleId(String prombleId) {
        this.prombleId = prombleId;
    }
}
