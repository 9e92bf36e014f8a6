/*
 * Request body for a dynamic-process exchange about one kid. @SerializedName maps each field to a
 * JSON key, carrying a time window, a request id and type, a response type and a
 * DynamicProcessInfo response content. The kid id is reached through two accessor pairs,
 * getKidId/setKidId and getDstUserId/setDstUserId, which read and write the same field, so setting
 * one replaces the other. Both string forms add the kid id only after passing it through
 * StringUtils2.maskExceptLast4.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.DynamicProcessInfo;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

public class DynamicProcessRequestPdu extends BaseRequestPdu {
    /**
     * beginTime 开始时间
     */
    @Expose
    @SerializedName("beginTime")
    private String mBeginTime;
    /**
     * endTime 结束时间
     */
    @Expose
    @SerializedName("endTime")
    private String mEndTime;
    /**
     * kidId 学生id
     */
    @Expose
    @SerializedName("kidId")
    private String mKidId;
    /**
     * requestID
     */
    @Expose
    @SerializedName("requestID")
    private String mRequestId;
    /**
     * requestType
     */
    @Expose
    @SerializedName("requestType")
    private int mRequestType;
    /**
     * responseContent
     */
    @Expose
    @SerializedName("responseContent")
    private DynamicProcessInfo mResponseContent;

    /**
     * Serialized as "responseType" and set independently of mRequestType; it stays 0 until set or
     * deserialized.
     */
    @Expose
    @SerializedName("responseType")
    private int responseType;

    /**
     * dstImId
     */
    @Expose
    @SerializedName("dstImId")
    private String mDstImId;

    public String getBeginTime() {
        return mBeginTime;
    }

    public String getDstImId() {
        return mDstImId;
    }

    /**
     * Returns mKidId. There is no separate dstUserId field, so a value set here still goes out
     * under the JSON key "kidId".
     */
    public String getDstUserId() {
        return mKidId;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public String getKidId() {
        return mKidId;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public int getRequestType() {
        return mRequestType;
    }

    public DynamicProcessInfo getResponseContent() {
        return mResponseContent;
    }

    public int getResponseType() {
        return responseType;
    }

    public void setBeginTime(String beginTime) {
        mBeginTime = beginTime;
    }

    public void setDstImId(String dstImId) {
        mDstImId = dstImId;
    }

    /**
     * Writes mKidId, so a later setKidId call replaces this value, and a later call here replaces
     * a value set through setKidId.
     */
    public void setDstUserId(String dstUserId) {
        mKidId = dstUserId;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public void setKidId(String kidId) {
        mKidId = kidId;
    }

    public void setRequestId(String requestId) {
        this.mRequestId = requestId;
    }

    public void setRequestType(int requestType) {
        mRequestType = requestType;
    }

    public void setResponseContent(DynamicProcessInfo responseContent) {
        this.mResponseContent = responseContent;
    }

    public void setResponseType(int responseType) {
        this.responseType = responseType;
    }

    @Override
    public String toDataMaskString() {
        // Extends the base masked string after a full-width comma. Both times are printed as they
        // are and the kid id goes through maskExceptLast4. The request id, IM id, types and
        // response content are left out.
        return super.toDataMaskString() + "，" + "beginTime:" + mBeginTime + ",endTime:" + mEndTime + ",DstUserId:" + StringUtils2.maskExceptLast4(mKidId);
    }

    @Override
    public String toString() {
        // Adds only the masked kid id to the base string. The time window and the other fields do
        // not appear here, unlike in toDataMaskString.
        return super.toString() + ", kidId:" + StringUtils2.maskExceptLast4(mKidId);
    }
}
