/*
 * Gson model of a response envelope holding a string code and message next to a "data" list of
 * group ids as Long values.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Group id list response
 *  */
public class GroupInfoResponse {
    /**
     * The code is a String, not a number, so callers compare it as text; a missing key leaves it
     * null, as it does for message.
     */
    @SerializedName(value = "code")
    @Expose
    private String code;
    @SerializedName(value = "message")
    @Expose
    private String message;
    /**
     * Null when "data" is absent. The elements are boxed Long, so a JSON null inside the array
     * becomes a null element in the list.
     */
    @SerializedName(value = "data")
    @Expose
    private List<Long> groupIdList;

    public String getCode() {
        return code;
    }

    public List<Long> getGroupIdList() {
        return groupIdList;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGroupIdList(List<Long> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
