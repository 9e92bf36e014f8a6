/*
 * Common base for response PDUs, mapping resultCode, traceId, appType and urlResultCode from JSON;
 * subclasses add their payload fields.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponsePdu {
    @Expose
    @SerializedName("resultCode")
    private int mResultCode;

    /**
     * Has no setter, and neither does mUrlResultCode; this class fills both only when Gson
     * deserializes them.
     */
    @Expose
    @SerializedName("traceId")
    private String mTraceId;

    @Expose
    @SerializedName("appType")
    private int mAppType;

    @Expose
    @SerializedName("urlResultCode")
    private int mUrlResultCode;

    public int getAppType() {
        return mAppType;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public String getTraceId() {
        return mTraceId;
    }

    public int getUrlResultCode() {
        return mUrlResultCode;
    }

    public void setAppType(int appType) {
        mAppType = appType;
    }

    public void setResultCode(int resultCode) {
        mResultCode = resultCode;
    }

    /**
     * Adds the trace id, which toString leaves out; neither method prints appType or
     * urlResultCode.
     */
    public String toDataMaskString() {
        return "resultCode: " + mResultCode + ",traceId: " + mTraceId;
    }

    @Override
    public String toString() {
        return "resultCode: " + mResultCode;
    }
}
