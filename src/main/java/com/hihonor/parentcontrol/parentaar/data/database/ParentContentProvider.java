/*
 * Exposes a set of SQLite tables to other apps through content URIs, and adds a few named
 * operations through call(). The static addURI gives each table name a numeric code, and
 * getTableName turns a matched code back into that name. insert, bulkInsert, query, update and
 * delete each resolve the table that way, open the database through the helper built in onCreate,
 * and notify observers of the URI after a write. call() dispatches by method name to JSON export
 * bundles, raw SQL or SQL transactions, and the write paths notify the URIs listed in the extras.
 * addURI must have run with a non-null authority before any table operation, because uriMatcher
 * stays null until then.
 */
package com.hihonor.parentcontrol.parentaar.data.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.data.database.helper.BaseDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.MessageDbHelper;
import com.hihonor.parentcontrol.parentaar.exportdata.DataExportService;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@NBSInstrumented
public class ParentContentProvider extends ContentProvider {
    /**
     * Static and only assigned in addURI, so every provider instance shares it; until addURI
     * succeeds it is null, and calling match on it throws a NullPointerException.
     */
    private static UriMatcher uriMatcher;

    // 授权信息
    public static String AUTH = BaseDbHelper.authority;

    /**
     * 关联AUTH的URI
     */
    public static Uri AUTH_URI = Uri.parse("content://" + AUTH);

    /**
     * Set in onCreate; every database access in this class goes through it, and query uses the
     * writable database even though it only reads.
     */
    private SQLiteOpenHelper dbHelper;

    /**
     * Name passed to call(); the export JSON is returned under
     * METHOD_QUERY_NORMAL_DATA_RESULT_KEY.
     */
    public static final String METHOD_QUERY_NORMAL_DATA = "query_normal_data";

    /**
     * The ids under this key are only masked and logged; the export itself is built without them.
     */
    public static final String METHOD_QUERY_NORMAL_DATA_EXTRAS_KEY = "familyIds";

    public static final String METHOD_QUERY_NORMAL_DATA_RESULT_KEY = "nomal_data";

    /**
     * call() name whose extras supply familyIds, a look-back time and a command for the message
     * query.
     */
    public static final String METHOD_QUERY_NOTIFICATION = "query_notification";

    /**
     * For this method the SQL statement travels in call()'s arg parameter, not in the extras.
     */
    public static final String METHOD_EXEC_SQL = "exec_sql";
    /**
     * Extras key for a list of URI strings that get notified after an exec_sql or exec_transaction
     * write succeeds.
     */
    public static final String KEY_NEED_NOTIFY_URI_PATH = "need_notify_uri_path";
    public static final String METHOD_EXEC_TRANSACTION = "exec_transaction";
    public static final String KEY_TRANSACTION_SQL_LIST = "sql_list";

    /**
     * Same string as METHOD_QUERY_NORMAL_DATA_EXTRAS_KEY, but read here as a single String rather
     * than an array.
     */
    public static final String METHOD_NOTIFICATION_DATA_EXTRAS_KEY = "familyIds";
    /**
     * A duration in milliseconds that is subtracted from the current time to get the earliest
     * message time.
     */
    public static final String METHOD_NOTIFICATION_DATA_EXTRAS_KEY_TIME = "time";
    public static final String METHOD_NOTIFICATION_DATA_EXTRAS_KEY_COMMAND = "command";

    /**
     * Needs no extras; the result is returned under METHOD_NOTIFICATION_DATA_RESULT_KEY.
     */
    public static final String METHOD_QUERY_NEW_NOTIFICATION = "query_new_notification";

    public static final String METHOD_NOTIFICATION_DATA_RESULT_KEY = "notification";

    /**
     * Turns the map from queryNewMessageExport2, read through the readable database, into a JSON
     * string stored under the notification key.
     */
    private Bundle buildNewNotificationBundle() {
        Bundle bundle = new Bundle();
        Logger2.info("ParentContentProvider", "getNewMessageBundle");
        Map<String, Object> dataMap = MessageDbHelper.getInstance().queryNewMessageExport2(dbHelper.getReadableDatabase());
        String notificationResult = new JSONObject(dataMap).toString();
        bundle.putString(METHOD_NOTIFICATION_DATA_RESULT_KEY, notificationResult);
        return bundle;
    }

