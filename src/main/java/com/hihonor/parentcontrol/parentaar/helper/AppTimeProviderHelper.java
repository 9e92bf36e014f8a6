/*
 * Reads and writes per-app time-limit rows of the app_time table through the ContentResolver, at
 * the content URI held by AppTime, for one child scope. Most methods pick rows the same way: when
 * imId is non-empty, rows match that imId alone; otherwise they match studentId with a null imId,
 * so the two scopes never overlap. Single-row reads, deletes and updates use selection arguments.
 * The batch methods instead build escaped SQL text and pass it to the provider's call method,
 * together with the URI paths to notify. A shared read-write lock guards two reads and the
 * single-row update, and queryAppTime and updateAllAppTimeToDefault can insert default rows as a
 * side effect.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.data.AppTime;
import com.hihonor.parentcontrol.parentaar.data.database.ParentContentProvider;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.AppInfoTable;
import com.hihonor.parentcontrol.parentaar.datastructure.AppLimitInfo;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CursorUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Holds only static members; the lock below is its only shared state besides the provider's data.
 */
public class AppTimeProviderHelper {
    private static final String TAG = "AppTimeProviderHelper";

    /**
     * The read lock is taken by parseSettingAppTimes and queryAllAppTimes and the write lock by
     * updateAppTime. ReentrantReadWriteLock does not upgrade a held read lock to a write lock, so
     * a thread holding the read lock must not call updateAppTime or it will block on itself.
     */
    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    // 原地去重，保留元素首次出现的顺序
    public static List<String> removeDuplicates(List<String> list) {
        // Lists of size zero or one come back untouched, so they need not be mutable; a null list
        // throws NullPointerException here.
        if (list.size() < 2) {
            return list;
        }

        // The set records names already seen. add returns false for a repeat, so only first
        // occurrences reach newList. Example: [a, b, a, c] becomes [a, b, c].
        Set<String> set = new HashSet<>();
        List<String> newList = new ArrayList<>();
        for (String element : list) {
            if (set.add(element)) {
                newList.add(element);
            }
        }

        // The caller's list is refilled instead of newList being returned, so the same instance
        // comes back; the list must support clear and addAll, and every other holder of it sees
        // the change.
        list.clear();
        list.addAll(newList);
        return list;
    }

    public static List<String> getActiveAppList(Context con, String studentId, String imId) {
        // Starts from the packages whose app_time rows have status 1 in the scope, then keeps only
        // those the app-list database also marks active.
        List<String> totalAppList = queryStatusOnAppList(con, studentId, imId);
        List<String> activeAppList = new ArrayList<>(0);
        for (String packageID : totalAppList) {
            AppInfoTable appInfoTable = AppListDbHelper.getInstance()
                    .getAppInfoByPackage(packageID);
            // A package with no AppInfoTable entry is dropped, as is any whose status there is not
            // 1; the order of totalAppList is kept.
            if (appInfoTable != null && appInfoTable.getStatus() == 1) {
                activeAppList.add(packageID);
            }
        }
        return activeAppList;
    }

    public static List<AppLimitInfo.AppTimeJson> parseSettingAppTimes(Context con, String studentId,
            String imId) {
        Logger2.debug(TAG, "parseSettingAppTimes -> studentId: " + studentId + ", imId: " + imId);
        // Held across the query and the conversion, so updateAppTime, which needs the write lock,
        // waits until this method finishes.
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        readLock.lock();
        try {
            List<AppLimitInfo.AppTimeJson> timeJsons = new ArrayList<>();
            // An empty studentId is rejected here even when imId is set, unlike the methods below
            // that accept either id.
            if (con == null || TextUtils.isEmpty(studentId)) {
                Logger2.error(TAG, "parseSettingAppTimes -> get illegal params");
                return timeJsons;
            }

            // Only group 0 is read; rows of other groups never reach the result of this method.
            Map<String, AppTime> map = queryAppTimesByGroupId(con, studentId, imId, 0);
            if (map == null || map.isEmpty()) {
                Logger2.warn(TAG, "map null");
                return timeJsons;
            }
            Logger2.warn(TAG, "map size:" + map.size());
            for (AppTime entry : map.values()) {
                if (entry == null) {
                    continue;
                }
                int type = entry.getType();
                int status = entry.getStatus();
                // Rows of type 1 with status 0 are left out and every other combination is kept.
                // Example: type 1 status 1 is kept, type 0 status 0 is kept, type 1 status 0 is
                // skipped.
                if (type == 1 && status == 0) {
                    continue;
                }

                String packageName = entry.getPackageName();
                int timeLen = entry.getTimeTotal();

                // Only package name, type and total limit are copied; usage, day and group id are
                // not carried into the JSON object.
                AppLimitInfo.AppTimeJson appTimeJson = new AppLimitInfo.AppTimeJson();
                appTimeJson.setPackageName(packageName);
                appTimeJson.setType(type);
                appTimeJson.setLimitTime(timeLen);
                timeJsons.add(appTimeJson);
            }

            return timeJsons;
        } finally {
            readLock.unlock();
        }
    }

