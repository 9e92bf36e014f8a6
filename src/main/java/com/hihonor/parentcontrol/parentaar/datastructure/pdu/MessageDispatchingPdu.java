/*
 * Request body that sends a text message to a student. It carries the target IM id, the message
 * text and the student id. Its string form masks the student id with maskAccount, prints the text
 * in full and leaves out the IM id.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

public class MessageDispatchingPdu extends BaseRequestPdu {
    /**
     * dstImId
     */
    @Expose
    @SerializedName("dstImId")
    private String mDstImId;

    /**
     * message
     */
    @Expose
    @SerializedName("message")
    private String message;

    /**
     * studentId
     */
    @Expose
    @SerializedName("studentId")
    private String studentId;

    /**
     * Leaves all three fields null; they are filled by the setters or by Gson.
     */
    public MessageDispatchingPdu() {
    }

    public String getDstImId() {
        return mDstImId;
    }

    public String getMessage() {
        return message;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setDstImId(String dstImId) {
        this.mDstImId = dstImId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }


    @NonNull
    @Override
    public String toString() {
        // Output starts with the label SendToChildMessagePdu rather than the class name. It never
        // returns null because it is built by string concatenation, which matches the @NonNull
        // annotation.
        return "SendToChildMessagePdu{"
                + "studentId='" + StringUtils2.maskAccount(studentId) + '\''
                + ", message='" + message + '\'' + '}';
    }
}
