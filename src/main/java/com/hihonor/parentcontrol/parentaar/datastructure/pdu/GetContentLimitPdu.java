/*
 * Request body for a content-limit query. It names the target by IM id and by user id under
 * "dstImId" and "dstUserId"; no string form is overridden, so toString is inherited.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetContentLimitPdu extends BaseRequestPdu {

    /**
     * dstImId
     */
    @Expose
    @SerializedName("dstImId")
    private String mDstImId;

    /**
     * dstUserId
     */
    @Expose
    @SerializedName("dstUserId")
    private String mDstUserId;

    public String getDstImId() {
        return mDstImId;
    }

    public String getDstUserId() {
        return mDstUserId;
    }

    public void setDstImId(String dstImId) {
        this.mDstImId = dstImId;
    }

    public void setDstUserId(String dstUserId) {
        this.mDstUserId = dstUserId;
    }

}
