/*
 * Maps one row of the lock_config table. @TableName names the table and each field's @DbColumn
 * gives its column, for example educationId to education_id. It is a plain mutable holder with the
 * implicit no-argument constructor, and each of its eight fields has both a getter and a setter.
 * No method checks or derives any value, so the object holds exactly what the caller or the
 * database layer stored.
 */
package com.hihonor.parentcontrol.parentaar.data;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;

/**
 * 行为锁数据库用户信息表
 */
@TableName(value = "lock_config")
public class LockConfig {
    /**
     * 智慧学习id
     */
    @DbColumn(value = "education_id")
    private String educationId;

    /**
     * 智慧学习userId
     */
    @DbColumn(value = "userid")
    private String userId;

    /**
     * 时长
     */
    @DbColumn(value = "during")
    private int during;

    /**
     * 开始时间
     */
    @DbColumn(value = "start_time")
    private long startTime;

    /**
     * 结束时间
     */
    @DbColumn(value = "end_time")
    private long endTime;

    /**
     * 行为锁命令
     */
    @DbColumn(value = "lock_status")
    private int lockStatus;

    /**
     * 命令id
     */
    @DbColumn(value = "msg_id")
    private int msgId;

    /**
     * 云端存储的时间戳
     */
    @DbColumn(value = "cloud_base_time")
    private long cloudBaseTime;

    public String getEducationId() {
        return educationId;
    }

    public String getUserId() {
        return userId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * startTime, endTime and during are set separately, and nothing here keeps endTime equal to
     * startTime plus during. Callers must set all three so that they agree.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDuring(int during) {
        this.during = during;
    }

    public int getDuring() {
        return during;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public int getMsgId() {
        return msgId;
    }

    /**
     * Stores any int. No set of lock commands is enforced here, and an unset lockStatus reads 0.
     */
    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public long getCloudBaseTime() {
        return cloudBaseTime;
    }

    public void setCloudBaseTime(long cloudBaseTime) {
        this.cloudBaseTime = cloudBaseTime;
    }

    @NonNull
    @Override
    public String toString() {
        // Labels the output LockConfigTable and uses m-prefixed names that differ from the
        // columns, for example mImId for educationId. Ids print unmasked.
        return "LockConfigTable{" +
            "mImId='" + educationId + '\'' +
            ", mUserId='" + userId + '\'' +
            ", mDuring=" + during +
            ", mStartTime=" + startTime +
            ", mEndTime=" + endTime +
            ", mLockStatus=" + lockStatus +
            ", mMsgId=" + msgId +
            ", mCloudBaseTime=" + cloudBaseTime +
            '}';
    }
}
