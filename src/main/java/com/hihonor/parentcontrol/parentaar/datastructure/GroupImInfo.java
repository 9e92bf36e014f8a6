/*
 * Gson model of one batch from a sub-account query: the "data" array becomes the SubAccountInfo
 * list and "cursor" holds the string returned with that batch.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Sub-account information under multiple accounts, queried in batches
 *
 */
public class GroupImInfo {
    /**
     * sub-account list
     */
    @SerializedName(value = "data")
    @Expose
    private List<SubAccountInfo> subAccountInfoList;

    /**
     * Stored exactly as received; a missing "cursor" key leaves it null, as a missing "data" key
     * does for the list.
     */
    @SerializedName(value = "cursor")
    @Expose
    private String cursor;

    public String getCursor() {
        return cursor;
    }

    public List<SubAccountInfo> getSubAccountInfoList() {
        return subAccountInfoList;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setSubAccountInfoList(
        List<SubAccountInfo> subAccountInfoList) {
        this.subAccountInfoList = subAccountInfoList;
    }
}
