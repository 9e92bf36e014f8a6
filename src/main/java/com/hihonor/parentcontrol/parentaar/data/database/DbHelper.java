/*
 * Creates the app's local SQLite database and brings older copies of it up to the current schema.
 * A new install goes through onCreate, which issues every CREATE TABLE in its current shape. An
 * existing file goes through onUpgrade, which runs numbered steps in ascending order; each step
 * runs only when the stored version is below its number, so a device that skipped several releases
 * replays every step it missed. Most column additions first ask columnExists whether the column is
 * absent, so they can be repeated when several steps target the same column. Both entry points
 * wrap their work in one try, so the first SQL error that is not caught locally is logged and ends
 * the remaining statements, while SQLiteOpenHelper still records the new version.
 */
package com.hihonor.parentcontrol.parentaar.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.data.database.helper.MessageDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.RatingInfoDbHelper;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.agreement.SignRecordDbUtil;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CursorUtils;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;

/**
 * Creates this app's database and upgrades its schema to the current version.
 */
public class DbHelper extends SQLiteOpenHelper {
    /**
     * Log tag passed to every Logger2 call in this class.
     */
    private static final String TAG = "DbHelper";

    /**
     * File name handed to SQLiteOpenHelper; the framework opens or creates the database with this
     * name in the app's database directory.
     */
    private static final String DATABASE_NAME = "parentcontrol.parent.db";

    /**
     * Schema version that the framework compares with the version stored in the file. 41 matches
     * the last block in onUpgrade, so raising it needs a new "oldVersion < N && newVersion >= N"
     * block there and the matching CREATE in onCreate; otherwise new installs and upgraded
     * installs end up with different tables.
     */
    private static final int DATABASE_VERSION = 41;

    /**
     * Static listener, so one value is shared by every DbHelper instance; onCreate checks it for
     * null before calling it.
     */
    private static OnFinishedListener sCallback;

