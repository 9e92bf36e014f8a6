/*
 * Pairs an access token with a problem id for a set-read call; Gson writes them under
 * "accessToken" and "problemId".
 */
package com.hihonor.phoneservice.feedbackbase.entity;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class SetReadRequest {
    @SerializedName("accessToken")
    public String accessToken;
    @SerializedName("problemId")
    public String problemId;

    public SetReadRequest(@NonNull String accessToken, @NonNull String problemId) {
        this.accessToken = accessToken;
        this.problemId = problemId;
    }

}
