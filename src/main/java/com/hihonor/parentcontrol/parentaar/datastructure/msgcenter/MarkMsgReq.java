/*
 * Holds the fields of a mark call: bizType, category, devId, an int markType and a list of message
 * ids. Gson maps them to the quoted JSON keys, and the plain getters and setters perform no
 * checks.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.msgcenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MarkMsgReq {
    /**
     * This constant is a ready value for setMarkType. Being static, it is never written by Gson,
     * and until setMarkType is called markType stays 0 and is written as 0.
     */
    public static final int READ_MARK_TYPE = 2;

    @SerializedName(value = "bizType")
    @Expose
    private String mBizType;
    @SerializedName(value = "category")
    @Expose
    private String mCategory;
    @SerializedName(value = "devId")
    @Expose
    private String mDevId;
    @SerializedName(value = "markType")
    @Expose
    private int mMarkType;
    /**
     * The setter stores the caller's list reference as is. By Gson's default, a null list drops
     * the key from the JSON, while an empty list is written as [].
     */
    @SerializedName(value = "msgIdList")
    @Expose
    private List<String> mMsgIdList;

    public String getBizType() {
        return this.mBizType;
    }

    public String getCategory() {
        return this.mCategory;
    }

    public String getDevId() {
        return this.mDevId;
    }

    public int getMarkType() {
        return this.mMarkType;
    }

    public List<String> getMsgIdList() {
        return this.mMsgIdList;
    }

    public void setBizType(String bizType) {
        this.mBizType = bizType;
    }

    public void setCategory(String category) {
        this.mCategory = category;
    }

    public void setDevId(String devId) {
        this.mDevId = devId;
    }

    public void setMarkType(int markType) {
        this.mMarkType = markType;
    }

    public void setMsgIdList(List<String> msgIdList) {
        this.mMsgIdList = msgIdList;
    }
}
