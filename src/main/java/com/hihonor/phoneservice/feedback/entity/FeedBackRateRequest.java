/*
 * Holds an access token, a problem id and a score, each bound by Gson's SerializedName to a JSON
 * key of the same name.
 */
package com.hihonor.phoneservice.feedback.entity;

import com.google.gson.annotations.SerializedName;

public class FeedBackRateRequest {

    @SerializedName("accessToken")
    public String accessToken;

    @SerializedName("problemId")
    public String problemId;

    /**
     * The score is a String, so a numeric rating must be turned into text before it is set.
     */
    @SerializedName("score")
    public String score;


    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getProblemId() {
        return problemId;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }


}
