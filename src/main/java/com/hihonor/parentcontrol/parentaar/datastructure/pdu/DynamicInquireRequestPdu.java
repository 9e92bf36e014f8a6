/*
 * Request PDU that adds a list of target IM ids, a role type, a time window given as begin and end
 * strings, a record type and a request id to the base request fields. Every field is a plain value
 * set by its setter, with no checks.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DynamicInquireRequestPdu extends BaseRequestPdu {

    /**
     * setDstImIds stores the caller's list reference as given; it stays null unless set.
     */
    @Expose
    @SerializedName("dstImIds")
    private List<String> mDstImIds;

    @Expose
    @SerializedName("roleType")
    private String mRoleType;

    /**
     * Both times are kept as strings in whatever format the caller supplies; nothing here parses
     * them or checks that beginTime precedes endTime.
     */
    @Expose
    @SerializedName("beginTime")
    private String mBeginTime;

    @Expose
    @SerializedName("endTime")
    private String mEndTime;

    /**
     * Primitive, so it holds 0 if never set.
     */
    @Expose
    @SerializedName("recordType")
    private int mRecordType;

    @Expose
    @SerializedName("requestId")
    private String mRequestId;

    public String getBeginTime() {
        return mBeginTime;
    }

    public List<String> getDstImIds() {
        return mDstImIds;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public int getRecordType() {
        return mRecordType;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public String getRoleType() {
        return mRoleType;
    }

    public void setBeginTime(String beginTime) {
        mBeginTime = beginTime;
    }

    public void setDstImIds(List<String> dstImIds) {
        mDstImIds = dstImIds;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public void setRecordType(int recordType) {
        mRecordType = recordType;
    }

    public void setRequestId(String requestId) {
        mRequestId = requestId;
    }

    public void setRoleType(String roleType) {
        mRoleType = roleType;
    }

    /**
     * BaseRequestPdu does not override toDataMaskString, so super resolves to AccountInfo or
     * above; only the time window is appended.
     */
    @Override
    public String toDataMaskString() {
        return super.toDataMaskString() + "，beginTime:" + mBeginTime + ",endTime:" + mEndTime;
    }

    /**
     * Adds nothing to the inherited text, which shows only appId, so ids, times and types are left
     * out.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
