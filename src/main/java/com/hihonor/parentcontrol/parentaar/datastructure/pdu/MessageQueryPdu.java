/*
 * Request body for querying messages. It names the target by IM id and student id and adds an int
 * local message id sent as "messageId". No string form is overridden.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageQueryPdu extends BaseRequestPdu {
    /**
     * dstImId
     */
    @Expose
    @SerializedName("dstImId")
    private String mDstImId;

    /**
     * localMessageId
     */
    @Expose
    @SerializedName("messageId")
    private int localMessageId;

    /**
     * studentId
     */
    @Expose
    @SerializedName("studentId")
    private String studentId;

    /**
     * Leaves both ids null and localMessageId at 0 until the setters run.
     */
    public MessageQueryPdu() {
    }

    public String getDstImId() {
        return mDstImId;
    }

    public int getLocalMessageId() {
        return localMessageId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setDstImId(String dstImId) {
        this.mDstImId = dstImId;
    }

    /**
     * The value goes out under the key "messageId", so the Java name and the JSON key differ.
     */
    public void setLocalMessageId(int localMessageId) {
        this.localMessageId = localMessageId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

}
