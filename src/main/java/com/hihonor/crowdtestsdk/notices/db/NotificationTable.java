/*
 * Holds the schema for three local SQLite notice tables (survey, system and personal), the content
 * URIs that address them, and the column names they share. Each URI is built once at class load by
 * joining SCHEME, AUTHORITY and a path constant. Each create method concatenates the same column
 * constants into one CREATE TABLE IF NOT EXISTS statement that differs only in table name. The
 * create methods share no state, need an open database, may run in any order, and never report a
 * failure to the caller: a null database is skipped and an SQLException is logged.
 */
package com.hihonor.crowdtestsdk.notices.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import com.hihonor.beta.common.log.L;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * The local database information class corresponding to the notices list
 *
 */
@NBSInstrumented
public class NotificationTable implements BaseColumns {
    /**
     * Database access path protocol
     */
    public static final String SCHEME = "content://";

    /**
     * Database access path
     */
    public static final String AUTHORITY = "com.hihonor.crowdtestsdk.notification";

    /**
     * Database access path
     */
    public static final String PATH_SURVEY_NOTIFICATION = "/suv_no";

    /**
     * Survey path with a trailing slash; CONTENT_URI_SURVEY_NOTIFICATION_BASE is built from it, so
     * that URI ends in /suv_no/ while CONTENT_URI_SURVEY_NOTIFICATION ends in /suv_no with no
     * final slash.
     */
    public static final String PATH_SURVEY_NOTIFICATION_ID = "/suv_no/";

    /**
     * Database access path
     */
    public static final String PATH_SYSTEM_NOTIFICATION = "/sys_no";

    public static final String PATH_SYSTEM_NOTIFICATION_ID = "/suv_no/";

    /**
     * Database access path
     */
    public static final String PATH_PERSONAL_NOTIFICATION = "/per_no";

    /**
     * Personal path with a trailing slash; CONTENT_URI_PERSONAL_NOTIFICATION_BASE is built from
     * it, giving a URI one slash longer than CONTENT_URI_PERSONAL_NOTIFICATION.
     */
    public static final String PATH_PERSONAL_NOTIFICATION_ID = "/per_no/";

    /**
     * Database table name
     */
    public static final String TABLE_NAME_SURVEY = "survey_notification_table";

    /**
     * Database table name
     */
    public static final String TABLE_NAME_SYSTEM = "system_notification_table";

    /**
     * Database table name
     */
    public static final String TABLE_NAME_PERSONAL = "personal_notification_table";

    /**
     * Database operation entry Uri
     */
    public static final Uri CONTENT_URI_SURVEY_NOTIFICATION = 
            Uri.parse(SCHEME + AUTHORITY + PATH_SURVEY_NOTIFICATION);

    /**
     * Parsed once when the class loads; Uri.parse does not validate its input, so a malformed
     * constant would show up only when the URI is used, not here.
     */
    public static final Uri CONTENT_URI_SURVEY_NOTIFICATION_BASE = 
            Uri.parse(SCHEME + AUTHORITY + PATH_SURVEY_NOTIFICATION_ID);

    /**
     * Database operation entry Uri
     */
    public static final Uri CONTENT_URI_SYSTEM_NOTIFICATION = 
            Uri.parse(SCHEME + AUTHORITY + PATH_SYSTEM_NOTIFICATION);

    public static final Uri CONTENT_URI_SYSTEM_NOTIFICATION_BASE = 
            Uri.parse(SCHEME + AUTHORITY + PATH_SURVEY_NOTIFICATION_ID);

    /**
     * Database operation entry Uri
     */
    public static final Uri CONTENT_URI_PERSONAL_NOTIFICATION = 
            Uri.parse(SCHEME + AUTHORITY + PATH_PERSONAL_NOTIFICATION);

    public static final Uri CONTENT_URI_PERSONAL_NOTIFICATION_BASE = 
            Uri.parse(SCHEME + AUTHORITY + PATH_PERSONAL_NOTIFICATION_ID);

    /**
     * Database column name
     */
    public static final String COLUMN_NAME_ID = "id";

    /**
     * Database column name
     */
    public static final String COLUMN_NAME_TITLE = "title";

    /**
     * Database column name
     */
    public static final String COLUMN_NAME_CONTENT = "content";