    /**
     * Reports whether a table already has a named column, so an ALTER TABLE ADD COLUMN can be
     * skipped instead of failing on a duplicate column. The table name is pasted into the SQL
     * text, so it must be a plain table name. When the table is missing, rawQuery throws a
     * SQLException instead of this method returning false, so callers get an exception.
     */
    private static boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
        // LIMIT 0 returns no rows, but the cursor still carries the table's column names, which is
        // all getColumnIndex needs; for example, after step 14 the query on app_list lists
        // updateTime, so the check for it returns true.
        final String query = "SELECT * FROM " + tableName + " LIMIT 0";
        Cursor c = db.rawQuery(query, null);
        // getColumnIndex returns -1 for an absent name; the cursor is closed on both return paths
        // before the result is logged.
        if (c != null && c.getColumnIndex(columnName) != -1) {
            CursorUtils.close(c);
            Logger2.info(TAG, "columnName : " + columnName + " ===> true" + " tableName==>  " + tableName);
            return true;
        }
        CursorUtils.close(c);
        Logger2.info(TAG, "columnName : " + columnName + " ===> false" + " tableName==>  " + tableName);
        return false;
    }

    /**
     * The null factory makes the framework use its default cursors. Nothing is opened here:
     * SQLiteOpenHelper opens the file and calls onCreate, onUpgrade or onDowngrade on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Stores true under the "isFirstUpToNewVersion" preference, using the context from
     * AppContextHolder rather than the one given to the constructor; only the version-31 step
     * submits it.
     */
    private static void markFirstUpToNewVersion() {
        SharedPreferencesUtils.setBooleanValue(AppContextHolder.getContext(), "isFirstUpToNewVersion", true);
    }

    /**
     * Version-23 step. It hands the already open database to MessageDbHelper, so the message
     * encryption runs on the same connection inside the upgrade transaction.
     */
    private void initHelperTables(SQLiteDatabase db) {
        MessageDbHelper.getInstance().encryptMessages(db);
    }

    /**
     * Adds the imId column to each table that lacks it, plus groupId, imNickName, userSex,
     * userClass, userSchool and userAddress on BindingAccountDB. Every add is guarded, so running
     * the method again changes nothing. columnExists throws on a missing table and nothing here
     * catches it, so a missing table ends the method at that point and the later tables keep their
     * old columns; both callers catch that exception.
     */
    private void addImIdColumns(SQLiteDatabase db) {
        if (!columnExists(db, "app_list", "imId")) {
            db.execSQL("ALTER TABLE app_list ADD COLUMN imId TEXT");
        }
        if (!columnExists(db, "app_time", "imId")) {
            db.execSQL("ALTER TABLE app_time ADD COLUMN imId TEXT");
        }
        if (!columnExists(db, "app_usage", "imId")) {
            db.execSQL("ALTER TABLE app_usage ADD COLUMN imId TEXT");
        }
        if (!columnExists(db, "app_usage_track", "imId")) {
            db.execSQL("ALTER TABLE app_usage_track ADD COLUMN imId TEXT");
        }
        if (!columnExists(db, "bedtime_table", "imId")) {
            db.execSQL("ALTER TABLE bedtime_table ADD COLUMN imId TEXT");
        }
        if (!columnExists(db, "BindingAccountDB", "imId")) {
            db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN imId TEXT");
        }
        if (!columnExists(db, "BindingAccountDB", "groupId")) {
            db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN groupId TEXT");
        }
        if (!columnExists(db, "children_location_data", "imId")) {
            db.execSQL("ALTER TABLE children_location_data ADD COLUMN imId TEXT");
        }
        if (!columnExists(db, "deactivation_time", "imId")) {
            db.execSQL("ALTER TABLE deactivation_time ADD COLUMN imId TEXT");
        }
        if (!columnExists(db, "GeofenceDB", "imId")) {
            db.execSQL("ALTER TABLE GeofenceDB ADD COLUMN imId TEXT");
        }
        if (!columnExists(db, "group_info", "imId")) {
            db.execSQL("ALTER TABLE group_info ADD COLUMN imId TEXT");
        }
        if (!columnExists(db, "message", "imId")) {
            db.execSQL("ALTER TABLE message ADD COLUMN imId TEXT");
        }
        if (!columnExists(db, "phone_usage", "imId")) {
            db.execSQL("ALTER TABLE phone_usage ADD COLUMN imId TEXT");
        }
        if (!columnExists(db, "PlaceAlarmDB", "imId")) {
            db.execSQL("ALTER TABLE PlaceAlarmDB ADD COLUMN imId TEXT");
        }
        if (!columnExists(db, "rating_info", "imId")) {
            db.execSQL("ALTER TABLE rating_info ADD COLUMN imId TEXT");
        }
        if (!columnExists(db, "sight_protect", "imId")) {
            db.execSQL("ALTER TABLE sight_protect ADD COLUMN imId TEXT");
        }
        if (!columnExists(db, "strategy_result", "imId")) {
            db.execSQL("ALTER TABLE strategy_result ADD COLUMN imId TEXT");
        }
        if (!columnExists(db, "switch_info", "imId")) {
            db.execSQL("ALTER TABLE switch_info ADD COLUMN imId TEXT");
        }
        if (!columnExists(db, "time_rules", "imId")) {
            db.execSQL("ALTER TABLE time_rules ADD COLUMN imId TEXT");
        }
        if (!columnExists(db, "web_list", "imId")) {
            db.execSQL("ALTER TABLE web_list ADD COLUMN imId TEXT");
        }
        // eye_month_stat is created before it is probed because columnExists would throw on a
        // missing table. When the table is new, the CREATE already includes imId, so the check
        // that follows does nothing.
        db.execSQL("CREATE TABLE IF NOT EXISTS eye_month_stat (date TEXT,user_id TEXT,imId TEXT,device_id TEXT,user_type INTEGER,average_eye_distance INTEGER,eye_usage_time INTEGER,average_sight INTEGER,eye_distance_score INTEGER,eye_time_score INTEGER,sight_score INTEGER,sit_all_score INTEGER,risk_type INTEGER )");
        if (!columnExists(db, "eye_month_stat", "imId")) {
            db.execSQL("ALTER TABLE eye_month_stat ADD COLUMN imId TEXT");
        }
        // No CREATE precedes study_calendar or study_duration, so on a device without them the
        // method stops here; repairImTables creates both tables and then calls this method again.
        if (!columnExists(db, "study_calendar", "imId")) {
            db.execSQL("ALTER TABLE study_calendar ADD COLUMN imId TEXT");
        }
        if (!columnExists(db, "study_duration", "imId")) {
            db.execSQL("ALTER TABLE study_duration ADD COLUMN imId TEXT");
        }
        if (!columnExists(db, "BindingAccountDB", "imNickName")) {
            db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN imNickName TEXT");
        }
        if (!columnExists(db, "BindingAccountDB", "userSex")) {
            db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN userSex INTEGER");
        }
        if (!columnExists(db, "BindingAccountDB", "userClass")) {
            db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN userClass INTEGER");
        }
        if (!columnExists(db, "BindingAccountDB", "userSchool")) {
            db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN userSchool TEXT");
        }
        if (!columnExists(db, "BindingAccountDB", "userAddress")) {
            db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN userAddress TEXT");
        }
    }

    /**
     * Version-14 step: adds updateTime and icon to app_list so that rows written earlier read the
     * declared defaults instead of NULL.
     */
    private void addUpdateTimeAndIconColumns(SQLiteDatabase db) {
        if (!columnExists(db, "app_list", "updateTime")) {
            db.execSQL("ALTER TABLE app_list ADD COLUMN updateTime BIGINT DEFAULT \"0\"");
        }
        if (!columnExists(db, "app_list", "icon")) {
            db.execSQL("ALTER TABLE app_list ADD COLUMN icon BLOB DEFAULT \"0\"");
        }
    }

    /**
     * Version-15 step; existing app_list rows take status 0 from the column default.
     */
    private void addAppListStatusColumn(SQLiteDatabase db) {
        if (!columnExists(db, "app_list", "status")) {
            db.execSQL("ALTER TABLE app_list ADD COLUMN status INTEGER DEFAULT \"0\"");
        }
    }

    /**
     * Version-16 step. Rows in an upgraded app_list get -1 from this default, while the app_list
     * created by onCreate declares isLauncherApp with no default, so its rows read NULL until
     * written.
     */
    private void addLauncherAppColumn(SQLiteDatabase db) {
        if (!columnExists(db, "app_list", "isLauncherApp")) {
            db.execSQL("ALTER TABLE app_list ADD COLUMN isLauncherApp INTEGER DEFAULT \"-1\"");
        }
    }

    /**
     * Version-39 step, run together with addAppContentRelationColumn; existing app_list rows get
     * -1, as with isLauncherApp.
     */
    private void addSupportMinorsColumn(SQLiteDatabase db) {
        if (!columnExists(db, "app_list", "isSupportMinors")) {
            db.execSQL("ALTER TABLE app_list ADD COLUMN isSupportMinors INTEGER DEFAULT \"-1\"");
        }
    }

    /**
     * Adds the account and device columns of BindingAccountDB. Every add is guarded, which is why
     * steps 8, 9, 10 and 27 can all call it: a file upgrading from version 7 runs it four times,
     * and only the first call changes the schema.
     */
    private void addAccountDeviceColumns(SQLiteDatabase db) {
        if (!columnExists(db, "BindingAccountDB", "iconUrl")) {
            db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN iconUrl TEXT");
        }
        if (!columnExists(db, "BindingAccountDB", "icon")) {
            db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN icon BLOB");
        }
        if (!columnExists(db, "BindingAccountDB", "appVersion")) {
            db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN appVersion TEXT");
        }
        if (!columnExists(db, "BindingAccountDB", "deviceName")) {
            db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN deviceName TEXT");
        }
        if (!columnExists(db, "BindingAccountDB", "statusKey")) {
            db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN statusKey TEXT");
        }
        if (!columnExists(db, "BindingAccountDB", "familyId")) {
            db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN familyId TEXT");
        }
        if (!columnExists(db, "BindingAccountDB", "deviceModel")) {
            db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN deviceModel TEXT");
        }
    }

    /**
     * Version-12 step. It renames the web_blacklist table made by step 6 to web_list and adds a
     * type column defaulting to "0". Neither statement is guarded, so web_blacklist must exist and
     * web_list and its type column must be absent; otherwise the SQLException reaches the outer
     * catch in onUpgrade and ends the upgrade.
     */
    private void renameWebBlacklist(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE web_blacklist RENAME TO web_list");
        db.execSQL("ALTER TABLE web_list ADD COLUMN type TEXT DEFAULT \"0\"");
    }

    /**
     * Version-33 step, run only when study_duration is missing. It creates six tables that such a
     * device may lack, then applies the imId and BindingAccountDB columns again. After the first
     * addImIdColumns call, every column add has its own try, so one failing ALTER is logged and
     * the rest still run.
     */
    private void repairImTables(SQLiteDatabase db) {
        // These CREATEs come first so that every table the columnExists probes below check exists,
        // since those probes throw on a missing table.
        db.execSQL("CREATE TABLE IF NOT EXISTS eye_month_stat (date TEXT,user_id TEXT,imId TEXT,device_id TEXT,user_type INTEGER,average_eye_distance INTEGER,eye_usage_time INTEGER,average_sight INTEGER,eye_distance_score INTEGER,eye_time_score INTEGER,sight_score INTEGER,sit_all_score INTEGER,risk_type INTEGER )");
        db.execSQL("CREATE TABLE IF NOT EXISTS study_calendar (id  INTEGER PRIMARY KEY,studentId TEXT,imId TEXT,deviceModelId TEXT,taskId TEXT,taskUUId TEXT,startTime BIGINT,endTime BIGINT,taskName TEXT,taskStatus INTEGER );");
        db.execSQL("CREATE TABLE IF NOT EXISTS study_duration (id  INTEGER PRIMARY KEY,studentId TEXT,imId TEXT,deviceModelId TEXT,todayStudyTime BIGINT,yesterdayTime BIGINT,isEmpty TEXT );");
        db.execSQL("CREATE TABLE IF NOT EXISTS app_usage_track (_id  INTEGER PRIMARY KEY,studentId TEXT,imId TEXT,deviceId TEXT,packageName TEXT,appBeginTime DATETIME NOT NULL DEFAULT (datetime('now','localtime')) ,appDuration INTEGER,appEndTime TEXT );");
        db.execSQL("CREATE TABLE IF NOT EXISTS sight_protect (_id  INTEGER PRIMARY KEY,studentId TEXT,imId TEXT,deviceId TEXT,timeString TEXT,dateTime BIGINT );");
        db.execSQL("CREATE TABLE IF NOT EXISTS children_location_data (_id  INTEGER PRIMARY KEY,parentId TEXT,usrId TEXT,imId TEXT,usrName TEXT,lng TEXT,lat TEXT,address TEXT,timeStamp INTEGER );");

        // addImIdColumns stops at the first missing table; catching here lets the separately
        // guarded adds below still supply the columns it did not reach.
        try {
            addImIdColumns(db);
        } catch (Exception e) {
            Logger2.error(TAG, "updateImColum  e : " + e.getMessage());
        }

        //eye_month_stat
        if (!columnExists(db, "eye_month_stat", "imId")) {
            // The checks from here through userAddress repeat ones inside addImIdColumns, so each
            // column is still added when that call stopped at an earlier table.
            try {
                db.execSQL("ALTER TABLE eye_month_stat ADD COLUMN imId TEXT");
            } catch (Exception e) {
                Logger2.error(TAG, "updateImColum insert colum Exception" + e.getMessage());
            }
        }
        //study_calendar
        if (!columnExists(db, "study_calendar", "imId")) {
            try {
                db.execSQL("ALTER TABLE study_calendar ADD COLUMN imId TEXT");
            } catch (Exception e) {
                Logger2.error(TAG, "updateImColum insert colum Exception" + e.getMessage());
            }
        }
        //study_duration
        if (!columnExists(db, "study_duration", "imId")) {
            try {
                db.execSQL("ALTER TABLE study_duration ADD COLUMN imId TEXT");
            } catch (Exception e) {
                Logger2.error(TAG, "updateImColum insert colum Exception" + e.getMessage());
            }
        }
        //nickname
        if (!columnExists(db, "BindingAccountDB", "imNickName")) {
            try {
                db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN imNickName TEXT");
            } catch (Exception e) {
                Logger2.error(TAG, "updateImColum insert colum Exception" + e.getMessage());
            }
        }
        //usersex
        if (!columnExists(db, "BindingAccountDB", "userSex")) {
            try {
                db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN userSex INTEGER");
            } catch (Exception e) {
                Logger2.error(TAG, "updateImColum insert colum Exception" + e.getMessage());
            }
        }
        //user class
        if (!columnExists(db, "BindingAccountDB", "userClass")) {
            try {
                db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN userClass INTEGER");
            } catch (Exception e) {
                Logger2.error(TAG, "updateImColum insert colum Exception" + e.getMessage());
            }
        }
        //user school
        if (!columnExists(db, "BindingAccountDB", "userSchool")) {
            try {
                db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN userSchool TEXT");
            } catch (Exception e) {
                Logger2.error(TAG, "updateImColum insert colum> Exception" + e.getMessage());
            }
        }

        //user address
        if (!columnExists(db, "BindingAccountDB", "userAddress")) {
            try {
                db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN userAddress TEXT");
            } catch (Exception e) {
                Logger2.error(TAG, "updateImColum insert colum Exception" + e.getMessage());
            }
        }
        //child avatar
        if (!columnExists(db, "BindingAccountDB", "childAvatar")) {
            // From here on, the columns are ones addImIdColumns never adds; childAvatar gives
            // existing rows -1, the same default the onCreate schema declares.
            try {
                db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN childAvatar INTEGER DEFAULT \"-1\"");
            } catch (Exception e) {
                Logger2.error(TAG, "updateImColum insert colum Exception" + e.getMessage());
            }
        }
        //current app
        if (!columnExists(db, "BindingAccountDB", "currentAPP")) {
            try {
                db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN currentAPP TEXT");
            } catch (Exception e) {
                Logger2.error(TAG, "updateImColum insert colum Exception" + e.getMessage());
            }
        }
        //current battery
        if (!columnExists(db, "BindingAccountDB",
                "currentBattery")) {
            try {
                db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN currentBattery INTEGER");
            } catch (Exception e) {
                Logger2.error(TAG, "updateImColum insert colum Exception" + e.getMessage());
            }
        }
        //total time left
        if (!columnExists(db, "BindingAccountDB",
                "totalTimeLeft")) {
            // totalTimeLeft defaults to -1, matching the onCreate definition and the version-30
            // step.
            try {
                db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN totalTimeLeft INTEGER DEFAULT -1");
            } catch (Exception e) {
                Logger2.error(TAG, "updateImColum insert colum Exception" + e.getMessage());
            }
        }
        //custom setting
        if (!columnExists(db, "BindingAccountDB",
                "isUseCustomSettings")) {
            try {
                db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN isUseCustomSettings INTEGER");
            } catch (Exception e) {
                Logger2.error(TAG, "updateImColum insert colum Exception" + e.getMessage());
            }
        }

        //childAgeGroup
        if (!columnExists(db, "BindingAccountDB",
                "childAgeGroup")) {
            try {
                db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN childAgeGroup TEXT");
            } catch (Exception e) {
                Logger2.error(TAG, "updateImColum insert colum Exception" + e.getMessage());
            }
        }
        //isUseCustomSettings
        if (!columnExists(db, "BindingAccountDB",
                "isUseCustomSettings")) {
            // This add runs only if the isUseCustomSettings add above failed and left the column
            // absent; otherwise columnExists returns true and nothing happens.
            try {
                db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN isUseCustomSettings INTEGER");
            } catch (Exception e) {
                Logger2.error(TAG, "updateImColum insert colum Exception" + e.getMessage());
            }
        }
    }

    /**
     * Version-11 step: runs the ALTER text from RatingInfoDbHelper directly, with no columnExists
     * guard around it.
     */
    private void addBindUserIdColumn(SQLiteDatabase db) {
        db.execSQL(RatingInfoDbHelper.sqlAddBindUserId);
    }

    /**
     * Version-11 step; the info log fires only when the column is actually added. Existing
     * messages read NULL for noticed because the column has no default.
     */
    private void addNoticedColumn(SQLiteDatabase db) {
        if (!columnExists(db, "message", "noticed")) {
            Logger2.info(TAG, "updateMessageTableTo11");
            db.execSQL("ALTER TABLE message ADD COLUMN noticed INTEGER");
        }
    }

    /**
     * Version-17 step. The guard skips the ALTER when rating_info came from the step-7 CREATE,
     * which already lists browserSupportRating.
     */
    private void addBrowserSupportRatingColumn(SQLiteDatabase db) {
        if (!columnExists(db, "rating_info", "browserSupportRating")) {
            db.execSQL(RatingInfoDbHelper.sqlAddBrowserSupportRating);
        }
    }

    /**
     * Version-20 step. The two video columns are guarded separately, so a table holding only one
     * of them still gets the other.
     */
    private void addHnVideoColumns(SQLiteDatabase db) {
        if (!columnExists(db, "rating_info", "supportHnVideo")) {
            db.execSQL(RatingInfoDbHelper.sqlAddSupportHnVideo);
        }
        if (!columnExists(db, "rating_info", "videoSwitchStatus")) {
            db.execSQL(RatingInfoDbHelper.sqlAddVideoSwitchStatus);
        }
    }

    /**
     * Version-34 step; the guard makes it a no-op for a rating_info built by the step-7 CREATE.
     */
    private void addWebViewSwitchColumn(SQLiteDatabase db) {
        if (!columnExists(db, "rating_info", "webViewSwitchStatus")) {
            db.execSQL(RatingInfoDbHelper.sqlAddWebViewSwitchStatus);
        }
    }

    /**
     * Version-37 step that adds nine rating_info columns using RatingInfoDbHelper's SQL. The
     * step-7 CREATE already lists all nine, so for a table made there every guard is true and
     * nothing runs.
     */
    private void addDevOptColumns(SQLiteDatabase db) {
        if (!columnExists(db, "rating_info", "devOptPtt_uninstall_app")) {
            db.execSQL(RatingInfoDbHelper.sqlAddUninstallAppOpt);
        }
        if (!columnExists(db, "rating_info", "devOptPtt_Multi_Window")) {
            db.execSQL(RatingInfoDbHelper.sqlAddMultiWindowOpt);
        }
        if (!columnExists(db, "rating_info", "devOptPtt_intelligent_restrict")) {
            db.execSQL(RatingInfoDbHelper.sqlAddIntelligentRestrictOpt);
        }
        if (!columnExists(db, "rating_info", "devOptPtt_wifi_ap")) {
            db.execSQL(RatingInfoDbHelper.sqlAddWifiApOpt);
        }
        if (!columnExists(db, "rating_info", "devOptPtt_pwd")) {
            db.execSQL(RatingInfoDbHelper.sqlAddPwdOpt);
        }
        if (!columnExists(db, "rating_info", "isHasPwd")) {
            db.execSQL(RatingInfoDbHelper.sqlAddIsHasPwd);
        }
        if (!columnExists(db, "rating_info", "isMdmActive")) {
            db.execSQL(RatingInfoDbHelper.sqlAddIsMdmActive);
        }
        if (!columnExists(db, "rating_info", "version")) {
            db.execSQL(RatingInfoDbHelper.sqlAddVersion);
        }
        if (!columnExists(db, "rating_info", "updateVersion")) {
            db.execSQL(RatingInfoDbHelper.sqlAddUpdateVersion);
        }
    }

    /**
     * Version-39 step; onUpgrade calls it just before addSupportMinorsColumn.
     */
    private void addAppContentRelationColumn(SQLiteDatabase db) {
        if (!columnExists(db, "rating_info", "appContentRelationStatus")) {
            db.execSQL(RatingInfoDbHelper.sqlAddAppContentRelationStatus);
        }
    }

    /**
     * Version-24 step; existing sight_protect rows get dateTime 0. The table comes from step 19,
     * and columnExists would throw if it were absent.
     */
    private void addSightProtectDateTimeColumn(SQLiteDatabase db) {
        if (!columnExists(db, "sight_protect", "dateTime")) {
            db.execSQL("ALTER TABLE sight_protect ADD COLUMN dateTime BIGINT DEFAULT \"0\"");
        }
    }

    /**
     * Builds a new database directly at the version-41 schema, so no onUpgrade step runs for it,
     * and any table added to onUpgrade must also be created here. All CREATEs share one try: a
     * failure skips the ones after it, yet the listener is still notified and the framework still
     * stores version 41.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The framework passes an open database, so this check matters only for direct calls.
        if (db == null) {
            return;
        }

        try {
            // PlaceAlarmDB and GeofenceDB use plain CREATE TABLE with no IF NOT EXISTS, which
            // relies on onCreate running against a file that has no tables yet.
            db.execSQL("CREATE TABLE PlaceAlarmDB (_id  INTEGER PRIMARY KEY,usrId TEXT,imId TEXT,usrName TEXT,ruleId TEXT,placeName TEXT,simpleAddress TEXT,repeatDay TEXT,skipHoliday INTEGER,startTime INTEGER,lng DOUBLE,lat DOUBLE,placeAddress TEXT,alertSwitch INTEGER,parentId TEXT,version INTEGER,deleteState INTEGER );");
            db.execSQL("CREATE TABLE IF NOT EXISTS BindingAccountDB (id INTEGER PRIMARY KEY AUTOINCREMENT ,parentUserId TEXT,bindingUserId TEXT,usrName TEXT,nickName TEXT,bindStatus INTEGER,iconUrl TEXT,icon BLOB,appVersion TEXT,deviceName TEXT,statusKey TEXT,strategyFlag INTEGER DEFAULT 0,deviceModelId INTEGER DEFAULT 0,familyId TEXT,deviceModel TEXT,currentAPP TEXT,currentBattery INTEGER DEFAULT 0,totalTimeLeft INTEGER DEFAULT -1,childAgeGroup TEXT,isUseCustomSettings INTEGER DEFAULT 1,imId TEXT,groupId TEXT,imNickName TEXT,userSex INTEGER DEFAULT 0,userClass INTEGER DEFAULT 0,userSchool TEXT,userAddress TEXT,childAvatar INTEGER DEFAULT \"-1\" );");
            // SignRecordDbUtil creates its own table on the same connection; the version-5 step of
            // onUpgrade calls it too.
            SignRecordDbUtil.createTable(db);
            db.execSQL("CREATE TABLE IF NOT EXISTS children_location_data (_id  INTEGER PRIMARY KEY,parentId TEXT,usrId TEXT,imId TEXT,usrName TEXT,lng TEXT,lat TEXT,address TEXT,timeStamp INTEGER );");
            db.execSQL("CREATE TABLE IF NOT EXISTS time_rules (id INTEGER PRIMARY KEY AUTOINCREMENT ,parent_id TEXT,student_id TEXT,imId TEXT,device_id TEXT,rule_name TEXT,total_time INTEGER NOT NULL,days TEXTDEFAULT '1,2,3,4,5,6,7' );");
            db.execSQL("CREATE TABLE IF NOT EXISTS phone_usage (_id  INTEGER PRIMARY KEY,studentId TEXT,imId TEXT,deviceId TEXT,granularity INTEGER,cycleTime BIGINT,dataType TEXT,timeString TEXT );");
            db.execSQL("CREATE TABLE IF NOT EXISTS strategy_result (_id  INTEGER PRIMARY KEY,parentId TEXT,studentId TEXT,imId TEXT,deviceId TEXT,strategyType TEXT,saveResult INTEGER );");
            db.execSQL("CREATE TABLE IF NOT EXISTS app_usage (_id  INTEGER PRIMARY KEY,studentId TEXT,imId TEXT,deviceId TEXT,granularity INTEGER,cycleTime BIGINT,package TEXT,packageName TEXT,packageDesc TEXT,timeString TEXT,status INTEGER,isBackground INTEGER );");
            db.execSQL("CREATE TABLE IF NOT EXISTS app_list (_id  INTEGER PRIMARY KEY,studentId TEXT,imId TEXT,deviceId TEXT,package TEXT,packageName TEXT,packageDesc TEXT,updateTime BIGINT,icon BLOB,status INTEGER,isLauncherApp INTEGER,isSupportMinors INTEGER );");
            db.execSQL("CREATE TABLE IF NOT EXISTS web_list (id INTEGER PRIMARY KEY AUTOINCREMENT ,parentId TEXT,studentId TEXT,imId TEXT,deviceId TEXT,domain TEXT,createTime TIMESTAMP NOT NULL DEFAULT (date('now','localtime')) ,type TEXT );");
            db.execSQL("CREATE TABLE IF NOT EXISTS deactivation_time (id INTEGER PRIMARY KEY AUTOINCREMENT , parent_id TEXT , student_id TEXT , imId TEXT , device_id TEXT , start_time INTEGER NOT NULL , end_time INTEGER NOT NULL , days TEXT DEFAULT '1,2,3,4,5,6,7');");
            db.execSQL("CREATE TABLE IF NOT EXISTS group_info (group_id INTEGER,studentId TEXT,imId TEXT,deviceId TEXT,group_name TEXT NOT NULL,type INTEGER DEFAULT 0,time INTEGER DEFAULT 30  );");
            db.execSQL("CREATE TABLE IF NOT EXISTS app_time (_id  INTEGER PRIMARY KEY,studentId TEXT,imId TEXT,deviceId TEXT,package_name TEXT,usage_date TIMESTAMP NOT NULL DEFAULT (date('now','localtime')) ,time_usage INTEGER,day TEXT,time_total INTEGER,status INTEGER,type INTEGER NOT NULL DEFAULT 1 ,group_id INTEGER NOT NULL DEFAULT 0  );");
            db.execSQL("CREATE TABLE IF NOT EXISTS bedtime_table (_id INTEGER PRIMARY KEY AUTOINCREMENT , parent_id TEXT , student_id TEXT , imId TEXT , device_id TEXT , switch_status INTEGER , start_time INTEGER , end_time INTEGER , saturation_status INTEGER , applimit_status INTEGER , has_remind_dialog INTEGER , is_showing_dialog INTEGER );");
            db.execSQL("CREATE TABLE IF NOT EXISTS switch_info (_id  INTEGER PRIMARY KEY,parentId TEXT,studentId TEXT,imId TEXT,deviceId TEXT,switchType TEXT,switchOption TEXT );");
            db.execSQL("CREATE TABLE IF NOT EXISTS rating_info (_id  INTEGER PRIMARY KEY,marketRating TEXT,videoRating TEXT,installRating TEXT,readerRating TEXT,musicRating TEXT,marketSupportRating TEXT,videoSupportRating TEXT,musicSupportRating TEXT,readerSupportRating TEXT,bindUserId TEXT,imId TEXT,supportHnVideo TEXT,videoSwitchStatus TEXT,browserSupportRating TEXT,webViewSwitchStatus TEXT,appContentRelationStatus TEXT,devOptPtt_uninstall_app INTEGER,devOptPtt_Multi_Window INTEGER,devOptPtt_intelligent_restrict INTEGER,devOptPtt_wifi_ap INTEGER,devOptPtt_pwd INTEGER,isHasPwd INTEGER,isMdmActive INTEGER,version TEXT,updateVersion INTEGER );");
            db.execSQL("CREATE TABLE IF NOT EXISTS lock_config (education_id INTEGER,userid LONG,during INTEGER,start_time LONG,end_time LONG,lock_status INTEGER,msg_id INTEGER,cloud_base_time LONG )");
            // GeofenceDB matches the table that the version-9 step creates, including geofenceId,
            // endTime and radius.
            db.execSQL("CREATE TABLE GeofenceDB (_id  INTEGER PRIMARY KEY AUTOINCREMENT,usrId TEXT,imId TEXT,usrName TEXT,ruleId TEXT,placeName TEXT,geofenceId TEXT,simpleAddress TEXT,repeatDay TEXT,skipHoliday INTEGER,startTime INTEGER,endTime INTEGER,lng DOUBLE,lat DOUBLE,placeAddress TEXT,alertSwitch INTEGER,parentId TEXT,radius INTEGER );");
            db.execSQL("CREATE TABLE IF NOT EXISTS message (id INTEGER PRIMARY KEY,dstUserId TEXT,imId TEXT,messageCommand INTEGER,instanceId INTEGER,message TEXT,updateTime INTEGER,userId TEXT,noticed INTEGER);");
            db.execSQL("CREATE TABLE IF NOT EXISTS app_usage_track (_id  INTEGER PRIMARY KEY,studentId TEXT,imId TEXT,deviceId TEXT,packageName TEXT,appBeginTime DATETIME NOT NULL DEFAULT (datetime('now','localtime')) ,appDuration INTEGER,appEndTime TEXT );");
            db.execSQL("CREATE TABLE IF NOT EXISTS sight_protect (_id  INTEGER PRIMARY KEY,studentId TEXT,imId TEXT,deviceId TEXT,timeString TEXT,dateTime BIGINT );");
            db.execSQL("CREATE TABLE IF NOT EXISTS eye_month_stat (date TEXT,user_id TEXT,imId TEXT,device_id TEXT,user_type INTEGER,average_eye_distance INTEGER,eye_usage_time INTEGER,average_sight INTEGER,eye_distance_score INTEGER,eye_time_score INTEGER,sight_score INTEGER,sit_all_score INTEGER,risk_type INTEGER )");
            db.execSQL("CREATE TABLE IF NOT EXISTS study_calendar (id  INTEGER PRIMARY KEY,studentId TEXT,imId TEXT,deviceModelId TEXT,taskId TEXT,taskUUId TEXT,startTime BIGINT,endTime BIGINT,taskName TEXT,taskStatus INTEGER );");
            db.execSQL("CREATE TABLE IF NOT EXISTS study_duration (id  INTEGER PRIMARY KEY,studentId TEXT,imId TEXT,deviceModelId TEXT,todayStudyTime BIGINT,yesterdayTime BIGINT,isEmpty TEXT );");
            db.execSQL("CREATE TABLE IF NOT EXISTS concentration_record (date TEXT, device_id TEXT, honor_id TEXT, education_id INTEGER, start_time INTEGER, end_time INTEGER, app_name TEXT, package_name TEXT, focus_time INTEGER, not_focus_time INTEGER, not_focus_num INTEGER, score FLOAT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS focus_time (date TEXT, device_id TEXT, honor_id TEXT, education_id INTEGER, start_time INTEGER, end_time INTEGER);");
            db.execSQL("CREATE TABLE IF NOT EXISTS not_focus_record (date TEXT, device_id TEXT, honor_id TEXT, education_id INTEGER, type INTEGER, during INTEGER, remind_time INTEGER, app_name TEXT, packageName TEXT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS key_action (device_id TEXT,honor_id TEXT,education_id TEXT,date TEXT,time INTEGER,action INTEGER,risk INTEGER,detail TEXT )");
            db.execSQL("CREATE TABLE IF NOT EXISTS delay_use (_id  INTEGER PRIMARY KEY,education_id TEXT,student_id TEXT,device_id TEXT,package_name TEXT,delay_data TEXT,delay_time INTEGER,delay_count INTEGER );");
            db.execSQL("CREATE TABLE IF NOT EXISTS ignore_pkg (_id  INTEGER PRIMARY KEY,education_id TEXT,student_id TEXT,device_id TEXT,package_name TEXT,ignore_count INTEGER,ignore_stat INTEGER,ignore_data TEXT );");
            db.execSQL("CREATE TABLE IF NOT EXISTS app_time_temp (education_id INTEGER , userid INTEGER , package_name TEXT , time_total INTEGER , date TEXT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS group_info_temp (education_id INTEGER , userid INTEGER , group_id INTEGER , time INTEGER , date TEXT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS restrict_stat (education_id TEXT , userid TEXT , deviceId TEXT , cycleTime INTEGER , package_name TEXT , time INTEGER , groupId INTEGER);");
        } catch (SQLException e) {
            Logger2.error(TAG, "onCreate -> SQLException " + e.getMessage());
        } catch (IllegalStateException e) {
            Logger2.error(TAG, "onCreate -> IllegalStateException" + e.getMessage());
        } catch (Exception e) {
            Logger2.error(TAG, "onCreate -> Exception" + e.getMessage());
        }
        // Called only from onCreate; onUpgrade never calls it, so the listener gets no notice when
        // an existing database is migrated.
        if (sCallback != null) {
            sCallback.onUpgradeFinished();
        }
        Logger2.info(TAG, "onCreate finished");
    }

    /**
     * Overrides the SQLiteOpenHelper default, which throws on a downgrade, so opening the file
     * with a lower DATABASE_VERSION succeeds and the framework then stores the lower version. Only
     * eye_month_stat is affected: going from 41 to 25 drops it, and going from 41 to 30 leaves
     * every table as it is.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.info(TAG, "onDowngrade: oldVersion = " + oldVersion + ", newVersion = " + newVersion);
        // 26 is the step that creates eye_month_stat, so a later upgrade across 26 creates it
        // again through its IF NOT EXISTS.
        if (newVersion < 26) {
            db.execSQL("DROP TABLE IF EXISTS eye_month_stat");
        }
    }

    /**
     * Upgrades the received database.
     *
     * @param db         database to upgrade
     * @param oldVersion old database version
     * @param newVersion new database version
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The framework supplies a non-null database, so this guard only protects direct calls.
        if (db == null) {
            return;
        }
        Logger2.info(TAG, "onUpgrade ->> " + "oldVersion: " + oldVersion + ", " + "newVersion: " + newVersion);
        // Each block runs when the stored version is below its number; newVersion is the
        // DATABASE_VERSION given to the constructor, 41. For example, a file at version 30 runs
        // blocks 31 through 41 in that order, and a file at 40 runs only block 41. Blocks 3 to 7
        // leave out the newVersion test, which changes nothing while newVersion is 41.
        try {
            // The early blocks issue CREATE TABLE IF NOT EXISTS with today's column lists, so a
            // table that already exists keeps its old columns, and the later guarded ALTER steps
            // fill the gaps.
            if (oldVersion < 3) {
                db.execSQL("CREATE TABLE IF NOT EXISTS BindingAccountDB (id INTEGER PRIMARY KEY AUTOINCREMENT ,parentUserId TEXT,bindingUserId TEXT,usrName TEXT,nickName TEXT,bindStatus INTEGER,iconUrl TEXT,icon BLOB,appVersion TEXT,deviceName TEXT,statusKey TEXT,strategyFlag INTEGER DEFAULT 0,deviceModelId INTEGER DEFAULT 0,familyId TEXT,deviceModel TEXT,currentAPP TEXT,currentBattery INTEGER DEFAULT 0,totalTimeLeft INTEGER DEFAULT -1,childAgeGroup TEXT,isUseCustomSettings INTEGER DEFAULT 1,imId TEXT,groupId TEXT,imNickName TEXT,userSex INTEGER DEFAULT 0,userClass INTEGER DEFAULT 0,userSchool TEXT,userAddress TEXT,childAvatar INTEGER DEFAULT \"-1\" );");
            }
            if (oldVersion < 5) {
                SignRecordDbUtil.createTable(db);
            }
            if (oldVersion < 6) {
                db.execSQL("CREATE TABLE IF NOT EXISTS children_location_data (_id  INTEGER PRIMARY KEY,parentId TEXT,usrId TEXT,imId TEXT,usrName TEXT,lng TEXT,lat TEXT,address TEXT,timeStamp INTEGER );");
                db.execSQL("CREATE TABLE IF NOT EXISTS time_rules (id INTEGER PRIMARY KEY AUTOINCREMENT ,parent_id TEXT,student_id TEXT,imId TEXT,device_id TEXT,rule_name TEXT,total_time INTEGER NOT NULL,days TEXTDEFAULT '1,2,3,4,5,6,7' );");
                db.execSQL("CREATE TABLE IF NOT EXISTS phone_usage (_id  INTEGER PRIMARY KEY,studentId TEXT,imId TEXT,deviceId TEXT,granularity INTEGER,cycleTime BIGINT,dataType TEXT,timeString TEXT );");
                db.execSQL("CREATE TABLE IF NOT EXISTS strategy_result (_id  INTEGER PRIMARY KEY,parentId TEXT,studentId TEXT,imId TEXT,deviceId TEXT,strategyType TEXT,saveResult INTEGER );");
                db.execSQL("CREATE TABLE IF NOT EXISTS app_usage (_id  INTEGER PRIMARY KEY,studentId TEXT,imId TEXT,deviceId TEXT,granularity INTEGER,cycleTime BIGINT,package TEXT,packageName TEXT,packageDesc TEXT,timeString TEXT,status INTEGER,isBackground INTEGER );");
                db.execSQL("CREATE TABLE IF NOT EXISTS app_list (_id  INTEGER PRIMARY KEY,studentId TEXT,imId TEXT,deviceId TEXT,package TEXT,packageName TEXT,packageDesc TEXT,updateTime BIGINT,icon BLOB,status INTEGER,isLauncherApp INTEGER,isSupportMinors INTEGER );");
                // This table is created under the name web_blacklist because step 12 renames it to
                // web_list; creating web_list here would make that rename fail.
                db.execSQL("CREATE TABLE IF NOT EXISTS web_blacklist (id INTEGER PRIMARY KEY AUTOINCREMENT ,parentId TEXT,studentId,imId TEXT TEXT,deviceId TEXT,domain TEXT,createTime TIMESTAMP NOT NULL DEFAULT (date('now','localtime'))  );");
                db.execSQL("CREATE TABLE IF NOT EXISTS deactivation_time (id INTEGER PRIMARY KEY AUTOINCREMENT , parent_id TEXT , student_id TEXT , imId TEXT , device_id TEXT , start_time INTEGER NOT NULL , end_time INTEGER NOT NULL , days TEXT DEFAULT '1,2,3,4,5,6,7');");
                db.execSQL("CREATE TABLE IF NOT EXISTS group_info (group_id INTEGER,studentId TEXT,imId TEXT,deviceId TEXT,group_name TEXT NOT NULL,type INTEGER DEFAULT 0,time INTEGER DEFAULT 30  );");
                db.execSQL("CREATE TABLE IF NOT EXISTS app_time (_id  INTEGER PRIMARY KEY,studentId TEXT,imId TEXT,deviceId TEXT,package_name TEXT,usage_date TIMESTAMP NOT NULL DEFAULT (date('now','localtime')) ,time_usage INTEGER,day TEXT,time_total INTEGER,status INTEGER,type INTEGER NOT NULL DEFAULT 1 ,group_id INTEGER NOT NULL DEFAULT 0  );");
                db.execSQL("CREATE TABLE IF NOT EXISTS bedtime_table (_id INTEGER PRIMARY KEY AUTOINCREMENT , parent_id TEXT , student_id TEXT , imId TEXT , device_id TEXT , switch_status INTEGER , start_time INTEGER , end_time INTEGER , saturation_status INTEGER , applimit_status INTEGER , has_remind_dialog INTEGER , is_showing_dialog INTEGER );");
                db.execSQL("CREATE TABLE IF NOT EXISTS switch_info (_id  INTEGER PRIMARY KEY,parentId TEXT,studentId TEXT,imId TEXT,deviceId TEXT,switchType TEXT,switchOption TEXT );");
                db.execSQL("CREATE TABLE IF NOT EXISTS group_info (group_id INTEGER,studentId TEXT,imId TEXT,deviceId TEXT,group_name TEXT NOT NULL,type INTEGER DEFAULT 0,time INTEGER DEFAULT 30  );");
            }
            if (oldVersion < 7) {
                db.execSQL("CREATE TABLE IF NOT EXISTS rating_info (_id  INTEGER PRIMARY KEY,marketRating TEXT,videoRating TEXT,installRating TEXT,readerRating TEXT,musicRating TEXT,marketSupportRating TEXT,videoSupportRating TEXT,musicSupportRating TEXT,readerSupportRating TEXT,bindUserId TEXT,imId TEXT,supportHnVideo TEXT,videoSwitchStatus TEXT,browserSupportRating TEXT,webViewSwitchStatus TEXT,appContentRelationStatus TEXT,devOptPtt_uninstall_app INTEGER,devOptPtt_Multi_Window INTEGER,devOptPtt_intelligent_restrict INTEGER,devOptPtt_wifi_ap INTEGER,devOptPtt_pwd INTEGER,isHasPwd INTEGER,isMdmActive INTEGER,version TEXT,updateVersion INTEGER );");
            }
            if (oldVersion < 8 && newVersion >= 8) {
                addAccountDeviceColumns(db);
            }
            if (oldVersion < 9 && newVersion >= 9) {
                // With no IF NOT EXISTS, this CREATE requires GeofenceDB to be absent; if it
                // already exists, the statement throws and the upgrade ends at this step.
                db.execSQL("CREATE TABLE GeofenceDB (_id  INTEGER PRIMARY KEY AUTOINCREMENT,usrId TEXT,imId TEXT,usrName TEXT,ruleId TEXT,placeName TEXT,geofenceId TEXT,simpleAddress TEXT,repeatDay TEXT,skipHoliday INTEGER,startTime INTEGER,endTime INTEGER,lng DOUBLE,lat DOUBLE,placeAddress TEXT,alertSwitch INTEGER,parentId TEXT,radius INTEGER );");
                // message is created with noticed already present, so the guarded add at step 11
                // skips it.
                db.execSQL("CREATE TABLE IF NOT EXISTS message (id INTEGER PRIMARY KEY,dstUserId TEXT,imId TEXT,messageCommand INTEGER,instanceId INTEGER,message TEXT,updateTime INTEGER,userId TEXT,noticed INTEGER);");
                addAccountDeviceColumns(db);
            }
            if (oldVersion < 10 && newVersion >= 10) {
                addAccountDeviceColumns(db);
            }
            if (oldVersion < 11 && newVersion >= 11) {
                addBindUserIdColumn(db);
                addNoticedColumn(db);
            }
            if (oldVersion < 12 && newVersion >= 12) {
                renameWebBlacklist(db);
            }
            if (oldVersion < 13 && newVersion >= 13) {
                db.execSQL("CREATE TABLE IF NOT EXISTS app_usage_track (_id  INTEGER PRIMARY KEY,studentId TEXT,imId TEXT,deviceId TEXT,packageName TEXT,appBeginTime DATETIME NOT NULL DEFAULT (datetime('now','localtime')) ,appDuration INTEGER,appEndTime TEXT );");
            }
            if (oldVersion < 14 && newVersion >= 14) {
                addUpdateTimeAndIconColumns(db);
            }
            if (oldVersion < 15 && newVersion >= 15) {
                addAppListStatusColumn(db);
            }
            if (oldVersion < 16 && newVersion >= 16) {
                addLauncherAppColumn(db);
            }
            if (oldVersion < 17 && newVersion >= 17) {
                // Version-17 step: empties BindingAccountDB and account_info before adding the
                // rating column. If account_info is missing, the DELETE throws, which ends this
                // step and every later one.
                clearAccountTables(db);
                addBrowserSupportRatingColumn(db);
            }
            if (oldVersion < 18 && newVersion >= 18) {
                // Steps 18 and 21 both clear the bindings and rebuild children_location_data, so a
                // file upgrading from below 18 goes through resetLocationData twice.
                resetLocationData(db);
            }
            if (oldVersion < 19 && newVersion >= 19) {
                db.execSQL("CREATE TABLE IF NOT EXISTS sight_protect (_id  INTEGER PRIMARY KEY,studentId TEXT,imId TEXT,deviceId TEXT,timeString TEXT,dateTime BIGINT );");
            }
            if (oldVersion < 20 && newVersion >= 20) {
                addHnVideoColumns(db);
            }
            if (oldVersion < 21 && newVersion >= 21) {
                resetLocationData(db);
            }
            if (oldVersion < 22 && newVersion >= 22) {
                // The guard matters because a BindingAccountDB created by step 3 already has
                // strategyFlag.
                if (!columnExists(db, "BindingAccountDB", "strategyFlag")) {
                    db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN strategyFlag INTEGER");
                }
            }
            if (oldVersion < 23 && newVersion >= 23) {
                Logger2.info(TAG, "onUpgrade add column encode message");
                // The encryption runs inside onUpgrade, so it has finished before
                // getWritableDatabase returns the database to any caller.
                initHelperTables(db);
            }
            if (oldVersion < 24 && newVersion >= 24) {
                Logger2.info(TAG, "onUpgrade add column \u65b0\u589edataTime");
                addSightProtectDateTimeColumn(db);
            }
            if (oldVersion < 25 && newVersion >= 25) {
                Logger2.info(TAG, "onUpgrade add column \u65b0\u589echildType");
                // Same guard pattern; step 3's CREATE already declares deviceModelId.
                if (!columnExists(db, "BindingAccountDB", "deviceModelId")) {
                    db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN deviceModelId INTEGER");
                }
            }
            if (oldVersion < 26 && newVersion >= 26) {
                Logger2.info(TAG, "onUpgrade add table \u65b0\u589e\u6708\u5ea6\u62a5\u544a");
                // onDowngrade drops this table again when the target version is below 26.
                db.execSQL("CREATE TABLE IF NOT EXISTS eye_month_stat (date TEXT,user_id TEXT,imId TEXT,device_id TEXT,user_type INTEGER,average_eye_distance INTEGER,eye_usage_time INTEGER,average_sight INTEGER,eye_distance_score INTEGER,eye_time_score INTEGER,sight_score INTEGER,sit_all_score INTEGER,risk_type INTEGER )");
            }
            if (oldVersion < 27 && newVersion >= 27) {
                Logger2.info(TAG, "onUpgrade add column \u65b0\u589ecurrentAPP\u3001currentBattery");
                // Step 27 reuses addAccountDeviceColumns; the currentAPP, currentBattery and
                // totalTimeLeft columns are added by the guarded checks at step 30.
                addAccountDeviceColumns(db);
            }
            if (oldVersion < 28 && newVersion >= 28) {
                Logger2.info(TAG, "onUpgrade add table \u65b0\u589etable studyCalender");
                db.execSQL("CREATE TABLE IF NOT EXISTS study_calendar (id  INTEGER PRIMARY KEY,studentId TEXT,imId TEXT,deviceModelId TEXT,taskId TEXT,taskUUId TEXT,startTime BIGINT,endTime BIGINT,taskName TEXT,taskStatus INTEGER );");
                db.execSQL("CREATE TABLE IF NOT EXISTS study_duration (id  INTEGER PRIMARY KEY,studentId TEXT,imId TEXT,deviceModelId TEXT,todayStudyTime BIGINT,yesterdayTime BIGINT,isEmpty TEXT );");
            }
            if (oldVersion < 29 && newVersion >= 29) {
                Logger2.info(TAG, "onUpgrade add column \u65b0\u589echildAgeGroup");
                if (!columnExists(db, "BindingAccountDB", "childAgeGroup")) {
                    db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN childAgeGroup TEXT");
                }
                if (!columnExists(db, "BindingAccountDB", "isUseCustomSettings")) {
                    db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN isUseCustomSettings INTEGER");
                }
            }
            if (oldVersion < 30 && newVersion >= 30) {
                Logger2.info(TAG, "onUpgrade add column \u65b0\u589emTotalTimeLeft");
                if (!columnExists(db, "BindingAccountDB", "currentAPP")) {
                    db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN currentAPP TEXT");
                }
                if (!columnExists(db, "BindingAccountDB", "currentBattery")) {
                    db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN currentBattery INTEGER");
                }
                if (!columnExists(db, "BindingAccountDB", "totalTimeLeft")) {
                    db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN totalTimeLeft INTEGER DEFAULT -1");
                }
            }
            if (oldVersion < 31 && newVersion >= 31) {
                Logger2.info(TAG, "onUpgrade add column \u65b0\u589eimid");
                // The preference write is submitted before the column adds, so it is requested
                // even when addImIdColumns throws; it is handed to TaskExecutor rather than done
                // inside the upgrade transaction.
                TaskExecutor.getInstance().submitRunnable(DbHelper::markFirstUpToNewVersion);
                // The local catch means a missing table only ends addImIdColumns early; the
                // upgrade continues to step 32, and step 33 can create the missing tables.
                try {
                    addImIdColumns(db);
                } catch (Exception e) {
                    Logger2.error(TAG, "updateAllTableAddImId exception : " + e.getMessage());
                }
            }
            if (oldVersion < 32 && newVersion >= 32) {
                Logger2.info(TAG, "onUpgrade add column \u65b0\u589echildAvatar");
                if (!columnExists(db, "BindingAccountDB", "childAvatar")) {
                    db.execSQL("ALTER TABLE BindingAccountDB ADD COLUMN childAvatar INTEGER DEFAULT \"-1\"");
                }
            }
            if (oldVersion < 33 && newVersion >= 33) {
                Logger2.info(TAG, "onUpgrade fix device dissmiss bug");
                // A missing study_duration is taken as the sign that these tables were never
                // created; when study_duration exists, repairImTables is skipped even if other
                // tables lack columns.
                if (!tableExists(db, "study_duration")) {
                    repairImTables(db);
                }
            }
            if (oldVersion < 34 && newVersion >= 34) {
                addWebViewSwitchColumn(db);
            }
            if (oldVersion < 35 && newVersion >= 35) {
                // Version-35 step: adds three tables, none of which carries an imId column, so
                // addImIdColumns and repairImTables never touch them.
                db.execSQL("CREATE TABLE IF NOT EXISTS concentration_record (date TEXT, device_id TEXT, honor_id TEXT, education_id INTEGER, start_time INTEGER, end_time INTEGER, app_name TEXT, package_name TEXT, focus_time INTEGER, not_focus_time INTEGER, not_focus_num INTEGER, score FLOAT);");
                db.execSQL("CREATE TABLE IF NOT EXISTS focus_time (date TEXT, device_id TEXT, honor_id TEXT, education_id INTEGER, start_time INTEGER, end_time INTEGER);");
                db.execSQL("CREATE TABLE IF NOT EXISTS not_focus_record (date TEXT, device_id TEXT, honor_id TEXT, education_id INTEGER, type INTEGER, during INTEGER, remind_time INTEGER, app_name TEXT, packageName TEXT);");
            }
            if (oldVersion < 36 && newVersion >= 36) {
                db.execSQL("CREATE TABLE IF NOT EXISTS key_action (device_id TEXT,honor_id TEXT,education_id TEXT,date TEXT,time INTEGER,action INTEGER,risk INTEGER,detail TEXT )");
            }
            if (oldVersion < 37 && newVersion >= 37) {
                addDevOptColumns(db);
            }
            if (oldVersion < 38 && newVersion >= 38) {
                Logger2.info(TAG, "onUpgrade add delay_use table and ignore_pkg table, app_usage table add status and "
                        + "isBackground");
                db.execSQL("ALTER TABLE app_usage ADD COLUMN status INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE app_usage ADD COLUMN isBackground INTEGER DEFAULT 0");
                // delay_use and ignore_pkg are created with their full column lists; step 41
                // checks ignore_count and ignore_stat again under guards.
                db.execSQL("CREATE TABLE IF NOT EXISTS delay_use (_id  INTEGER PRIMARY KEY,education_id TEXT,student_id TEXT,device_id TEXT,package_name TEXT,delay_data TEXT,delay_time INTEGER,delay_count INTEGER );");
                db.execSQL("CREATE TABLE IF NOT EXISTS ignore_pkg (_id  INTEGER PRIMARY KEY,education_id TEXT,student_id TEXT,device_id TEXT,package_name TEXT,ignore_count INTEGER,ignore_stat INTEGER,ignore_data TEXT );");
            }
            if (oldVersion < 39 && newVersion >= 39) {
                addAppContentRelationColumn(db);
                addSupportMinorsColumn(db);
            }

            if (oldVersion < 40 && newVersion >= 40) {
                // Version-40 step; lock_config has no primary key, so duplicate rows are possible
                // unless the writer prevents them.
                db.execSQL("CREATE TABLE IF NOT EXISTS lock_config (education_id INTEGER,userid LONG,during INTEGER,start_time LONG,end_time LONG,lock_status INTEGER,msg_id INTEGER,cloud_base_time LONG )");
            }
            if (oldVersion < 41 && newVersion >= 41) {
                // Version-41 step: adds app_time_temp, group_info_temp and restrict_stat, the same
                // definitions that onCreate uses.
                db.execSQL("CREATE TABLE IF NOT EXISTS app_time_temp (education_id INTEGER , userid INTEGER , package_name TEXT , time_total INTEGER , date TEXT);");
                db.execSQL("CREATE TABLE IF NOT EXISTS group_info_temp (education_id INTEGER , userid INTEGER , group_id INTEGER , time INTEGER , date TEXT);");
                db.execSQL("CREATE TABLE IF NOT EXISTS restrict_stat (education_id TEXT , userid TEXT , deviceId TEXT , cycleTime INTEGER , package_name TEXT , time INTEGER , groupId INTEGER);");
                // Each add has its own try, so a failure on one column is logged and the other is
                // still tried. columnExists sits outside the try, so a missing ignore_pkg throws
                // out to the outer catch.
                if (!columnExists(db, "ignore_pkg", "ignore_count")) {
                    try {
                        db.execSQL("ALTER TABLE ignore_pkg ADD COLUMN ignore_count INTEGER DEFAULT 0");
                    } catch (Exception e) {
                        Logger2.error(TAG, "updateImColum insert colum Exception" + e.getMessage());
                    }
                }
                if (!columnExists(db, "ignore_pkg", "ignore_stat")) {
                    try {
                        db.execSQL("ALTER TABLE ignore_pkg ADD COLUMN ignore_stat INTEGER DEFAULT 0");
                    } catch (Exception e) {
                        Logger2.error(TAG, "updateImColum insert colum Exception" + e.getMessage());
                    }
                }
            }
        } catch (SQLException e) {
            // Whichever catch fires, the steps after the failing statement are skipped for good:
            // the framework still stores newVersion and will not call onUpgrade again for that
            // range.
            Logger2.error(TAG, "onUpgrade -> SQLException " + e.getMessage());
        } catch (IllegalStateException e) {
            Logger2.error(TAG, "onUpgrade -> IllegalStateException" + e.getMessage());
        } catch (Exception e) {
            Logger2.error(TAG, "onUpgrade -> Exception" + e.getMessage());
        }
    }

    /**
     * Deletes every row from both account tables but leaves their schema as it is; a missing table
     * makes its DELETE throw to the caller.
     */
    private void clearAccountTables(SQLiteDatabase db) {
        db.execSQL("DELETE FROM BindingAccountDB");
        db.execSQL("DELETE FROM account_info");
    }

    /**
     * Checks whether table exists in the database.
     *
     * @param db        database to check in
     * @param tableName to check for
     * @return true if table exists in the database
     */
    public boolean tableExists(SQLiteDatabase db, String tableName) {
        // cursor starts as null so the finally block can pass it to CursorUtils.close whether or
        // not rawQuery succeeded.
        Cursor cursor = null;
        try {
            // LIMIT 0 reads no rows; preparing the statement is what fails when the table does not
            // exist.
            final String query = "SELECT * FROM " + tableName + " LIMIT 0";
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            // A SQLException from the missing table becomes the false result; the finally block
            // still runs before this return, and other exception types propagate to the caller.
            Logger2.error(TAG, "table " + tableName + " not exists !!!");
            return false;
        } finally {
            CursorUtils.close(cursor);
        }
        // Reached only when the query was prepared; for example, once step 28 has run,
        // tableExists(db, "study_duration") returns true.
        return true;
    }

    /**
     * Used by steps 18 and 21. It clears the bindings, drops children_location_data with all its
     * rows and recreates it with the current column list, including imId, then clears
     * account_info. Because account_info comes last, a failure there happens after the location
     * table has already been rebuilt.
     */
    private void resetLocationData(SQLiteDatabase db) {
        db.execSQL("DELETE FROM BindingAccountDB");
        db.execSQL("DROP TABLE IF EXISTS children_location_data");
        db.execSQL("CREATE TABLE IF NOT EXISTS children_location_data (_id  INTEGER PRIMARY KEY,parentId TEXT,usrId TEXT,imId TEXT,usrName TEXT,lng TEXT,lat TEXT,address TEXT,timeStamp INTEGER );");
        db.execSQL("DELETE FROM account_info");
    }

    /**
     * Type of sCallback; its single method is called at the end of onCreate, after the CREATE
     * statements have run or been skipped by a caught exception.
     */
    public interface OnFinishedListener {
        /**
         * Called after the database tables have been created.
         */
        void onUpgradeFinished();
    }
}
