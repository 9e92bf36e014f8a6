/*
 * Request body for statistics: the target user and IM ids, a begin and end time, a pipe-joined
 * dimension list and a granularity, each serialized by Gson under its key. StatReqPduBuilder fills
 * the dimension, granularity and times; the two string methods feed logs with the target user id
 * masked.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.tools.MaskUtil;

/**
 * 统计信息的请求数据报
 */
public class StatisticsRequestPdu extends BaseRequestPdu {
    /**
     * 统计开始时间戳（毫秒级）
     */
    @Expose
    @SerializedName("beginTime")
    private String mBeginTime;
    /**
     * 目标IM ID
     */
    @Expose
    @SerializedName("dstImId")
    private String mDstImId;
    /**
     * 目标用户ID
     */
    @Expose
    @SerializedName("dstUserId")
    private String mDstUserId;
    /**
     * 统计结束时间戳（毫秒级）
     */
    @Expose
    @SerializedName("endTime")
    private String mEndTime;
    /**
     * 维度
     */
    @Expose
    @SerializedName("dimension")
    private String mDimension;
    /**
     * 统计时间段的间隔
     */
    @Expose
    @SerializedName("granularity")
    private int mGranularity;

    public String getBeginTime() {
        return mBeginTime;
    }

    public String getDimension() {
        return mDimension;
    }

    public String getDstImId() {
        return mDstImId;
    }

    public String getDstUserId() {
        return mDstUserId;
    }

    public String getEndTime() {
        return mEndTime;
    }

    /**
     * Primitive int, so it reads 0 until a granularity builder sets 1 or 7.
     */
    public int getGranularity() {
        return mGranularity;
    }

    public void setBeginTime(String beginTime) {
        mBeginTime = beginTime;
    }

    /**
     * StatReqPduBuilder reads this value before writing and joins each new name onto it with "|".
     */
    public void setDimension(String dimension) {
        mDimension = dimension;
    }

    public void setDstImId(String dstImId) {
        mDstImId = dstImId;
    }

    public void setDstUserId(String dstUserId) {
        mDstUserId = dstUserId;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public void setGranularity(int granularity) {
        mGranularity = granularity;
    }

    @Override
    public String toDataMaskString() {
        // Appends times, dimension, granularity and the masked target user id to the base mask
        // string; dstImId is not printed.
        return super.toDataMaskString() + "，beginTime:" + mBeginTime + ",endTime:"
                + mEndTime + ", dimension:" + mDimension + ", granularity:"
                + mGranularity + ",DstUserId:" + MaskUtil.maskId(mDstUserId);
    }

    @Override
    public String toString() {
        // Shorter than toDataMaskString: no begin or end time and no dstImId.
        return super.toString() + ", dstUserId:" + MaskUtil.maskId(mDstUserId) + ", dimension:"
                + mDimension + ", granularity:" + mGranularity;
    }
}