    /**
     * Database column name
     */
    public static final String COLUMN_NAME_TYPE = "type";

    /**
     * Database column name
     */
    public static final String COLUMN_NAME_USER_ID = "userId";

    /**
     * Database column name
     */
    public static final String COLUMN_NAME_GROUP_ID = "groupId";

    /**
     * Database column name
     */
    public static final String COLUMN_NAME_PUBLISH_STATUS = "publishStatus";

    /**
     * Database column name
     */
    public static final String COLUMN_NAME_PUSH_STATUS = "pushStatus";

    /**
     * Database column name
     */
    public static final String COLUMN_NAME_PUSH_START_DATE = "pushStartDate";

    /**
     * Database column name
     */
    public static final String COLUMN_NAME_PUSH_END_DATE = "pushEndDate";

    /**
     * Database column name
     */
    public static final String COLUMN_NAME_READ_STATUS = "readStatus";

    /**
     * Database column name
     */
    public static final String COLUMN_NAME_COMPLETE_STATUS = "completeStatus";

    /**
     * Database column name
     */
    public static final String COLUMN_NAME_CREATED_BY = "createdBy";

    /**
     * Database column name
     */
    public static final String COLUMN_NAME_CREATION_DATE = "creationDate";

    /**
     * Database column name
     */
    public static final String COLUMN_NAME_LAST_UPDATE_BY = "lastUpdateBy";

    /**
     * Database column name
     */
    public static final String COLUMN_NAME_LAST_UPDATE_DATE = "lastUpdateDate";

    /**
     * Database column name
     */
    public static final String COLUMN_NAME_EMAIL = "email";

    /**
     * Database column name
     */
    public static final String COLUMN_NAME_TEL = "tel";

    /**
     * Database column name
     */
    public static final String COLUMN_NAME_ROW_INDEX = "rowIdx";

    /**
     * Default Sort method
     */
    public static final String DEFAULT_SORT_ORDER = COLUMN_NAME_TYPE + " DESC";

    public static final int _ID_POSITION = 1;

    /**
     * Create a survey notice database table
     *
     * @param db Database Information
     */
    public static void createSurveyNotificationTable(SQLiteDatabase db) {
        // A null database is skipped silently: no table is created and nothing is logged.
        if (db == null) {
            return;
        }
        // Column _id comes from BaseColumns and is an autoincrement primary key, while id is a
        // separate UNIQUE key, so inserting a second row with the same id fails with a constraint
        // error. SQLite ignores the varchar lengths, so 32 and 256 neither truncate nor reject
        // longer values. IF NOT EXISTS makes a repeat call a no-op once the table exists, which
        // also means an existing table keeps its old column set.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_SURVEY + "(" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_NAME_ID
                + " varchar(32) UNIQUE, " + COLUMN_NAME_TITLE + " TEXT, " + COLUMN_NAME_CONTENT + " TEXT, " + COLUMN_NAME_TYPE
                + " varchar(32), " + COLUMN_NAME_USER_ID + " varchar(256), " + COLUMN_NAME_GROUP_ID + " varchar(256), "
                + COLUMN_NAME_PUBLISH_STATUS + " varchar(256), " + COLUMN_NAME_PUSH_STATUS + " varchar(256), "
                + COLUMN_NAME_PUSH_START_DATE + " varchar(256), " + COLUMN_NAME_PUSH_END_DATE + " varchar(256), "
                + COLUMN_NAME_READ_STATUS + " varchar(256), " + COLUMN_NAME_COMPLETE_STATUS + " varchar(256), "
                + COLUMN_NAME_CREATED_BY + " varchar(256), " + COLUMN_NAME_CREATION_DATE + " varchar(256), "
                + COLUMN_NAME_LAST_UPDATE_BY + " varchar(256), " + COLUMN_NAME_LAST_UPDATE_DATE + " varchar(256), "
                + COLUMN_NAME_EMAIL + " varchar(256), " + COLUMN_NAME_TEL + " varchar(256), " + COLUMN_NAME_ROW_INDEX + " varchar(256)"
                + ")";
        // Only the execution is guarded; building the statement string cannot throw SQLException.
        try {
            if (db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL(db, sql);
            } else {
                db.execSQL(sql);
            }
        } catch (SQLException e) {
            // The error is logged at info level and swallowed, so the caller carries on as if the
            // table exists and any later access to a missing table fails there instead.
            L.i("BETACLUB_SDK_ALL", "[NotificationTable.createSurveyNotificationTable]create table notification_table Error" + e);
        }
    }

