/*
 * Plain holder that links an IM ID and a student ID with a last message ID, with no Gson or
 * database mapping.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

/**
 * Message data of a user: IM ID, student ID and last message ID.
 */
public class MsgDataInfo {
    private String imId;
    /**
     * This is an int, so an unset value reads as 0 rather than null.
     */
    private int lastMsgId;
    private String studentId;

    public MsgDataInfo(String imId, String studentId, int lastMsgId) {
        this.imId = imId;
        this.studentId = studentId;
        this.lastMsgId = lastMsgId;
    }

    /**
     * Leaves lastMsgId at 0 until setLastMsgId is called.
     */
    public MsgDataInfo(String imId, String studentId) {
        this.imId = imId;
        this.studentId = studentId;
    }

    public String getImId() {
        return imId;
    }

    public int getLastMsgId() {
        return lastMsgId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setLastMsgId(int lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