    public static List<String> queryStatusOnAppList(Context con, String studentId, String imId) {
        // Also serves as the empty result on each early exit.
        List<String> appList = new ArrayList<>(0);

        String where;
        String[] whereArgs;
        // studentId is required even though the imId branch below filters on imId alone.
        if (TextUtils.isEmpty(studentId)) {
            Logger2.error(TAG, "queryRestrictedAppList -> get null context or empty student id");
            return appList;
        } else if (!TextUtils.isEmpty(imId)) {
            where = "imId = ? and status = 1";
            // With imId set, studentId is not part of the filter; only rows with status 1 are
            // listed.
            whereArgs = new String[] {imId};
        } else {
            where = "studentId = ? and status = 1 and imId is null";
            whereArgs = new String[] {studentId};
        }

        // A null context is checked only after the selection is built, and it leads to an empty
        // list rather than an early return, so the size log and package filter below still run.
        if (con == null) {
            Logger2.warn(TAG, "queryAppListBySelection failed for con null");
        } else {
            Cursor cursor = null;
            try {
                // The projection is null, so every column comes back, but only package_name is
                // read.
                cursor = con.getContentResolver().query(getAppTimeUri(), null, where, whereArgs, null);
                if (cursor == null) {
                    Logger2.warn(TAG, "queryAppListBySelection failed for cursor null");
                } else {
                    // moveToFirst followed by moveToNext visits each row once; an empty cursor
                    // leaves the list empty, and repeated package names are kept.
                    if (cursor.moveToFirst()) {
                        appList.add(cursor.getString(
                                cursor.getColumnIndex("package_name")));
                        while (cursor.moveToNext()) {
                            appList.add(cursor.getString(
                                    cursor.getColumnIndex("package_name")));
                        }
                    }
                }
            } catch (SQLException exception) {
                // Query failures are logged and swallowed; rows read before the error stay in the
                // result.
                Logger2.error(TAG, "queryAppListBySelection : sql exception");
            } catch (IllegalStateException exception) {
                Logger2.error(TAG, "queryAppListBySelection: IllegalStateException");
            } catch (CursorIndexOutOfBoundsException exception) {
                Logger2.error(TAG, "queryAppListBySelection -> CursorIndexOutOfBoundsException");
            } finally {
                // Closes the cursor on every path, including after a caught exception.
                CursorUtils.closeCursor(cursor);
            }
        }

        Logger2.debug(TAG, "queryAppListBySelection -> get list size:" + appList.size());

        // Drops the entry equal to this package string. List.remove(Object) removes only the first
        // match, so a second copy would remain.
        if (appList.contains("com.hihonor.parentcontrol")) {
            appList.remove("com.hihonor.parentcontrol");
            Logger2.error(TAG, "Why does the child package name exist?");
        }
        return appList;
    }

    /**
     * Same lookup as queryStatusOnAppList, but it selects rows of type 0 regardless of status and
     * filters no package name out.
     */
    public static List<String> queryRestrictedAppList(Context con, String studentId, String imId) {
        List<String> appList = new ArrayList<>(0);

        String where;
        String[] whereArgs;
        if (TextUtils.isEmpty(studentId)) {
            Logger2.error(TAG, "queryRestrictedAppList -> get null context or empty student id");
            return appList;
        } else if (!TextUtils.isEmpty(imId)) {
            where = "imId = ? and type = 0";
            whereArgs = new String[] {imId};
        } else {
            where = "studentId = ? and type = 0 and imId is null";
            whereArgs = new String[] {studentId};
        }

        if (con == null) {
            Logger2.warn(TAG, "queryAppListBySelection failed for con null");
        } else {
            Cursor cursor = null;
            try {
                cursor = con.getContentResolver().query(getAppTimeUri(), null, where, whereArgs, null);
                if (cursor == null) {
                    Logger2.warn(TAG, "queryAppListBySelection failed for cursor null");
                } else {
                    if (cursor.moveToFirst()) {
                        appList.add(cursor.getString(
                                cursor.getColumnIndex("package_name")));
                        while (cursor.moveToNext()) {
                            appList.add(cursor.getString(
                                    cursor.getColumnIndex("package_name")));
                        }
                    }
                }
            } catch (SQLException exception) {
                Logger2.error(TAG, "queryAppListBySelection : sql exception");
            } catch (IllegalStateException exception) {
                Logger2.error(TAG, "queryAppListBySelection: IllegalStateException");
            } catch (CursorIndexOutOfBoundsException exception) {
                Logger2.error(TAG, "queryAppListBySelection -> CursorIndexOutOfBoundsException");
            } finally {
                CursorUtils.closeCursor(cursor);
            }
        }

        Logger2.debug(TAG, "queryAppListBySelection -> get list size:" + appList.size());
        return appList;
    }