    /**
     * Runs one statement and always returns an empty Bundle, so the result carries no success or
     * failure status.
     */
    private Bundle execSql(String sql, Bundle extras) {
        // A null or empty statement returns before the database is opened.
        if (TextUtils.isEmpty(sql)) {
            return new Bundle();
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (database == null) {
            Logger2.error("ParentContentProvider", "setAppBelongToGroup -> Failed to getWritableDatabase");
            return new Bundle();
        }
        try {
            database.execSQL(sql);
            // Reached only if execSQL did not throw, so observers are notified only after the
            // statement has run.
            notifyDataChanged(extras);
        } catch (SQLiteException exception) {
            Logger2.error("ParentContentProvider", "setAppBelongToGroup -> SQLiteException");
        }
        return new Bundle();
    }

    @Nullable
    private Bundle execTransaction(Bundle extras) {
        if (extras == null) {
            return null;
        }
        ArrayList<String> stringList;
        try {
            // getStringArrayList can throw these index exceptions while reading a malformed extras
            // bundle; catching them ends the call with null instead of letting them escape.
            stringList = extras.getStringArrayList(KEY_TRANSACTION_SQL_LIST);
        } catch (ArrayIndexOutOfBoundsException exception) {
            Logger2.error("ParentContentProvider", "execTransaction -> extras getStringArrayList catch an ArrayIndexOutOfBoundsException");
            return null;
        } catch (IndexOutOfBoundsException exception) {
            Logger2.error("ParentContentProvider", "execTransaction -> extras getStringArrayList catch an IndexOutOfBoundsException");
            return null;
        }
        // A missing or empty list does no work, and no transaction is opened.
        if (stringList == null || stringList.size() == 0) {
            return null;
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (database == null) {
            Logger2.error("ParentContentProvider", "setAppBelongToGroup -> Failed to getWritableDatabase");
            return null;
        }
        try {
            database.beginTransaction();
            for (String sql : stringList) {
                database.execSQL(sql);
            }
            // Reached only when every statement ran without throwing; if any statement throws, the
            // rest are skipped and this mark is never set.
            database.setTransactionSuccessful();
            notifyDataChanged(extras);
        } catch (SQLiteException exception) {
            Logger2.error("ParentContentProvider", "setAppBelongToGroup -> SQLiteException");
        } catch (Exception e) {
            Logger2.error("ParentContentProvider", "setAppBelongToGroup -> Exception");
        } finally {
            // Commits if the transaction was marked successful, otherwise rolls back every
            // statement in the list.
            database.endTransaction();
        }
        return null;
    }

    @Nullable
    private String getTableName(int match) {
        switch (match) {
            case 1:
                return "PlaceAlarmDB";
            case 2:
                return "children_location_data";
            case 3:
                return "BindingAccountDB";
            case 4:
                return "account_info";
            case 5:
                return "time_rules";
            case 6:
                return "phone_usage";
            case 7:
                return "strategy_result";
            case 8:
                return "app_usage";
            case 9:
                return "app_list";
            case 10:
                return "deactivation_time";
            case 11:
                return "web_list";
            case 12:
                return "app_time";
            case 13:
                return "group_info";
            case 14:
                return "switch_info";
            case 15:
                return "bedtime_table";
            case 16:
                return "rating_info";
            case 17:
                return "GeofenceDB";
            case 18:
                return "message";
            case 19:
                return "app_usage_track";
            case 20:
                return "sight_protect";
            case 21:
                return "eye_month_stat";
            case 22:
                return "study_calendar";
            case 23:
                return "study_duration";
            case 24:
                return "concentration_record";
            case 25:
                return "focus_time";
            case 26:
                return "not_focus_record";
            case 27:
                return "key_action";
            case 28:
                return "delay_use";
            case 29:
                return "ignore_pkg";
            case 30:
                return "lock_config";
            case 31:
                return "app_time_temp";
            case 32:
                return "group_info_temp";
            case 33:
                return "restrict_stat";
            default:
                Logger2.warn("ParentContentProvider", "getTableByCode ->> get unknow match code: " + match);
                return null;
        }
    }

    /**
     * Replaces the matcher with a new one for the current BaseDbHelper.authority and registers
     * each table name as a one-segment path with its code. With a null authority it returns early
     * and leaves any earlier matcher in place. AUTH and AUTH_URI are read once when the class
     * loads, so unlike the matcher they keep whatever authority held at that time.
     */
    public static void addURI() {
        if (BaseDbHelper.authority == null) {
            return;
        }
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(BaseDbHelper.authority, "PlaceAlarmDB", 1);
        uriMatcher.addURI(BaseDbHelper.authority, "children_location_data", 2);
        uriMatcher.addURI(BaseDbHelper.authority, "BindingAccountDB", 3);
        uriMatcher.addURI(BaseDbHelper.authority, "account_info", 4);
        uriMatcher.addURI(BaseDbHelper.authority, "time_rules", 5);
        uriMatcher.addURI(BaseDbHelper.authority, "phone_usage", 6);
        uriMatcher.addURI(BaseDbHelper.authority, "strategy_result", 7);
        uriMatcher.addURI(BaseDbHelper.authority, "app_usage", 8);
        // Registration order doesn't matter: each exact path maps to its own code, so these can
        // sit out of numeric order.
        uriMatcher.addURI(BaseDbHelper.authority, "delay_use", 28);
        uriMatcher.addURI(BaseDbHelper.authority, "ignore_pkg", 29);
        uriMatcher.addURI(BaseDbHelper.authority, "app_list", 9);
        uriMatcher.addURI(BaseDbHelper.authority, "deactivation_time", 10);
        uriMatcher.addURI(BaseDbHelper.authority, "web_list", 11);
        uriMatcher.addURI(BaseDbHelper.authority, "app_time", 12);
        uriMatcher.addURI(BaseDbHelper.authority, "group_info", 13);
        uriMatcher.addURI(BaseDbHelper.authority, "switch_info", 14);
        uriMatcher.addURI(BaseDbHelper.authority, "bedtime_table", 15);
        uriMatcher.addURI(BaseDbHelper.authority, "rating_info", 16);
        uriMatcher.addURI(BaseDbHelper.authority, "GeofenceDB", 17);
        uriMatcher.addURI(BaseDbHelper.authority, "message", 18);
        uriMatcher.addURI(BaseDbHelper.authority, "app_usage_track", 19);
        uriMatcher.addURI(BaseDbHelper.authority, "sight_protect", 20);
        uriMatcher.addURI(BaseDbHelper.authority, "eye_month_stat", 21);
        uriMatcher.addURI(BaseDbHelper.authority, "study_calendar", 22);
        uriMatcher.addURI(BaseDbHelper.authority, "study_duration", 23);
        uriMatcher.addURI(BaseDbHelper.authority, "concentration_record", 24);
        uriMatcher.addURI(BaseDbHelper.authority, "lock_config", 30);

        uriMatcher.addURI(BaseDbHelper.authority, "focus_time", 25);
        uriMatcher.addURI(BaseDbHelper.authority, "not_focus_record", 26);
        uriMatcher.addURI(BaseDbHelper.authority, "key_action", 27);
        uriMatcher.addURI(BaseDbHelper.authority, "app_time_temp", 31);
        uriMatcher.addURI(BaseDbHelper.authority, "group_info_temp", 32);
        uriMatcher.addURI(BaseDbHelper.authority, "restrict_stat", 33);
    }

    /**
     * Builds a JSON object with errorCode 0, the requested familyId string and the list from
     * queryMessageExport. The lower time bound is now minus the "time" extra; for example, time
     * 3600000 at now 10000000 gives 6400000. A missing time reads as 0, so the bound becomes the
     * current time.
     */
    private Bundle getNotificationBundle(@Nullable Bundle extras) {
        Bundle bd = new Bundle();
        if (extras == null) {
            Logger2.error("ParentContentProvider", "getMessageBundle extras is null");
            return bd;
        }
        Map<String, Object> dataMap = new HashMap<String, Object>();
        String notificationFamilyIds = extras.getString(METHOD_NOTIFICATION_DATA_EXTRAS_KEY);
        long date = System.currentTimeMillis() - extras.getLong(METHOD_NOTIFICATION_DATA_EXTRAS_KEY_TIME);
        String command = extras.getString(METHOD_NOTIFICATION_DATA_EXTRAS_KEY_COMMAND);
        Logger2.info("ParentContentProvider",
                "getMessageBundle:notificationFamilyIds->" + StringUtils2.maskDefault(notificationFamilyIds) +
                        ",date->" + date + ",command->" + command);
        List<Map<String, Object>> messageList
                = MessageDbHelper.getInstance()
                .queryMessageExport(dbHelper.getReadableDatabase(), notificationFamilyIds, date, command);
        // errorCode is 0 whenever extras are present, even if the list is empty.
        dataMap.put("errorCode", 0);
        dataMap.put("familyId", notificationFamilyIds);
        dataMap.put("list", messageList);
        String notificationResult = new JSONObject(dataMap).toString();
        bd.putString(METHOD_NOTIFICATION_DATA_RESULT_KEY, notificationResult);
        return bd;
    }

    @NonNull
    private Bundle getNormalDataBundle(@Nullable Bundle extras) {
        Bundle bundle = new Bundle();
        if (extras == null) {
            Logger2.error("ParentContentProvider", "getQueryNormalDataBundle extras is null");
            return bundle;
        }
        // The id array is logged only in masked form, and this is its only use here.
        Logger2.info("ParentContentProvider", "getQueryNormalDataBundle parament :" + StringUtils2.maskAll(extras.getCharSequenceArray(METHOD_QUERY_NORMAL_DATA_EXTRAS_KEY)));
        // The export JSON comes from the shared export task and doesn't depend on anything in the
        // extras.
        bundle.putString(METHOD_QUERY_NORMAL_DATA_RESULT_KEY, DataExportService.getExportTask().buildExportJson());
        return bundle;
    }

    /**
     * Parses each non-empty string in the need_notify_uri_path list as a URI and notifies its
     * observers. Missing extras, a missing or empty list, or a list that can't be read are logged,
     * and nothing is notified.
     */
    private void notifyDataChanged(Bundle extras) {
        if (extras == null) {
            Logger2.warn("ParentContentProvider", "notifyDataChangedFromCallMethod -> extras is null");
            return;
        }
        ArrayList<String> stringList;
        try {
            stringList = extras.getStringArrayList(KEY_NEED_NOTIFY_URI_PATH);
        } catch (ArrayIndexOutOfBoundsException exception) {
            Logger2.error(
                    "ParentContentProvider",
                    "notifyDataChangedFromCallMethod -> extras getStringArrayList catch an ArrayIndexOutOfBoundsException");
            return;
        } catch (IndexOutOfBoundsException exception) {
            Logger2.error(
                    "ParentContentProvider",
                    "notifyDataChangedFromCallMethod -> extras getStringArrayList catch an IndexOutOfBoundsException");
            return;
        }
        if (stringList == null || stringList.size() == 0) {
            Logger2.warn("ParentContentProvider", "notifyDataChangedFromCallMethod -> empty uri path list");
            return;
        }
        for (String path : stringList) {
            // Empty entries are skipped one by one, so one blank path doesn't stop the others from
            // being notified.
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            Uri uri = Uri.parse(path);
            if (uri == null) {
                continue;
            }
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Inserts all rows in one transaction and returns values.length after notifying the URI; for
     * example, three rows that all insert return 3. If any insert yields a row id of 0 or less,
     * the method returns 0 before setTransactionSuccessful, and the finally block's endTransaction
     * rolls back the rows already inserted.
     */
    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        if (values == null || values.length <= 0) {
            Logger2.error("ParentContentProvider", "bulkInsert: Invalid values");
            return 0;
        }

        if (uri == null) {
            Logger2.error("ParentContentProvider", "bulkInsert: Invalid uri");
            return 0;
        }

        // The URI must match exactly one of the paths registered in addURI; otherwise nothing is
        // written.
        String tableName = getTableName(uriMatcher.match(uri));
        if (tableName == null) {
            Logger2.warn("ParentContentProvider", "bulkInsert: Invalid uri = " + uri);
            return 0;
        }

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (database == null) {
            Logger2.error("ParentContentProvider", "bulkInsert: Failed to getWritableDatabase, uri = " + uri);
            return 0;
        }
        database.beginTransaction();
        try {
            for (ContentValues value : values) {
                long rowId = database.insert(tableName, null, value);
                // SQLiteDatabase.insert returns -1 on failure instead of throwing, so this check
                // is what catches a rejected row.
                if (rowId <= 0) {
                    return 0;
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLException exception) {
            Logger2.error("ParentContentProvider", "bulkInsert failed.SQLException error!");
        } finally {
            database.endTransaction();
        }
        // Runs after endTransaction, so observers are notified only once the transaction has
        // ended.
        getContext().getContentResolver().notifyChange(uri, null);

        return values.length;
    }

    @Override
    @Nullable
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        NBSRunnableInstrumentation.preRunMethod(this);
        Logger2.warn("ParentContentProvider", "call : " + method);
        // Checked even though the parameter is annotated NonNull, so a null name is logged and
        // answered with null.
        if (method == null) {
            Logger2.error("ParentContentProvider", "call method null");
            NBSRunnableInstrumentation.sufRunMethod(this);
            return null;
        }
        Bundle result;
        switch (method) {
            case METHOD_QUERY_NORMAL_DATA:
                result = getNormalDataBundle(extras);
                break;
            case METHOD_EXEC_SQL:
                // arg holds the SQL text; the extras supply only the URIs to notify.
                result = execSql(arg, extras);
                break;
            case METHOD_QUERY_NOTIFICATION:
                result = getNotificationBundle(extras);
                break;
            case METHOD_EXEC_TRANSACTION:
                result = execTransaction(extras);
                break;
            case METHOD_QUERY_NEW_NOTIFICATION:
                result = buildNewNotificationBundle();
                break;
            default:
                Logger2.warn("ParentContentProvider", "unkown method :" + method);
                result = super.call(method, arg, extras);
                break;
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }

    @Override
    public int delete(Uri uri, @Nullable String arg1, @Nullable String[] arg2) {
        String tableName = getTableName(uriMatcher.match(uri));
        if (tableName == null) {
            Logger2.warn("ParentContentProvider", "delete: Invalid uri = " + uri);
            return 0;
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (database == null) {
            Logger2.error("ParentContentProvider", "delete: Failed to getWritableDatabase, uri = " + uri);
            return 0;
        }
        int count = database.delete(tableName, arg1, arg2);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    @Nullable
    public String getType(Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(Uri uri, @Nullable ContentValues values) {
        // Null or empty values are rejected before the URI is even matched.
        if (values == null || values.size() <= 0) {
            Logger2.error("ParentContentProvider", "insert: Invalid values");
            return null;
        }

        if (uri == null) {
            Logger2.error("ParentContentProvider", "insert: Invalid uri");
            return null;
        }

        String tableName = getTableName(uriMatcher.match(uri));
        if (tableName == null) {
            Logger2.warn("ParentContentProvider", "insert: Invalid uri = " + uri);
            return null;
        }

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (database == null) {
            Logger2.error("ParentContentProvider", "insert: Failed to getWritableDatabase, uri = " + uri);
            return null;
        }

        long rowId = database.insert(tableName, null, values);
        Uri resultUri = Uri.withAppendedPath(uri, String.valueOf(rowId));

        getContext().getContentResolver().notifyChange(uri, null);
        return resultUri;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DbHelper(getContext());
        return true;
    }

    @Override
    @Nullable
    public Cursor query(
            Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs,
            @Nullable String sortOrder) {
        String tableName = getTableName(uriMatcher.match(uri));
        if (tableName == null) {
            Logger2.warn("ParentContentProvider", "query: Invalid uri = " + uri);
            return null;
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (database == null) {
            Logger2.error("ParentContentProvider", "query: Failed to getWritableDatabase, uri = " + uri);
            return null;
        }
        database.getVersion();
        return database.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        String tableName = getTableName(uriMatcher.match(uri));
        if (tableName == null) {
            Logger2.warn("ParentContentProvider", "update: Invalid uri = " + uri);
            return 0;
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (database == null) {
            Logger2.error("ParentContentProvider", "update: Failed to getWritableDatabase, uri = " + uri);
            return 0;
        }
        int rowId = database.update(tableName, values, selection, selectionArgs);
        // Observers are notified on every call, even when no rows were changed.
        getContext().getContentResolver().notifyChange(uri, null); // 通知ContentObserver，触发其onChange方法
        return rowId;
    }
}
