/*
 * Reads and writes per-package daily time totals in the content provider table at
 * AppTempTable.contentUri. Each row is keyed by package_name, date, and either an education_id or,
 * when that is absent, a userid with a null education_id. Most methods choose between these two
 * scopes the same way: a non-empty education id selects by education_id, otherwise rows are
 * selected by userid with education_id null. updateAppTime chains the others: it purges rows dated
 * before today, then updates or inserts today's row, or deletes the package's rows when given -1.
 * replaceAllAppTime clears a scope before bulk inserting a fresh list.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.data.AppTime;
import com.hihonor.parentcontrol.parentaar.data.AppTempTable;
import com.hihonor.parentcontrol.parentaar.datastructure.AppLimitInfo;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CursorUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static and hold no state besides the log tag, so each call goes straight to the
 * content resolver of the supplied context.
 */
public class AppTempTimeProviderHelper {
    private static final String TAG = "AppTempTimeProviderHelper";

    // Returns today's time_total for the package, or -1 when there is no record
    @Nullable
    public static int queryAppTime(Context context, String str, String str2, String str3) {
        // Returns -1 without querying when the context or package is missing, or when neither the
        // education id (str2) nor the user id (str3) is given, since no scope can be built.
        if (context == null || TextUtils.isEmpty(str) || (TextUtils.isEmpty(str3) && TextUtils.isEmpty(str2))) {
            return -1;
        }

        String str4 = TimeUtils2.getCurrentDateString(false);
        String str5 = "package_name= ? AND education_id = ? AND date=?";
        String[] strArr;
        // An empty education id falls back to the user scope, which binds str3 and requires
        // education_id to be null; e.g. str2 empty and str3 "u1" give the args {pkg, "u1", today}.
        if (TextUtils.isEmpty(str2)) {
            strArr = new String[]{str, str3, str4};
            str5 = "package_name= ? AND userid = ? AND date=? AND education_id is null";
        } else {
            strArr = new String[]{str, str2, str4};
        }

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(AppTempTable.contentUri, null, str5, strArr, null);
            if (cursor == null) {
                return -1;
            }
            // An empty result yields -1, the same value returned for bad input and caught errors.
            if (cursor.getCount() == 0) {
                return -1;
            }
            // Only the first matching row is read; any further rows with the same key are ignored.
            cursor.moveToNext();
            return cursor.getInt(cursor.getColumnIndex("time_total"));
        } catch (SQLException e) {
            Logger2.error(TAG, "queryAppTime: sql exception");
            return -1;
        } catch (IllegalStateException e2) {
            Logger2.error(TAG, "queryAppTime: IllegalStateException");
            return -1;
        } catch (CursorIndexOutOfBoundsException e3) {
            Logger2.error(TAG, "queryAppTime -> CursorIndexOutOfBoundsException");
            return -1;
        } finally {
            // The finally block runs for every return above, so the cursor is handed to
            // CursorUtils.close even when it is null.
            CursorUtils.close(cursor);
        }
    }

    /**
     * Deletes every row of package str in the chosen scope, on all dates, not only today's.
     */
    public static void delTimeLimitByPkg(Context context, String str, String imId, String userId) {
        if (context == null) {
            Logger2.error(TAG, "delTimeLimit -> get null params");
            return;
        }
        String str2 = "package_name= ? AND education_id = ?";
        String[] selectionArgs;
        if (TextUtils.isEmpty(imId)) {
            selectionArgs = new String[]{str, userId};
            str2 = "package_name= ? AND userid = ? AND education_id is null";
        } else {
            selectionArgs = new String[]{str, imId};
        }
        try {
            context.getContentResolver().delete(AppTempTable.contentUri, str2, selectionArgs);
        } catch (SQLiteException e) {
            Logger2.error(TAG, "delTimeLimitDataInDb -> SQLiteException");
        } catch (IllegalStateException e2) {
            Logger2.error(TAG, "delTimeLimitDataInDb -> IllegalStateException");
        }
        Logger2.info(TAG, "delTimeLimit -> app:" + str + " deleted.");
    }

    /**
     * Removes every row of a scope across all packages and dates. It selects by education_id when
     * str is non-empty, otherwise by userid with a null education_id. No exception is caught here,
     * so provider failures reach the caller, including replaceAllAppTime.
     */
    public static void deleteAllLimit(Context context, String str, String userId) {
        if (context == null) {
            Logger2.error(TAG, "delTimeLimit -> get null params");
            return;
        }
        String str2 = "education_id = ?";
        String[] selectionArgs;
        if (TextUtils.isEmpty(str)) {
            selectionArgs = new String[]{userId};
            str2 = "userid = ? AND education_id is null";
        } else {
            selectionArgs = new String[]{str};
        }
        context.getContentResolver().delete(AppTempTable.contentUri, str2, selectionArgs);
        Logger2.info(TAG, "deleteAllLimit ");
    }

    /**
     * Records today's total i for the package, with str2 as the education id and str4 as the user
     * id. An i of -1 means the package's rows in the scope are removed instead.
     */
    public static void updateAppTime(Context context, AppTime appInfo, int i,
                                 String str2, String str4) {
        if (context == null || appInfo == null) {
            Logger2.error(TAG, "updateAppTime -> get null params");
            return;
        }
        // Rows from earlier dates are purged first, whatever i is, so older totals are gone before
        // today's row is written.
        delOldTimeLimit(context, appInfo.getPackageName(), str2, str4);

        String today = TimeUtils2.getCurrentDateString(false);
        if (i != -1) {
            // hasTodayAppTime applies the same scope rule, so the update below matches the row it
            // found. Without this check, update would change nothing on a new day and the value
            // would be lost.
            if (hasTodayAppTime(context, appInfo, str2, str4)) {
                String str3 = "package_name= ? AND education_id = ? AND date=?";
                String[] strArr;
                if (TextUtils.isEmpty(str2)) {
                    strArr = new String[]{appInfo.getPackageName(), str4, today};
                    str3 = "package_name= ? AND userid = ? AND date=? AND education_id is null";
                } else {
                    strArr = new String[]{appInfo.getPackageName(), str2, today};
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put("time_total", Integer.valueOf(i));
                context.getContentResolver().update(AppTempTable.contentUri, contentValues, str3, strArr);
            } else {
                // A new row stores str2 in education_id and str4 in userid, together with today's
                // date, which are the key fields the selections filter on.
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put("time_total", Integer.valueOf(i));
                contentValues2.put("education_id", str2);
                contentValues2.put("userid", str4);
                contentValues2.put("date", today);
                contentValues2.put("package_name", appInfo.getPackageName());
                context.getContentResolver().insert(AppTempTable.contentUri, contentValues2);
            }
            return;
        }
        // Reached only when i is -1: the package's rows in this scope are removed for every date.
        delTimeLimitByPkg(context, appInfo.getPackageName(), str2, str4);
    }

    /**
     * The date<? test compares stored date values with today's string inside the provider, so rows
     * dated today or later are kept.
     */
    public static void delOldTimeLimit(Context context, String str, String str2, String str3) {
        if (context == null) {
            Logger2.error(TAG, "delTimeLimit -> get null params");
            return;
        }
        String today = TimeUtils2.getCurrentDateString(false);
        String str4 = "package_name= ? AND education_id = ? AND date<?";
        String[] selectionArgs;
        if (TextUtils.isEmpty(str2)) {
            selectionArgs = new String[]{str, str3, today};
            str4 = "package_name= ? AND userid = ? AND date<? AND education_id is null";
        } else {
            selectionArgs = new String[]{str, str2, today};
        }
        try {
            context.getContentResolver().delete(AppTempTable.contentUri, str4, selectionArgs);
        } catch (SQLiteException e) {
            Logger2.error(TAG, "delTimeLimitDataInDb -> SQLiteException");
        } catch (IllegalStateException e2) {
            Logger2.error(TAG, "delTimeLimitDataInDb -> IllegalStateException");
        }
        Logger2.info(TAG, "delOldTimeLimit -> app:" + str + " deleted.");
    }

    /**
     * True only when a row for the package exists for today in the scope. A null context, a null
     * cursor or a caught provider error all give false. appInfo must be non-null, since its
     * package name is read directly.
     */
    public static boolean hasTodayAppTime(Context context, AppTime appInfo,
                                   String imId, String userId) {
        if (context == null) {
            Logger2.error(TAG, "getIgnoredPkg -> get null params");
            return false;
        }

        String today = TimeUtils2.getCurrentDateString(false);
        Cursor cursor;
        String str4 = "package_name= ? AND education_id = ? AND date=?";
        String[] strArr;
        if (TextUtils.isEmpty(imId)) {
            strArr = new String[]{appInfo.getPackageName(), userId, today};
            str4 = "package_name= ? AND userid = ? AND date=? AND education_id is null";
        } else {
            strArr = new String[]{appInfo.getPackageName(), imId, today};
        }
        cursor = null;
        try {
            cursor = context
                    .getContentResolver()
                    .query(AppTempTable.contentUri, null, str4, strArr,
                            null);
            if (cursor != null) {
                // moveToFirst succeeds only when the cursor has at least one row, so this is an
                // existence test that reads no column.
                if (cursor.moveToFirst()) {
                    return true;
                }
                return false;
            }
            Logger2.error(TAG, "cursor == null");
            return false;
        } catch (SQLException e) {
            Logger2.error(TAG, "getIgnoredPkg -> sql exception");
        } catch (IllegalStateException e2) {
            Logger2.error(TAG, "getIgnoredPkg: IllegalStateException");
        } finally {
            CursorUtils.close(cursor);
        }
        return false;
    }

    /**
     * Selects on the studentId and imId columns rather than userid and education_id. A non-empty
     * str2 selects by imId; otherwise str selects rows with that studentId and a null imId.
     */
    public static void deleteByStudentId(Context context, String str, String str2) {
        // Nothing is deleted when both ids are empty, since neither selection could be built.
        if (context == null || (TextUtils.isEmpty(str) && TextUtils.isEmpty(str2))) {
            Logger2.error(TAG, "queryAppTimeStatusOn -> get null context or studentId");
            return;
        }
        String[] strArr;
        String str3;
        if (TextUtils.isEmpty(str2)) {
            strArr = new String[]{str};
            str3 = "studentId =? and imId is null";
        } else {
            strArr = new String[]{str2};
            str3 = "imId = ?";
        }
        try {
            context.getContentResolver().delete(AppTempTable.contentUri, str3, strArr);
        } catch (SQLiteException e) {
            Logger2.error(TAG, "delTimeLimitDataInDb -> SQLiteException");
        }
    }

    /**
     * Clears the whole table: delete with a null selection and null arguments matches every row.
     * Only SQLiteException is caught.
     */
    public static void queryAppTimeStatusOff(Context context) {
        if (context == null) {
            Logger2.error(TAG, "queryAppTimeStatusOn -> get null context or studentId");
            return;
        }
        try {
            context.getContentResolver().delete(AppTempTable.contentUri, null, null);
        } catch (SQLiteException e) {
            Logger2.error(TAG, "delTimeLimitDataInDb -> SQLiteException");
        }
    }

    /**
     * Lists every package's total for today in a scope, chosen the same way as in deleteAllLimit.
     * The result is never null: it is empty when the context is null, nothing matches, or an error
     * is caught before any row is read.
     */
    public static List<AppLimitInfo.TodayAppTimeJson> queryAllAppTime(Context context,
                                                                String str, String str2) {
        List<AppLimitInfo.TodayAppTimeJson> todayAppTimeJsonList = new ArrayList<>();
        if (context == null) {
            return todayAppTimeJsonList;
        }

        String today = TimeUtils2.getCurrentDateString(false);
        Cursor cursor;
        String str3 = "education_id = ? AND date=?";
        String[] strArr;
        if (TextUtils.isEmpty(str)) {
            strArr = new String[]{str2, today};
            str3 = "userid = ? AND date=? AND education_id is null";
        } else {
            strArr = new String[]{str, today};
        }
        cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(AppTempTable.contentUri, null, str3, strArr, null);
            if (cursor != null) {
                // The do-while reads the first row after moveToFirst and stops when moveToNext
                // runs past the last row. Each entry takes time_total as its limit time and
                // today's string as its date. Entries already added stay in the returned list if a
                // caught exception interrupts the loop.
                if (cursor.moveToFirst()) {
                    do {
                        AppLimitInfo.TodayAppTimeJson todayAppTimeJson = new AppLimitInfo.TodayAppTimeJson();
                        int limitTime = cursor.getInt(cursor.getColumnIndex("time_total"));
                        String status = cursor.getString(cursor.getColumnIndex("package_name"));
                        todayAppTimeJson.setLimitTime(limitTime);
                        todayAppTimeJson.setPackageName(status);
                        todayAppTimeJson.setDate(today);
                        todayAppTimeJsonList.add(todayAppTimeJson);
                    } while (cursor.moveToNext());
                }
                return todayAppTimeJsonList;
            }
            return todayAppTimeJsonList;
        } catch (SQLException e) {
            Logger2.error(TAG, "queryAllAppTime: sql exception");
        } catch (IllegalStateException e2) {
            Logger2.error(TAG, "queryAllAppTime: IllegalStateException");
        } catch (CursorIndexOutOfBoundsException e3) {
            Logger2.error(TAG, "queryAllAppTime -> CursorIndexOutOfBoundsException");
        } finally {
            CursorUtils.close(cursor);
        }
        return todayAppTimeJsonList;
    }

    /**
     * Deletes the listed packages' rows in one statement, using an IN clause with one placeholder
     * per package. A null or empty list returns early, since the clause needs at least one
     * placeholder.
     */
    public static void deleteApp(Context context, List<String> list, String str,
            String userId) {
        if (context == null || list == null || list.isEmpty()) {
            Logger2.error(TAG, "deleteAppTempByPkg -> null context or empty pkgList.");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The branch depends on whether userId is null, not on emptiness. A non-null userId builds
        // an education_id filter and binds userId to it; a null userId filters on userid bound to
        // str, with education_id null.
        if (userId != null) {
            stringBuilder.append("education_id");
            stringBuilder.append("=?");
            stringBuilder.append(" AND ");
            stringBuilder.append("package_name");
            stringBuilder.append(" IN (");
        } else {
            stringBuilder.append("userid");
            stringBuilder.append("=?");
            stringBuilder.append(" AND ");
            stringBuilder.append("education_id");
            stringBuilder.append(" is null");
            stringBuilder.append(" AND ");
            stringBuilder.append("package_name");
            stringBuilder.append(" IN (");
        }
        // Commas go between placeholders only; e.g. three packages produce "package_name IN
        // (?,?,?)".
        for (int j = 0; j < list.size(); j++) {
            stringBuilder.append("?");
            if (j < list.size() - 1) {
                stringBuilder.append(",");
            }
        }
        stringBuilder.append(")");
        String str2 = stringBuilder.toString();
        // Index 0 holds the scope id and the packages follow from index 1, matching the
        // placeholder order; e.g. two packages give an array of three.
        String[] strArr = new String[(list.size() + 1)];
        if (userId != null) {
            strArr[0] = userId;
        } else {
            strArr[0] = str;
        }
        for (int j2 = 0; j2 < list.size(); j2++) {
            strArr[j2 + 1] = list.get(j2);
        }
        try {
            int delete = context.getContentResolver().delete(AppTempTable.contentUri, str2, strArr);
            Logger2.debug(TAG, "deleteAppTempByPkg -> count: " + delete);
        } catch (SQLiteException e) {
            Logger2.error(TAG, "deleteAppTempByPkg -> SQLiteException");
        } catch (IllegalStateException e2) {
            Logger2.error(TAG, "deleteAppTempByPkg -> IllegalStateException");
        }
    }

    /**
     * Replaces a scope's rows for all dates with the given list, each row stamped with today's
     * date. Both context and list must be non-null, since they are used directly after the delete.
     */
    public static void replaceAllAppTime(Context context, List<AppLimitInfo.TodayAppTimeJson> list, String str,
                                       String str2) {
        // Clearing first means the scope ends up holding the list's entries rather than adding
        // them to older rows.
        deleteAllLimit(context, str, str2);
        ContentValues[] contentValuesArr = new ContentValues[list.size()];
        String today = TimeUtils2.getCurrentDateString(false);
        for (int i = 0; i < list.size(); i++) {
            AppLimitInfo.TodayAppTimeJson todayAppTimeJson = list.get(i);
            ContentValues contentValues = new ContentValues();
            contentValues.put("time_total", Integer.valueOf(todayAppTimeJson.getLimitTime()));
            contentValues.put("education_id", str);
            contentValues.put("userid", str2);
            contentValues.put("date", today);
            contentValues.put("package_name", todayAppTimeJson.getPackageName());
            contentValuesArr[i] = contentValues;
        }
        // The whole array goes to the provider in one bulkInsert call. An empty list gives a
        // zero-length array after the scope has already been cleared.
        context.getContentResolver().bulkInsert(AppTempTable.contentUri, contentValuesArr);
    }
}