    /**
     * Maps each package in the scope to its type column; either id is enough, and imId takes
     * precedence.
     */
    public static Map<String, Integer> queryAppTypes(Context con, String studentId, String imId) {
        Map<String, Integer> appsTypes = new HashMap<>();

        if (con == null || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.error(TAG, "queryAppsTypes -> null context or empty student id.");
            return appsTypes;
        }

        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(imId)) {
            selection = "imId = ?";
            selectionArgs = new String[] {imId};
        } else {
            selection = "studentId = ? and imId is null";
            selectionArgs = new String[] {studentId};
        }

        Cursor cursor = null;
        try {
            cursor = con.getContentResolver().query(getAppTimeUri(), null, selection, selectionArgs, null);
            if (cursor == null) {
                return appsTypes;
            }

            // A fresh cursor sits before the first row, so moveToNext alone visits every row. If a
            // package appears twice, the later row's type wins.
            while (cursor.moveToNext()) {
                appsTypes.put(
                        cursor.getString(cursor.getColumnIndex("package_name")),
                        cursor.getInt(cursor.getColumnIndex("type")));
            }
        } catch (SQLException exception) {
            // Only SQLException and IllegalStateException are caught here; other runtime
            // exceptions reach the caller, with the cursor still closed by finally.
            Logger2.error(TAG, "getTopAppTypeId -> sql exception");
        } catch (IllegalStateException exception) {
            Logger2.error(TAG, "getTopAppTypeId -> IllegalStateException");
        } finally {
            CursorUtils.closeCursor(cursor);
        }

