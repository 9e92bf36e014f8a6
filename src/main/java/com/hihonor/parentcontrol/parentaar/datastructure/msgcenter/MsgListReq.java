/*
 * Holds the fields Gson writes as the JSON for a paged message list query. These cover device ids,
 * a start and end time, type and status filters, paging numbers and optional extension pairs held
 * in ExtendSearchParam. Accessors pass values through with no checks, so nothing here keeps
 * startTime at or below endTime or requires a positive page size.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.msgcenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MsgListReq {
    @SerializedName(value = "bizType")
    @Expose
    private String mBizType;
    @SerializedName(value = "devId")
    @Expose
    private String mDevId;
    @SerializedName(value = "devIdList")
    @Expose
    private List<String> mDevIdList;
    @SerializedName(value = "endTime")
    @Expose
    private long mEndTime;
    @SerializedName(value = "extendSearchParams")
    @Expose
    private List<ExtendSearchParam> mExtendSearchParams;
    /**
     * Unlike the other numeric fields, msgStatus is a boxed Integer. Left null, it is dropped from
     * the JSON by Gson's default, while the int and long fields are always written, as 0 when
     * unset.
     */
    @SerializedName(value = "msgStatus")
    @Expose
    private Integer mMsgStatus;
    @SerializedName(value = "msgSubType")
    @Expose
    private String mMsgSubType;
    @SerializedName(value = "msgType")
    @Expose
    private String mMsgType;
    /**
     * This is a single String, unlike devIdList, so Gson writes it as one JSON string value rather
     * than an array.
     */
    @SerializedName(value = "notifyIdList")
    @Expose
    private String mNotifyIdList;
    /**
     * pageIndex and pageSize are not bounded here; each is written as 0 if never set.
     */
    @SerializedName(value = "pageIndex")
    @Expose
    private int mPageIndex;
    @SerializedName(value = "pageSize")
    @Expose
    private int mPageSize;
    @SerializedName(value = "startTime")
    @Expose
    private long mStartTime;

    /**
     * 扩展查询条件
     */
    public static class ExtendSearchParam {
        /**
         * Each entry carries two free strings and becomes one JSON object inside the
         * extendSearchParams array.
         */
        @SerializedName("extend1")
        @Expose
        private String mExtend1;
        @SerializedName("extend2")
        @Expose
        private String mExtend2;

        public String getExtend1() {
            return mExtend1;
        }

        public String getExtend2() {
            return mExtend2;
        }

        public void setExtend1(String extend1) {
            this.mExtend1 = extend1;
        }

        public void setExtend2(String extend2) {
            this.mExtend2 = extend2;
        }
    }

    /**
     * Gson reads fields, not accessors, so the spelling of this getter has no effect on the JSON
     * key "notifyIdList".
     */
    public String geNotifyIdList() {
        return this.mNotifyIdList;
    }

    public String getBizType() {
        return this.mBizType;
    }

    public String getDevId() {
        return this.mDevId;
    }

    public List<String> getDevIdList() {
        return this.mDevIdList;
    }

    public long getEndTime() {
        return this.mEndTime;
    }

    public Integer getMsgStatus() {
        return this.mMsgStatus;
    }

    public String getMsgSubType() {
        return this.mMsgSubType;
    }

    public String getMsgType() {
        return this.mMsgType;
    }

    public int getPageIndex() {
        return this.mPageIndex;
    }

    public int getPageSize() {
        return this.mPageSize;
    }

    /**
     * The JSON key is "extendSearchParams", taken from the field annotation; the getSearchParams
     * and setSearchParams names do not affect it.
     */
    public List<ExtendSearchParam> getSearchParams() {
        return this.mExtendSearchParams;
    }

    public long getStartTime() {
        return this.mStartTime;
    }

    public void setBizType(String bizType) {
        this.mBizType = bizType;
    }

    public void setDevId(String devId) {
        this.mDevId = devId;
    }

    public void setDevIdList(List<String> devIdList) {
        this.mDevIdList = devIdList;
    }

    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
    }

    public void setMsgStatus(Integer msgStatus) {
        this.mMsgStatus = msgStatus;
    }

    public void setMsgSubType(String msgSubType) {
        this.mMsgSubType = msgSubType;
    }

    public void setMsgType(String msgType) {
        this.mMsgType = msgType;
    }

    public void setNotifyIdList(String notifyIdList) {
        this.mNotifyIdList = notifyIdList;
    }

    public void setPageIndex(int pageIndex) {
        this.mPageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    public void setSearchParams(List<ExtendSearchParam> searchParams) {
        this.mExtendSearchParams = searchParams;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }
}
