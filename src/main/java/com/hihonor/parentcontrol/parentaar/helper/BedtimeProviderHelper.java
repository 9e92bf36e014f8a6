/*
 * Reads and writes per-child bedtime settings, chiefly the saturation and app-limit switches,
 * through the content provider at BedtimeTable.contentUri. Every query and update selects rows the
 * same way: by parent id and IM id when an IM id is given, otherwise by parent id and student id
 * among rows with no IM id. initBedtimeTable uses queryBedTimeRule to look for an existing row and
 * calls insertDefaultBedTime when none is found. It should therefore run before the update
 * methods, which change only rows that already match. One shared instance comes from getInstance
 * and holds no other state.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.data.BedTimeRule;
import com.hihonor.parentcontrol.parentaar.data.BedtimeTable;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CursorUtils;

public class BedtimeProviderHelper {
    /**
     * Created lazily by getInstance; volatile keeps the published reference visible across
     * threads.
     */
    private static volatile BedtimeProviderHelper instance = null;

    /**
     * synchronized makes the null check and creation atomic, so concurrent first callers share one
     * instance.
     */
    public static synchronized BedtimeProviderHelper getInstance() {
        if (instance == null) {
            instance = new BedtimeProviderHelper();
        }
        return instance;
    }

    /**
     * Private so instances come only from getInstance.
     */
    private BedtimeProviderHelper() {
    }

    /**
     * 查询饱和与应用使用时间限制开关状态
     *
     * @param context            上下文
     * @param currentUserId
     * @param mCurrentStudentUserId   学生用户id
     * @param columnName    "saturation_status"或者"applimit_status"
     * @return "saturation_status"或者"applimit_status"的状态0或1
     */
    public int querySwitchStatus(Context context,
                                 String currentUserId,
                                 String mCurrentStudentUserId,
                                 String mCurrentIMId,
                                 String columnName) {
        // A null context or column returns 0 without a query; the user ids are not checked here,
        // unlike in queryBedTimeRule.
        if (context == null || columnName == null) {
            Logger2.error("BedtimeProviderHelper", "querySwitchStatus -> get null params");
            return 0;
        }
        String whereClause;
        String[] whereArgs;
        // A non-empty IM id takes precedence and the student id is then ignored; without it the
        // row must also have a null imId, which keeps student rows and IM rows apart.
        if (!TextUtils.isEmpty(mCurrentIMId)) {
            whereClause = "parent_id=? and imId=?";
            whereArgs = new String[]{currentUserId, mCurrentIMId};
        } else {
            whereClause = "parent_id=? and student_id =? and imId is null";
            whereArgs = new String[]{currentUserId, mCurrentStudentUserId};
        }
        // Fallback when no row is read: 1 for applimit_status and 0 for any other column, matching
        // the defaults written by insertDefaultBedTime.
        int result = "saturation_status".equals(columnName) ? 0
                : ("applimit_status".equals(columnName) ? 1 : 0);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(getBedtimeUri(), null, whereClause, whereArgs, null);
            if (cursor == null) {
                Logger2.error("BedtimeProviderHelper", "querySwitchStatus -> get null cursor");
                return result;
            }
            // If several rows match, the value from the last one wins.
            while (cursor.moveToNext()) {
                result = cursor.getInt(cursor.getColumnIndex(columnName));
            }
        } catch (SQLException e) {
            // Provider and cursor errors are logged, and the fallback or the last value read is
            // returned.
            Logger2.error("BedtimeProviderHelper", "querySwitchStatus -> sql exception");
        } catch (IllegalStateException e) {
            Logger2.error("BedtimeProviderHelper", "querySwitchStatus: IllegalStateException");
        } catch (IllegalArgumentException e) {
            Logger2.error("BedtimeProviderHelper","querySwitchStatus: IllegalArgumentException");
        } finally {
            // Closes the cursor on every path, including the early return for a null cursor.
            CursorUtils.close(cursor);
        }

        return result;
    }

    /**
     * 插入默认值
     *
     * @param context            上下文
     * @param currentUserId
     * @param mCurrentStudentUserId   学生用户id
     */
    @NonNull
    public void insertDefaultBedTime(Context context, String currentUserId,
                                     String mCurrentStudentUserId, String mCurrentIMId) {
        Logger2.debug("BedtimeProviderHelper","insertDefaultBedTime enter");
        if (context == null) {
            Logger2.error("BedtimeProviderHelper","insertDefaultBedTime -> get null params");
            return;
        }
        // Builds a row with both switches in the states that querySwitchStatus falls back to, the
        // main switch off and both dialog flags at 0; start_time and end_time are fixed values.
        ContentValues values = new ContentValues();
        values.put("switch_status", 0);
        values.put("parent_id", currentUserId);
        values.put("student_id", mCurrentStudentUserId);
        // The IM id is stored as given, so a null one yields a row that the student-id selection
        // (imId is null) will later match.
        values.put("imId", mCurrentIMId);
        values.put("start_time", 1380);
        values.put("end_time", 1860);
        values.put("saturation_status", 0);
        values.put("applimit_status", 1);
        values.put("has_remind_dialog", 0);
        values.put("is_showing_dialog", 0);
        try {
            // The returned row Uri is not used; failures of the caught types are only logged, and
            // this method makes no check for an existing row.
            context.getContentResolver().insert(getBedtimeUri(), values);
        } catch (SQLiteException e) {
            Logger2.error("BedtimeProviderHelper", "insertDefaultBedTime -> SQLiteException");
        } catch (IllegalStateException e) {
            Logger2.error("BedtimeProviderHelper", "insertDefaultBedTime -> IllegalStateException");
        }
    }

    /**
     * 若数据库没有该用户的数据则初始化
     *
     * @param context            上下文
     * @param currentUserId
     * @param mCurrentStudentUserId  学生id
     */
    public void initBedtimeTable(Context context, String currentUserId,
                                 String mCurrentStudentUserId, String mCurrentIMId) {
        Logger2.error("BedtimeProviderHelper", "initBedtimeTable enter");
        if (context == null) {
            Logger2.error("BedtimeProviderHelper", "initBedtimeTable -> get null context");
            return;
        }
        // Any null result triggers the insert: no matching row, but also missing ids, a null
        // cursor or a caught query error.
        BedTimeRule bedTimeRule = queryBedTimeRule(context,
            currentUserId, mCurrentStudentUserId, mCurrentIMId);
        if (bedTimeRule == null) {
            Logger2.warn("BedtimeProviderHelper", "initBedtimeTable -> insertDefaultBedTime");
            insertDefaultBedTime(context, currentUserId, mCurrentStudentUserId, mCurrentIMId);
        }
    }

    /**
     * 更新饱和状态
     *
     * @param context            上下文
     * @param currentUserId
     * @param mCurrentStudentUserId   学生id
     */
    public void updateSaturationStatus(Context context,
                                       String currentUserId,
                                       String mCurrentStudentUserId,
                                       String mCurrentIMId,
                                       int result) {
        if (context == null) {
            Logger2.error("BedtimeProviderHelper", "updateSaturationStatus -> get null params");
            return;
        }
        ContentValues values = new ContentValues();
        String whereClause;
        String[] whereArgs;
        // Same row selection as the queries, so the update reaches the row that
        // insertDefaultBedTime wrote for these ids.
        if (!TextUtils.isEmpty(mCurrentIMId)) {
            whereClause = "parent_id=? and imId=?";
            whereArgs = new String[]{currentUserId, mCurrentIMId};
        } else {
            whereClause = "parent_id=? and student_id =? and imId is null";
            whereArgs = new String[]{currentUserId, mCurrentStudentUserId};
        }
        values.put("saturation_status", result);
        Logger2.warn("BedtimeProviderHelper", "updateSaturationStatus>>>" + result);
        // Every matching row is changed and the count is not checked; with no matching row nothing
        // is written. Exceptions from the resolver are not caught here and reach the caller.
        context.getContentResolver().update(getBedtimeUri(), values, whereClause, whereArgs);
    }

    /**
     * @param context            上下文
     * @param currentUserId
     * @param mCurrentStudentUserId        学生id
     */
    public void updateApplimitStatus(Context context,
                                     String currentUserId,
                                     String mCurrentStudentUserId,
                                     String mCurrentIMId,
                                     int result) {
        if (context == null) {
            Logger2.error("BedtimeProviderHelper", "updateApplimitStatus -> get null params");
            return;
        }
        ContentValues values = new ContentValues();
        String whereClause;
        String[] whereArgs;
        // Mirrors updateSaturationStatus but writes applimit_status, with the same selection and
        // the same error behaviour.
        if (!TextUtils.isEmpty(mCurrentIMId)) {
            whereClause = "parent_id=? and imId=?";
            whereArgs = new String[]{currentUserId, mCurrentIMId};
        } else {
            whereClause = "parent_id=? and student_id =? and imId is null";
            whereArgs = new String[]{currentUserId, mCurrentStudentUserId};
        }
        values.put("applimit_status", result);
        Logger2.warn("BedtimeProviderHelper", "updateApplimitStatus>>>" + result);
        // As in updateSaturationStatus, nothing is written when no row matches, so
        // initBedtimeTable must have run for these ids.
        context.getContentResolver().update(getBedtimeUri(), values, whereClause, whereArgs);
    }

    /**
     * 获取BedtimeTable的uri
     *
     * @return uri
     */
    public static Uri getBedtimeUri() {
        // Every method here targets this single provider Uri.
        return BedtimeTable.contentUri;
    }

    /**
     * 获取饱和的规则
     *
     * @param context            上下文
     * @param currentUserId
     * @param mCurrentStudentUserId  学生id
     * @return BedTimeRule
     */
    @Nullable
    public BedTimeRule queryBedTimeRule(Context context,
                                        String currentUserId,
                                        String mCurrentStudentUserId,
                                        String mCurrentIMId) {
        // Requires a context, a parent id and at least one of student id or IM id; otherwise
        // returns null, which initBedtimeTable treats as a missing row.
        if (context == null || TextUtils.isEmpty(currentUserId) ||
                (TextUtils.isEmpty(mCurrentStudentUserId) && TextUtils.isEmpty(mCurrentIMId))) {
            Logger2.error("BedtimeProviderHelper", "queryBedTimeRule -> get null params");
            return null;
        }
        Cursor cursor = null;
        BedTimeRule bedTimeRule = null;
        String whereClause;
        String[] whereArgs;
        if (!TextUtils.isEmpty(mCurrentIMId)) {
            whereClause = "parent_id=? and imId=?";
            whereArgs = new String[]{currentUserId, mCurrentIMId};
        } else {
            whereClause = "parent_id=? and student_id =? and imId is null";
            whereArgs = new String[]{currentUserId, mCurrentStudentUserId};
        }
        try {
            cursor = context.getContentResolver()
                    .query(getBedtimeUri(), null, whereClause, whereArgs, null);
            if (cursor == null) {
                Logger2.warn("BedtimeProviderHelper", "queryBedTimeRule -> get null cursor");
                return null;
            }
            // Each row overwrites the previous rule, so the last matching row is returned; when no
            // rows match the result stays null.
            while (cursor.moveToNext()) {
                int saturationStatus = cursor.getInt(cursor
                       .getColumnIndex("saturation_status"));
                int applimitStatus = cursor
                        .getInt(cursor.getColumnIndex("applimit_status"));
                bedTimeRule = new BedTimeRule(saturationStatus, applimitStatus);
            }
        } catch (SQLException e) {
            // Errors are logged, and whatever rule was built before the failure is returned, or
            // null.
            Logger2.error("BedtimeProviderHelper", "queryBedTimeRule -> sql exception");
        } catch (IllegalStateException e) {
            Logger2.error("BedtimeProviderHelper", "queryBedTimeRule: IllegalStateException");
        } catch (IllegalArgumentException e) {
            Logger2.error("BedtimeProviderHelper","querySwitchStatus: IllegalArgumentException");
        } finally {
            // Runs on every path, including the early return for a null cursor.
            CursorUtils.close(cursor);
        }
        return bedTimeRule;
    }
}
