/*
 * Response PDU that adds a result description and an AppIconInfo to the result code, trace id and
 * type fields inherited from BaseResponsePdu, each read from its own JSON key.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.AppIconInfo;

public class AppIconInfoRspPdu extends BaseResponsePdu {
    @Expose
    @SerializedName("resultDesc")
    private String mResultDesc;

    @Expose
    @SerializedName("appIcon")
    private AppIconInfo mAppIconInfo;

    public AppIconInfo getAppIconInfo() {
        return mAppIconInfo;
    }

    public String getResultDesc() {
        return mResultDesc;
    }

    public void setAppIconInfo(AppIconInfo appIconInfo) {
        mAppIconInfo = appIconInfo;
    }

    public void setResultDesc(String resultDesc) {
        mResultDesc = resultDesc;
    }

    /**
     * Prints only this class's two fields, leaving out the inherited result code and trace id; a
     * null mAppIconInfo prints as null.
     */
    @Override
    public String toString() {
        return "AppIconInfoRspPdu{"
                + "mResultDesc='"
                + mResultDesc
                + '\''
                + ", mAppIconInfo="
                + mAppIconInfo
                + '}';
    }
}