        return appsTypes;
    }

    /**
     * Deletes one package's row in the scope. No exception is caught, so provider errors reach the
     * caller.
     */
    public static void deleteAppTime(Context context, String packageName, String studentId,
            String imId) {
        if (context == null || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.error(TAG, "delTimeLimit -> get null params");
            return;
        }
        String where;
        String[] whereArgs;
        if (!TextUtils.isEmpty(imId)) {
            where = "package_name=? and imId=?";
            whereArgs = new String[] {packageName, imId};
        } else {
            where = "package_name=? and studentId =? and imId is null";
            whereArgs = new String[] {packageName, studentId};
        }

        // The returned count is only logged; it is zero when the package had no row in the scope.
        int count = context.getContentResolver().delete(getAppTimeUri(), where, whereArgs);
        Logger2.debug(TAG, "delTimeLimit -> app:" + packageName + " deleted. count:" + count);
    }

    /**
     * Returns every row of the scope keyed by package name; invalid input gives a new empty map
     * rather than null.
     */
    public static Map<String, AppTime> queryAllAppTimes(Context con, String studentId, String imId) {
        if (con == null || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.error(TAG, "queryAppTimesByGroupId -> get illegal params");
            return new HashMap<>();
        }

        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(imId)) {
            selection = "imId = ?";
            selectionArgs = new String[] {imId};
        } else {
            selection = "studentId = ? and imId is null";
            selectionArgs = new String[] {studentId};
        }
        Logger2.debug(TAG, "queryAllAppTimes ");
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        readLock.lock();
        try {
            // queryAll runs inside the read lock, so updateAppTime cannot write while this cursor
            // is being read.
            return queryAll(con, selection, selectionArgs);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Inserts one row per AppTime by building literal INSERT statements rather than ContentValues,
     * so the whole batch goes to the provider in one call.
     */
    public static void batchAddAppTime(Context context, Collection<AppTime> appTimes,
            String studentId, String imId) {
        Logger2.debug(TAG, "batchAddAppTime -> studentId: " + studentId + ", imId: " + imId);
        if (context == null || appTimes == null || appTimes.isEmpty()) {
            Logger2.error(TAG, "batchAddAppTime -> get null context or groupInfos");
            return;
        }
        Logger2.debug(TAG, "batchAddAppTime -> appTimes size: " + appTimes.size());
        ArrayList<String> sqls = new ArrayList<>();
        for (AppTime entry : appTimes) {
            // Column order here must match the VALUES order below: package_name, time_total,
            // status, type, group_id, studentId, imId, day, time_usage, usage_date, deviceId.
            StringBuilder insertSql = new StringBuilder();
            insertSql.append("INSERT INTO ");
            insertSql.append("app_time");
            insertSql.append(" (");
            insertSql.append("package_name");
            insertSql.append(", ");
            insertSql.append("time_total");
            insertSql.append(", ");
            insertSql.append("status");
            insertSql.append(", ");
            insertSql.append("type");
            insertSql.append(", ");
            insertSql.append("group_id");
            insertSql.append(", ");
            insertSql.append("studentId");
            insertSql.append(", ");
            insertSql.append("imId");
            insertSql.append(", ");
            insertSql.append("day");
            insertSql.append(", ");
            insertSql.append("time_usage");
            insertSql.append(", ");
            insertSql.append("usage_date");
            insertSql.append(", ");
            insertSql.append("deviceId");
            insertSql.append(") ");
            insertSql.append("VALUES (");
            // sqlEscapeString wraps text in single quotes and doubles any inner quote, while
            // String.valueOf turns a null into the text null before quoting. Numbers are appended
            // unquoted.
            insertSql.append(DatabaseUtils.sqlEscapeString(String.valueOf(entry.getPackageName())))
                    .append(", ");
            insertSql.append(entry.getTimeTotal()).append(", ");
            insertSql.append(entry.getStatus()).append(", ");
            insertSql.append(entry.getType()).append(", ");
            insertSql.append(entry.getGroupId()).append(", ");
            // The studentId written is the method argument, not the entry's own value, so every
            // row in the batch gets the same scope.
            insertSql.append(DatabaseUtils.sqlEscapeString(String.valueOf(studentId))).append(", ");
            // An empty or null imId becomes SQL NULL, which matches the imId is null filter the
            // readers use for the student scope.
            if (!TextUtils.isEmpty(imId)) {
                insertSql.append(DatabaseUtils.sqlEscapeString(imId)).append(", ");
            } else {
                insertSql.append("NULL").append(", ");
            }

            insertSql.append(DatabaseUtils.sqlEscapeString(String.valueOf(entry.getDay()))).append(", ");
            insertSql.append(entry.getTimeUsage()).append(", ");
            insertSql.append(DatabaseUtils.sqlEscapeString(String.valueOf(entry.getUsageDate())))
                    .append(", ");
            // deviceId is written as an empty string literal.
            insertSql.append("''");
            insertSql.append(");");
            sqls.add(insertSql.toString());
        }
        // Statements go under sql_list and the AppTime path under need_notify_uri_path; the call
        // passes both to the provider under the method name exec_transaction with a null argument.
        Bundle result = new Bundle();
        ArrayList<String> pathList = new ArrayList<>(0);
        pathList.add(AppTime.contentUriPath);
        result.putStringArrayList("sql_list", sqls);
        result.putStringArrayList("need_notify_uri_path", pathList);
        context.getContentResolver().call(ParentContentProvider.AUTH_URI, "exec_transaction",
                null, result);
    }

    /**
     * Builds one UPDATE per entry that rewrites time_total, type, status and group_id for that
     * package in the scope, and sends them all in one exec_transaction call. Usage fields, day and
     * the ids are left untouched.
     */
    public static void batchUpdateAppTime(Context context, Collection<AppTime> appTimes,
            String studentId, String imId) {
        Logger2.debug(TAG, "batchUpdateAppTime -> studentId: " + studentId + ", imId: " + imId);
        if (context == null || appTimes == null || appTimes.isEmpty()) {
            Logger2.error(TAG, "batchaddGroupInfo -> get null context or groupInfos");
            return;
        }
        Logger2.debug(TAG, "batchUpdateAppTime -> appTimes size: " + appTimes.size());
        ArrayList<String> sqls = new ArrayList<>();
        for (AppTime entry : appTimes) {
            StringBuilder updateSql = new StringBuilder();
            updateSql.append("UPDATE ");
            updateSql.append("app_time");
            updateSql.append(" SET ");
            updateSql.append("time_total").append("=");
            updateSql.append(entry.getTimeTotal()).append(", ");
            updateSql.append("type").append("=");
            updateSql.append(entry.getType()).append(", ");
            updateSql.append("status").append("=");
            updateSql.append(entry.getStatus()).append(", ");
            updateSql.append("group_id").append("=");
            updateSql.append(entry.getGroupId()).append(" ");

            updateSql.append("WHERE ");

            // The WHERE clause follows the scope rule. Example for studentId s1, no imId and
            // package p: UPDATE app_time SET ... WHERE studentId='s1' AND imId IS NULL AND
            // package_name='p';
            if (!TextUtils.isEmpty(imId)) {
                updateSql.append("imId").append("=").append(DatabaseUtils.sqlEscapeString(imId))
                        .append(" ");
            } else {
                updateSql.append("studentId").append("=")
                        .append(DatabaseUtils.sqlEscapeString(String.valueOf(studentId)))
                        .append(" ");
                updateSql.append("AND ").append("imId").append(" IS NULL ");
            }

            // A package with no existing row in the scope matches nothing, so no row is created by
            // this method.
            updateSql.append("AND ").append("package_name").append("=")
                    .append(DatabaseUtils.sqlEscapeString(String.valueOf(entry.getPackageName())))
                    .append(";");
            sqls.add(updateSql.toString());
        }
        Bundle result = new Bundle();
        result.putStringArrayList("sql_list", sqls);
        ArrayList<String> pathList = new ArrayList<>(0);
        pathList.add(AppTime.contentUriPath);
        result.putStringArrayList("need_notify_uri_path", pathList);
        context.getContentResolver().call(ParentContentProvider.AUTH_URI, "exec_transaction",
                null, result);
    }

    /**
     * Deletes all listed packages of the scope with one DELETE ... IN statement, sent through the
     * provider's exec_sql method with the SQL as the call's argument.
     */
    public static void batchDeleteAppTime(Context context, Set<String> appTimes, String studentId,
            String imId) {
        Logger2.debug(TAG, "batchDeleteAppTime -> studentId: " + studentId + ", imId: " + imId);
        if (context == null || appTimes == null || appTimes.isEmpty()) {
            Logger2.error(TAG, "batchDeleteAppTime -> get null context or appTimes");
            return;
        }
        Logger2.debug(TAG, "batchDeleteAppTime -> appTimes size: " + appTimes.size());
        Logger2.debug(TAG, "batchDeleteAppTime -> appTimes: " + appTimes);
        // buildDeleteAppTimeSql returns an empty string when both ids are empty, and that stops
        // the call here, since this method does not check the ids itself.
        String sql = buildDeleteAppTimeSql(appTimes, studentId, imId);
        if (sql == null || sql.length() == 0) {
            Logger2.error(TAG, "batchDeleteGroupInfo -> get empty sql");
            return;
        }
        Bundle result = new Bundle();
        ArrayList<String> pathList = new ArrayList<>(0);
        pathList.add(AppTime.contentUriPath);
        result.putStringArrayList("need_notify_uri_path", pathList);
        context.getContentResolver().call(ParentContentProvider.AUTH_URI, "exec_sql", sql,
                result);
    }

    /**
     * Deletes every row of the scope. true means the delete ran without SQLiteException, not that
     * any row existed; other exceptions are not caught.
     */
    public static boolean deleteAppTimes(Context con, String studentId, String imId) {
        if (con == null || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.error(TAG, "queryAppTimeStatusOn -> get null context or studentId");
            return false;
        }

        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(imId)) {
            selection = "imId = ?";
            selectionArgs = new String[] {imId};
        } else {
            selection = "studentId =? and imId is null";
            selectionArgs = new String[] {studentId};
        }

        try {
            con.getContentResolver().delete(getAppTimeUri(), selection, selectionArgs);
            return true;
        } catch (SQLiteException exception) {
            Logger2.error(TAG, "delTimeLimitDataInDb -> SQLiteException");
            return false;
        }
    }

    /**
     * Maps each package of the scope to its group_id; a repeated package keeps the value from the
     * last row read.
     */
    public static Map<String, Integer> queryGroupIdsByPackage(Context con, String studentId,
            String imId) {
        Map<String, Integer> packageGroups = new HashMap<>(0);
        if (con == null || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.error(TAG, "queryAllAppInGroup -> get null context or empty student id");
            return packageGroups;
        }

        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(imId)) {
            selection = "imId = ?";
            selectionArgs = new String[] {imId};
        } else {
            selection = "studentId =? and imId is null";
            selectionArgs = new String[] {studentId};
        }

        Cursor cursor = null;
        try {
            cursor = con
                    .getContentResolver().query(getAppTimeUri(), null, selection, selectionArgs, null);
            // moveToFirst doubles as the empty check, so the do-while body runs only on a valid
            // row.
            if (cursor == null || !cursor.moveToFirst()) {
                return packageGroups;
            }

            do {
                packageGroups.put(
                        cursor.getString(cursor.getColumnIndex("package_name")),
                        cursor.getInt(cursor.getColumnIndex("group_id")));
            } while (cursor.moveToNext());
        } catch (SQLException exception) {
            Logger2.error(TAG, "queryAppTimeStatusOn: sql exception");
        } catch (IllegalStateException exception) {
            Logger2.error(TAG, "queryAppTimeStatusOn: IllegalStateException");
        } catch (CursorIndexOutOfBoundsException exception) {
            Logger2.error(TAG, "queryAppTimeStatusOn -> CursorIndexOutOfBoundsException");
        } finally {
            CursorUtils.closeCursor(cursor);
        }

        return packageGroups;
    }

    /**
     * Reads one package's row in the scope. When there is no cursor or no row, a default row is
     * inserted and a fresh default AppTime is returned; null comes back only for invalid input or
     * a caught query error.
     */
    @Nullable
    public static AppTime queryAppTime(Context con, String packageName, String studentId,
            String imId) {
        if (con == null || TextUtils.isEmpty(packageName)
                || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            return null;
        }

        String where;
        String[] whereArgs;
        if (!TextUtils.isEmpty(imId)) {
            where = "package_name=? and imId =?";
            whereArgs = new String[] {packageName, imId};
        } else {
            where = "package_name=? and studentId =? and imId is null";
            whereArgs = new String[] {packageName, studentId};
        }

        Cursor cursor = null;
        try {
            cursor = con.getContentResolver().query(getAppTimeUri(), null, where, whereArgs, null);
            // A null cursor is handled like an empty result and also triggers the default insert.
            if (cursor == null) {
                return insertDefaultAppTime(con, packageName, studentId, imId);
            }
            int count = cursor.getCount();
            Logger2.debug(TAG, "queryAppTime -> count: " + count);

            if (count == 0) {
                return insertDefaultAppTime(con, packageName, studentId, imId);
            }
            AppTime entry;
            // Only the first matching row is read and any further ones are ignored; studentId and
            // imId come from the arguments, not from the row.
            cursor.moveToNext();
            String pn = cursor.getString(cursor.getColumnIndex("package_name"));
            entry = new AppTime(pn, studentId, imId);
            entry.setUsageDate(cursor.getString(cursor.getColumnIndex("usage_date")));
            entry.setTimeUsage(cursor.getInt(cursor.getColumnIndex("time_usage")));
            entry.setDay(cursor.getString(cursor.getColumnIndex("day")));
            entry.setTimeTotal(cursor.getInt(cursor.getColumnIndex("time_total")));
            entry.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            entry.setGroupId(cursor.getInt(cursor.getColumnIndex("group_id")));
            entry.setType(cursor.getInt(cursor.getColumnIndex("type")));
            return entry;
        } catch (SQLException exception) {
            Logger2.error(TAG, "queryAppTime: sql exception");
        } catch (IllegalStateException exception) {
            Logger2.error(TAG, "queryAppTime: IllegalStateException");
        } catch (CursorIndexOutOfBoundsException exception) {
            Logger2.error(TAG, "queryAppTime -> CursorIndexOutOfBoundsException");
        } finally {
            CursorUtils.closeCursor(cursor);
        }

        return null;
    }

    /**
     * Returns the scope's rows whose group_id equals groupId, keyed by package. No lock is taken
     * here; parseSettingAppTimes holds the read lock around its call, and a null groupId is passed
     * as the text null.
     */
    public static Map<String, AppTime> queryAppTimesByGroupId(Context con, String studentId,
            String imId, Integer groupId) {
        if (con == null || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.error(TAG, "queryAppTimesByGroupId -> get illegal params");
            return new HashMap<>();
        }

        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(imId)) {
            selection = "imId = ? and group_id =?";
            selectionArgs = new String[] {imId, String.valueOf(groupId)};
        } else {
            selection = "studentId = ? and group_id =? and imId is null";
            selectionArgs = new String[] {studentId, String.valueOf(groupId)};
        }

        return queryAll(con, selection, selectionArgs);
    }

    /**
     * Overwrites the scope's row for the entry's package with all ten mapped fields, under the
     * write lock.
     */
    public static void updateAppTime(Context con, AppTime entry, String studentId,
            String imId) {
        if (con == null || entry == null || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.error(TAG, "updateAppTime -> get null params");
            return;
        }

        // The entry is changed in place so the stored studentId and imId match the WHERE clause;
        // the caller's object keeps these ids afterwards.
        entry.setStudentId(studentId);
        entry.setImId(imId);
        String where;
        String[] whereArgs;
        if (!TextUtils.isEmpty(imId)) {
            where = "package_name=? and imId =?";
            whereArgs = new String[] {entry.getPackageName(), imId};
        } else {
            where = "package_name=? and studentId =? and imId is null";
            whereArgs = new String[] {entry.getPackageName(), studentId};
        }

        // The write lock waits until no thread holds the read lock, so this update never runs
        // during parseSettingAppTimes or queryAllAppTimes.
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        Logger2.error(TAG, "updateAppTime -> lock");
        writeLock.lock();
        try {
            Logger2.debug(TAG, "updateAppTime -> package name: " + entry.getPackageName());
            // If no row matches, nothing is written; this method does not insert.
            con.getContentResolver().update(getAppTimeUri(), toContentValues(entry), where, whereArgs);
        } catch (SQLException exception) {
            Logger2.error(TAG, "updateAppTime: sql exception");
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Resets the scope: reads its package names, removes its rows, then inserts a default row for
     * each distinct non-empty package.
     */
    public static void updateAllAppTimeToDefault(Context context, String studentId, String imId) {
        if (context == null || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.error(TAG, "updateAllAppTimeToDefault -> get null context or studentId");
            return;
        }

        String selection;
        if (!TextUtils.isEmpty(imId)) {
            // Values are inlined with sqlEscapeString because queryPackagesBySelection passes no
            // selection arguments.
            selection = "imId = " + DatabaseUtils.sqlEscapeString(imId);
        } else {
            selection = "studentId = " + DatabaseUtils.sqlEscapeString(studentId) + " and imId is null";
        }
        List<String> appList = queryPackagesBySelection(context, selection);
        if (appList == null || appList.isEmpty()) {
            Logger2.error(TAG, "updateAllAppTimeToDefault -> get empty list");
            return;
        }
        // The HashSet removes repeated names, but the order of the loop below then follows the
        // set, not the query.
        HashSet<String> set = new HashSet<>(appList);
        appList.clear();
        appList.addAll(set);
        Logger2.error(TAG, "updateAllAppTimeToDefault -> get list size:" + appList.size());
        // All rows of the scope are deleted first. Only if that bulk delete reports failure is
        // each package deleted one by one, so insertDefaultAppTime finds no row and inserts.
        boolean hasDelete = deleteAppTimes(context, studentId, imId);
        for (String packageName : appList) {
            // Rows with an empty package name get no default row.
            if (TextUtils.isEmpty(packageName)) {
                continue;
            }
            if (!hasDelete) {
                deleteAppTime(context, packageName, studentId, imId);
            }
            insertDefaultAppTime(context, packageName, studentId, imId);
        }
    }

    /**
     * Makes sure a row exists for the package in the scope, inserting a default AppTime when none
     * is found. The return value is always the default object built here, even when an existing
     * row was kept, so its fields may differ from what is stored.
     */
    @NonNull
    public static AppTime insertDefaultAppTime(Context con, String packageName, String studentId,
            String imId) {
        Logger2.debug(TAG, "insertDefaultAppTime -> package name: " + packageName);

        AppTime mAppTime = new AppTime(packageName, studentId, imId);
        AppTime newAppTime = queryAppTimeByPackageId(con, packageName, studentId, imId);
        if (newAppTime == null) {
            insertAppTime(con, mAppTime);
        }

        return mAppTime;
    }

    /**
     * Same read as queryAppTime without the insert fallback: null for invalid input, no cursor, no
     * row or a caught error.
     */
    @Nullable
    private static AppTime queryAppTimeByPackageId(Context con, String packageName,
            String studentId, String imId) {
        if (con == null || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))
                || TextUtils.isEmpty(packageName)) {
            Logger2.warn(TAG, "queryAppTimeByPackageId -> null para");
            return null;
        }

        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(imId)) {
            selection = "package_name=? and imId=?";
            selectionArgs = new String[] {packageName, imId};
        } else {
            selection = "package_name=? and studentId=? and imId is null";
            selectionArgs = new String[] {packageName, studentId};
        }

        Cursor cursor = null;
        try {
            cursor = con.getContentResolver().query(getAppTimeUri(), null, selection, selectionArgs, null);
            if (cursor == null) {
                return null;
            }
            int count = cursor.getCount();
            Logger2.debug(TAG, "queryAppTimeByPackageId -> count: " + count);

            if (count == 0) {
                return null;
            }
            cursor.moveToNext();
            String pn = cursor.getString(cursor.getColumnIndex("package_name"));
            AppTime entry = new AppTime(pn, studentId, imId);
            entry.setUsageDate(cursor.getString(cursor.getColumnIndex("usage_date")));
            entry.setTimeUsage(cursor.getInt(cursor.getColumnIndex("time_usage")));
            entry.setDay(cursor.getString(cursor.getColumnIndex("day")));
            entry.setTimeTotal(cursor.getInt(cursor.getColumnIndex("time_total")));
            entry.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            entry.setGroupId(cursor.getInt(cursor.getColumnIndex("group_id")));
            entry.setType(cursor.getInt(cursor.getColumnIndex("type")));
            return entry;
        } catch (SQLException exception) {
            Logger2.error(TAG, "queryAppTimeByPackageId: sql exception");
        } catch (IllegalStateException exception) {
            Logger2.error(TAG, "queryAppTimeByPackageId: IllegalStateException");
        } catch (CursorIndexOutOfBoundsException exception) {
            Logger2.error(TAG, "queryAppTimeByPackageId -> CursorIndexOutOfBoundsException");
        } finally {
            CursorUtils.closeCursor(cursor);
        }
        return null;
    }

    /**
     * Inserts with all ten mapped fields; con must be non-null here.
     */
    private static void insertAppTime(Context con, AppTime mAppTime) {
        con.getContentResolver().insert(getAppTimeUri(), toContentValues(mAppTime));
    }

    /**
     * Keys must match the column names read back by queryAll and the single-row readers; deviceId
     * is not set here.
     */
    private static ContentValues toContentValues(AppTime entry) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("studentId", entry.getStudentId());
        contentValues.put("imId", entry.getImId());
        contentValues.put("package_name", entry.getPackageName());
        contentValues.put("usage_date", entry.getUsageDate());
        contentValues.put("time_usage", entry.getTimeUsage());
        contentValues.put("day", entry.getDay());
        contentValues.put("time_total", entry.getTimeTotal());
        contentValues.put("status", entry.getStatus());
        contentValues.put("type", entry.getType());
        contentValues.put("group_id", entry.getGroupId());
        return contentValues;
    }

    /**
     * Collects every row of the selection into a map keyed by package name; when two rows share a
     * package, the later one replaces the earlier. Unlike queryAppTime, studentId and imId are
     * taken from each row.
     */
    public static Map<String, AppTime> queryAll(Context con, String selection,
            String[] selectionArgs) {
        // ArrayMap iteration order follows the keys' hashes, not the order of rows in the cursor.
        Map<String, AppTime> appTimes = new ArrayMap<>();
        if (con == null) {
            Logger2.error(TAG, "queryAll -> get null context");
            return appTimes;
        }

        Cursor cursor = null;
        try {
            cursor = con.getContentResolver().query(getAppTimeUri(), null, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return appTimes;
            }
            do {
                String pn = cursor.getString(cursor.getColumnIndex("package_name"));
                String sId = cursor.getString(cursor.getColumnIndex("studentId"));
                String iId = cursor.getString(cursor.getColumnIndex("imId"));
                AppTime entry = new AppTime(pn, sId, iId);
                entry.setUsageDate(
                        cursor.getString(cursor.getColumnIndex("usage_date")));
                entry.setTimeUsage(
                        cursor.getInt(cursor.getColumnIndex("time_usage")));
                entry.setDay(cursor.getString(cursor.getColumnIndex("day")));
                entry.setTimeTotal(
                        cursor.getInt(cursor.getColumnIndex("time_total")));
                entry.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                entry.setGroupId(cursor.getInt(cursor.getColumnIndex("group_id")));
                entry.setType(cursor.getInt(cursor.getColumnIndex("type")));
                appTimes.put(pn, entry);
            } while (cursor.moveToNext());
        } catch (SQLException exception) {
            Logger2.error(TAG, "queryAll: sql exception");
        } catch (IllegalStateException exception) {
            Logger2.error(TAG, "queryAll: IllegalStateException");
        } catch (CursorIndexOutOfBoundsException exception) {
            Logger2.error(TAG, "queryAll -> CursorIndexOutOfBoundsException");
        } finally {
            CursorUtils.closeCursor(cursor);
        }
        return appTimes;
    }

    /**
     * Lists package_name for every row matched by a selection that already holds its values, since
     * no selection arguments are passed; duplicates are kept.
     */
    private static List<String> queryPackagesBySelection(Context con, String selection) {
        List<String> appList = new ArrayList<>(0);

        if (con == null) {
            Logger2.warn(TAG, "queryAppListBySelection failed for con null");
            Logger2.debug(TAG, "queryAppListBySelection -> get list size:" + appList.size());
            return appList;
        }

        Cursor cursor = null;
        try {
            cursor = con.getContentResolver().query(getAppTimeUri(), null, selection, null, null);
            if (cursor == null) {
                Logger2.warn(TAG, "queryAppListBySelection failed for cursor null");
                Logger2.debug(TAG, "queryAppListBySelection -> get list size:" + appList.size());
                return appList;
            }

            if (cursor.moveToFirst()) {
                appList.add(
                        cursor.getString(cursor.getColumnIndex("package_name")));
                while (cursor.moveToNext()) {
                    appList.add(
                            cursor.getString(cursor.getColumnIndex("package_name")));
                }
            }
        } catch (SQLException exception) {
            Logger2.error(TAG, "queryAppListBySelection : sql exception");
        } catch (IllegalStateException exception) {
            Logger2.error(TAG, "queryAppListBySelection: IllegalStateException");
        } catch (CursorIndexOutOfBoundsException exception) {
            Logger2.error(TAG, "queryAppListBySelection -> CursorIndexOutOfBoundsException");
        } finally {
            CursorUtils.closeCursor(cursor);
        }

        Logger2.debug(TAG, "queryAppListBySelection -> get list size:" + appList.size());
        return appList;
    }

    /**
     * Single source of the table URI for every query, insert, update and delete made through the
     * resolver here.
     */
    private static Uri getAppTimeUri() {
        return AppTime.contentUri;
    }

    /**
     * Returns an empty string when there are no packages or no id; otherwise returns one DELETE
     * limited to the scope and the listed packages.
     */
    private static String buildDeleteAppTimeSql(Set<String> appTimes, String studentId,
            String imId) {
        Logger2.debug(TAG, "buildDeleteAppTimeSql -> studentId: " + studentId + ", imId: " + imId);
        if (appTimes == null || appTimes.size() == 0
                || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            return "";
        }

        int i = 0;

        StringBuilder deleteSql = new StringBuilder(0);
        deleteSql.append("DELETE FROM ").append("app_time");
        deleteSql.append(" WHERE ");

        if (!TextUtils.isEmpty(imId)) {
            deleteSql.append("imId").append(" = ").append(DatabaseUtils.sqlEscapeString(imId));
        } else {
            deleteSql.append("studentId").append(" = ")
                    .append(DatabaseUtils.sqlEscapeString(String.valueOf(studentId)));
            deleteSql.append(" and ").append("imId").append(" is null");
        }

        deleteSql.append(" AND ").append("package_name").append(" IN ").append("(");
        // i counts the names written, so a comma goes before each one except the first. Example:
        // imId x and packages {a, b} give DELETE FROM app_time WHERE imId = 'x' AND package_name
        // IN ('a', 'b'); the order of names follows the set's iteration.
        for (String appTimeId : appTimes) {
            if (i > 0) {
                deleteSql.append(", ");
            }
            deleteSql.append(DatabaseUtils.sqlEscapeString(String.valueOf(appTimeId)));
            i++;
        }
        return deleteSql.append(");").toString();
    }

}
