/*
 * Gathers the SQL and the column names for the message table. These cover the create statement,
 * two ALTER statements that add the imId and noticed columns, and the names and values used to
 * address those columns.
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

/**
 * Message table implicit entity class.
 */
public class MessageInfoTable {
    public static final String MESSAGE_COMMAND_COLUMN_NAME = "messageCommand";

    /**
     * IF NOT EXISTS leaves an existing table unchanged, so columns added later reach older tables
     * only through the ALTER statements below. The constants referenced further down are
     * compile-time constants, so the forward reference resolves to their literal values.
     */
    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS " + "message" + " ("
        + "id" + " INTEGER PRIMARY KEY,"
        + "dstUserId" + " TEXT,"
        + MessageInfoTable.COLUMN_IM_ID + " TEXT,"
        + MESSAGE_COMMAND_COLUMN_NAME + " INTEGER,"
        + MessageInfoTable.INSTANCE_ID_COLUMN_NAME + " INTEGER,"
        + "message" + " TEXT,"
        + "updateTime" + " INTEGER,"
        + "userId" + " TEXT,"
        + "noticed" + " INTEGER"
        + ");";

    /**
     * SQLite rejects ADD COLUMN for a column that already exists, so this must run only against a
     * table that lacks imId.
     */
    public static final String ADD_COLUMN_UPDATE_IM_ID = "ALTER TABLE " + "message" + " ADD COLUMN "
        + MessageInfoTable.COLUMN_IM_ID + " " + "TEXT";

    public static final String ADD_COLUMN_NOTICED = "ALTER TABLE " + "message" + " ADD COLUMN " + "noticed" + " "
        + "INTEGER";

    public static final String TABLE_NAME = "message";

    public static final String NOTICED_COLUMN_NAME = "noticed";

    /**
     * Values stored in the INTEGER noticed column: 0 for not noticed, 1 for noticed.
     */
    public static final int NOTICED_FALSE = 0;

    public static final int NOTICED_TRUE = 1;

    /**
     * Column Name
     */
    public static final String COLUMN_IM_ID = "imId";

    /**
     * Column Name
     */
    public static final String STUDENT_ID_COLUMN_NAME = "userId";

    /**
     * Column Name
     */
    public static final String MESSAGE_COLUMN_NAME = "message";

    /**
     * Column Name
     */
    public static final String UPDATE_TIME_COLUMN_NAME = "updateTime";

    /**
     * Column Name
     */
    public static final String USER_ID_COLUMN_NAME = "dstUserId";

    /**
     * Message ID column name
     */
    public static final String MESSAGE_ID_COLUMN_NAME = "id";

    /**
     * Column Name
     */
    public static final String INSTANCE_ID_COLUMN_NAME = "instanceId";

}