    /**
     * Create a System Notice database table
     *
     * @param db Database Information
     */
    public static void createSystemNotificationTable(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        // Same column layout as the survey table with only the table name changed, so rows line up
        // column for column across the tables.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_SYSTEM + "(" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_NAME_ID
                + " varchar(32) UNIQUE, " + COLUMN_NAME_TITLE + " TEXT, " + COLUMN_NAME_CONTENT + " TEXT, " + COLUMN_NAME_TYPE
                + " varchar(32), " + COLUMN_NAME_USER_ID + " varchar(256), " + COLUMN_NAME_GROUP_ID + " varchar(256), "
                + COLUMN_NAME_PUBLISH_STATUS + " varchar(256), " + COLUMN_NAME_PUSH_STATUS + " varchar(256), "
                + COLUMN_NAME_PUSH_START_DATE + " varchar(256), " + COLUMN_NAME_PUSH_END_DATE + " varchar(256), "
                + COLUMN_NAME_READ_STATUS + " varchar(256), " + COLUMN_NAME_COMPLETE_STATUS + " varchar(256), "
                + COLUMN_NAME_CREATED_BY + " varchar(256), " + COLUMN_NAME_CREATION_DATE + " varchar(256), "
                + COLUMN_NAME_LAST_UPDATE_BY + " varchar(256), " + COLUMN_NAME_LAST_UPDATE_DATE + " varchar(256), "
                + COLUMN_NAME_EMAIL + " varchar(256), " + COLUMN_NAME_TEL + " varchar(256), " + COLUMN_NAME_ROW_INDEX + " varchar(256)"
                + ")";
        try {
            if (db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL(db, sql);
            } else {
                db.execSQL(sql);
            }
        } catch (SQLException e) {
            // As in the survey case, the failure is logged and not rethrown.
            L.i("BETACLUB_SDK_ALL", "[NotificationTable.createSystemNotificationTable]create table notification_table Error" + e);
        }
    }

    /**
     * Create individual notification database tables
     *
     * @param db Database Information
     */
    public static void createPersonalNotificationTable(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        // The column list is repeated in each method rather than shared, so editing one statement
        // leaves the other two unchanged.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME_PERSONAL + "(" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_NAME_ID
                + " varchar(32) UNIQUE, " + COLUMN_NAME_TITLE + " TEXT, " + COLUMN_NAME_CONTENT + " TEXT, " + COLUMN_NAME_TYPE
                + " varchar(32), " + COLUMN_NAME_USER_ID + " varchar(256), " + COLUMN_NAME_GROUP_ID + " varchar(256), "
                + COLUMN_NAME_PUBLISH_STATUS + " varchar(256), " + COLUMN_NAME_PUSH_STATUS + " varchar(256), "
                + COLUMN_NAME_PUSH_START_DATE + " varchar(256), " + COLUMN_NAME_PUSH_END_DATE + " varchar(256), "
                + COLUMN_NAME_READ_STATUS + " varchar(256), " + COLUMN_NAME_COMPLETE_STATUS + " varchar(256), "
                + COLUMN_NAME_CREATED_BY + " varchar(256), " + COLUMN_NAME_CREATION_DATE + " varchar(256), "
                + COLUMN_NAME_LAST_UPDATE_BY + " varchar(256), " + COLUMN_NAME_LAST_UPDATE_DATE + " varchar(256), "
                + COLUMN_NAME_EMAIL + " varchar(256), " + COLUMN_NAME_TEL + " varchar(256), " + COLUMN_NAME_ROW_INDEX + " varchar(256)"
                + ")";
        try {
            if (db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL(db, sql);
            } else {
                db.execSQL(sql);
            }
        } catch (SQLException e) {
            // Logged and swallowed like the other two create methods; the caller gets no signal
            // that the personal table is missing.
            L.i("BETACLUB_SDK_ALL", "[NotificationTable.createPersonalNotificationTable]create table notification_table Error" + e);
        }
    }
}
