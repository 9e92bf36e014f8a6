package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * PN推送应答Pdu
 *
 */
public class GetPushACKPdu extends BaseResponsePdu {

    /**
     * content
     */
    @Expose
    @SerializedName("content")
    private Content mContent;

    /**
     * Returns null when the JSON has no "content" object.
     */
    public Content getContent() {
        return mContent;
    }

    /**
     * PN push acknowledgement message body
     */
    public static class Content {
        /**
         * 请求ID
         */
        @Expose
        @SerializedName("requestId")
        private String mRequestId;

        /**
         * 状态
         */
        @Expose
        @SerializedName("status")
        private int mStatus;

        /**
         * 时间戳
         */
        @Expose
        @SerializedName("timestamp")
        private long mTimestamp;

        public String getRequestId() {
            return mRequestId;
        }

        /**
         * The field is primitive, so the status reads 0 when the key is absent; the same holds for
         * the timestamp.
         */
        public int getStatus() {
            return mStatus;
        }

        public long getTimestamp() {
            return mTimestamp;
        }

    }

}
