package com.hihonor.parentcontrol.parentaar.datastructure;

import android.provider.BaseColumns;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;

/**
 * An in-app message, mapped to the message table of the database.
 */
@TableName("message")
@SuppressWarnings("PMD.RecomputeCnt")
public class MessageInfo implements BaseColumns {
    /**
     * Column name
     */
    public static final String COLUMN_IM_ID = "imId";

    private static final String STUDENT_ID_COLUMN_NAME = "fromUserId";

    private static final String MESSAGE_COLUMN_NAME = "message";

    private static final String UPDATE_TIME_COLUMN_NAME = "sendTime";

    private static final String USER_ID_COLUMN_NAME = "toUserId";

    private static final String NOTICED_COLUMN_NAME = "noticed";

    private static final String IM_ID_COLUMN_NAME = "fromImId";

    private static final String INSTANCE_ID_COLUMN_NAME = "instanceId";

    /**
     * Message ID column name
     */
    public static final String MESSAGE_ID_COLUMN_NAME = "messageId";

    /**
     * Each methodName matches a getter of this class; keep the two in step when a getter is
     * renamed.
     */
    @Expose
    @SerializedName(STUDENT_ID_COLUMN_NAME)
    @DbColumn(value = "userId", methodName = "getStudentId")
    private String studentId;

    @Expose
    @SerializedName(MESSAGE_COLUMN_NAME)
    @DbColumn(value = "message", methodName = "getMessage")
    private String message;

    /**
     * Sent as "sendTime" but stored in the "updateTime" column.
     */
    @Expose
    @SerializedName(UPDATE_TIME_COLUMN_NAME)
    @DbColumn(value = "updateTime", methodName = "getUpdateTime")
    private long updateTime;

    @Expose
    @SerializedName("messageCommand")
    @DbColumn(value = "messageCommand", methodName = "getMessageCommand")
    private int messageCommand;

    @Expose
    @SerializedName(USER_ID_COLUMN_NAME)
    @DbColumn(value = "dstUserId", methodName = "getUserId")
    private String userId;

    /**
     * The JSON key "messageId" maps to the table's "id" primary key column.
     */
    @Expose
    @SerializedName(MESSAGE_ID_COLUMN_NAME)
    @DbColumn(value = "id", methodName = "getMessageId")
    private int messageId;

    /**
     * MessageInfoTable defines NOTICED_FALSE as 0 and NOTICED_TRUE as 1 for this column; a missing
     * key leaves 0.
     */
    @Expose
    @SerializedName(NOTICED_COLUMN_NAME)
    @DbColumn(value = "noticed", methodName = "getNoticed")
    private int noticed;

    /**
     * The sender's IM ID arrives as "fromImId" and is stored in the "imId" column, the value of
     * COLUMN_IM_ID.
     */
    @Expose
    @SerializedName(IM_ID_COLUMN_NAME)
    @DbColumn(value = "imId", methodName = "getImId")
    private String mImId;

    @Expose
    @SerializedName(INSTANCE_ID_COLUMN_NAME)
    @DbColumn(value = "instanceId", methodName = "getInstanceId")
    private int instanceId;

    public int getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(int instanceId) {
        this.instanceId = instanceId;
    }

    public String getImId() {
        return mImId;
    }

    /**
     * Obtaining the Message Content.
     *
     * @return Message content.
     */
    public String getMessage() {
        return message;
    }

    public int getMessageCommand() {
        return messageCommand;
    }

    /**
     * Obtain the message ID.
     *
     * @return Message ID.
     */
    public int getMessageId() {
        return messageId;
    }

    /**
     * Obtaining the Status of a Message Read by a User.
     *
     * @return Status of a message that has been read by the user.
     */
    public int getNoticed() {
        return noticed;
    }

    /**
     * Obtain the sender user ID.
     *
     * @return Sender user ID.
     */
    public String getStudentId() {
        return studentId;
    }

    /**
     * Obtaining Operation Time of a User.
     *
     * @return User operation time.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setImId(String imId) {
        mImId = imId;
    }

    /**
     * Set the message content.
     *
     * @param message Message content.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageCommand(int messageCommand) {
        this.messageCommand = messageCommand;
    }

    /**
     * Set the message ID.
     *
     * @param messageId Message ID.
     */
    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    /**
     * Setting the Message Reading Status of a User.
     *
     * @param noticed Status of a user reading a message.
     */
    public void setNoticed(int noticed) {
        this.noticed = noticed;
    }

    /**
     * Set the student ID.
     *
     * @param studentId Student ID.
     */
    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Set the receiver user ID.
     *
     * @param userId Receiver user ID.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
