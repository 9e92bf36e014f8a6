/*
 * Carries a lock policy as Gson-mapped fields on top of what BaseStrategyInfo holds: lock status,
 * duration, message ID, running status and two timestamps. initStrategyHead fills the inherited
 * part from three IDs, and toString prints only the fields declared here.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Lock policy information class.
 */
public class LockConfigInfo extends BaseStrategyInfo {
    @Expose
    @SerializedName("lockStatus")
    private int mLockStatus;

    @Expose
    @SerializedName("during")
    private int mDuring;

    @Expose
    @SerializedName("msgId")
    private int msgId;

    @Expose
    @SerializedName("runningStatus")
    private int runningStatus;

    @Expose
    @SerializedName("currentTime")
    private long currentTime;

    /**
     * startTime and currentTime are longs, unlike the int fields above; each stays 0 when the
     * payload omits it.
     */
    @Expose
    @SerializedName("startTime")
    private long startTime;

    public long getCurrentTime() {
        return currentTime;
    }

    public int getDuring() {
        return mDuring;
    }

    public int getLockStatus() {
        return mLockStatus;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getRunningStatus() {
        return runningStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Fills the inherited part: userId goes to setChildUserId, studentId goes to setParentUserId,
     * and deviceId goes to setDeviceId. All three are stored as given, with no null check here.
     */
    @Override
    public void initStrategyHead(String userId, String studentId, String deviceId) {
        setChildUserId(userId);
        setParentUserId(studentId);
        setDeviceId(deviceId);
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setDuring(int during) {
        this.mDuring = during;
    }

    public void setLockStatus(int lockStatus) {
        this.mLockStatus = lockStatus;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setRunningStatus(int runningStatus) {
        this.runningStatus = runningStatus;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Leaves out the inherited IDs, so two policies for different devices with equal values
        // print alike.
        return "mDuring:" + mDuring + ", mLockStatus:" + mLockStatus + ", msgId:" + msgId
            + ", runningStatus:" + runningStatus + ", startTime:" + startTime + ", currentTime:" + currentTime;
    }
}
