/*
 * Request PDU that extends BaseRequestPdu with a target user id, a target IM id and paging fields
 * (position, limit, order), each mapped to a JSON key. buildDefaultPdu fills the paging fields
 * with fixed values, and the two string methods append these fields to the base text with the
 * identifiers masked.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

public class AppListRequestPdu extends BaseRequestPdu {
    @Expose
    @SerializedName("dstUserId")
    private String mDstUserId;

    @Expose
    @SerializedName("dstImId")
    private String mDstImId;

    @Expose
    @SerializedName("position")
    private int mPosition;

    @Expose
    @SerializedName("limit")
    private int mLimit;

    @Expose
    @SerializedName("order")
    private String mOrder;

    /**
     * Touches only paging: afterwards position is 0, limit is 1000 and order is the empty string.
     * dstUserId and dstImId keep whatever they held, so they must be set on their own.
     */
    public void buildDefaultPdu() {
        mPosition = 0;
        mLimit = 1000;
        mOrder = "";
    }

    public String getDstImId() {
        return mDstImId;
    }

    public String getDstUserId() {
        return mDstUserId;
    }

    public int getLimit() {
        return mLimit;
    }

    public String getOrder() {
        return mOrder;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setDstImId(String dstImId) {
        mDstImId = dstImId;
    }

    public void setDstUserId(String dstUserId) {
        mDstUserId = dstUserId;
    }

    public void setLimit(int limit) {
        mLimit = limit;
    }

    public void setOrder(String order) {
        mOrder = order;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * Starts from the inherited toDataMaskString, then masks both ids through
     * StringUtils2.maskExceptLast4; position, limit and order are appended as they are.
     */
    @Override
    public String toDataMaskString() {
        return super.toDataMaskString()
                + ", dstUserId:"
                + StringUtils2.maskExceptLast4(mDstUserId)
                + ", mDstImId:"
                + StringUtils2.maskExceptLast4(mDstImId)
                + ", position:"
                + mPosition
                + ", limit:"
                + mLimit
                + ", order:"
                + mOrder;
    }

    /**
     * Unlike toDataMaskString, this leaves out dstImId and builds on the base toString, which
     * gives only the appId.
     */
    @Override
    public String toString() {
        return super.toString()
                + ", dstUserId:"
                + StringUtils2.maskExceptLast4(mDstUserId)
                + ", position:"
                + mPosition
                + ", limit:"
                + mLimit
                + ", order:"
                + mOrder;
    }
}
