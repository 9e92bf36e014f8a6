/*
 * Holds an access token, order type, page size, problem id, problem source code and startWith
 * value, each bound by Gson's SerializedName to a JSON key of the same name, with a getter and
 * setter for every field.
 */
package com.hihonor.phoneservice.feedback.entity;

import com.google.gson.annotations.SerializedName;

public class FeedBackRequest {
    @SerializedName("accessToken")
    public String accessToken;

    /**
     * orderType and pageSize are ints, so they default to 0, and Gson still writes 0 when they are
     * never set. Unset String fields stay null, and Gson leaves those out by default.
     */
    @SerializedName("orderType")
    public int orderType;

    @SerializedName("pageSize")
    public int pageSize;

    @SerializedName("problemId")
    public String problemId;

    @SerializedName("problemSourceCode")
    public String problemSourceCode;

    @SerializedName("startWith")
    public String startWith;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getProblemId() {
        return problemId;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }

    public String getProblemSourceCode() {
        return problemSourceCode;
    }

    public void setProblemSourceCode(String problemSourceCode) {
        this.problemSourceCode = problemSourceCode;
    }

    public String getStartWith() {
        return startWith;
    }

    public void setStartWith(String startWith) {
        this.startWith = startWith;
    }
}
