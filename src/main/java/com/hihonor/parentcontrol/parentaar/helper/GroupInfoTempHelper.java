/*
 * Reads and writes per-group daily time limits in a table reached through the content provider at
 * GroupInfoTempTable.contentUri. Most queries and deletes choose rows by one of two keys. When
 * studentId is non-empty they match education_id. Otherwise they match userid = impId and require
 * education_id to be null. Day-scoped reads compare the date column with today's date string from
 * TimeUtils2, and deleteOldTimeLimit removes rows dated earlier. updateTempGroupInfo builds on the
 * other methods: it purges a group's old days, then deletes, updates or inserts today's row.
 * saveTodayGroups replaces an owner's whole set with one bulk insert.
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

import com.hihonor.parentcontrol.parentaar.data.GroupInfo;
import com.hihonor.parentcontrol.parentaar.data.GroupInfoTempTable;
import com.hihonor.parentcontrol.parentaar.datastructure.AppLimitInfo;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CursorUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoTempHelper {

    /**
     * Reports whether a row exists for this group, owner and today's date. A null context, a null
     * cursor or a caught SQL or state exception all yield false.
     */
    public static boolean hasTempGroupInfo(
            Context context, GroupInfo groupInfo, String studentId, String impId) {
        if (context == null) {
            Logger2.error("GroupInfoTempProviderHelper", "getIgnoredPkg -> get null params");
            return false;
        }
        boolean hasAppTimeLimit = false;
        Cursor cursor = null;

        // The rows written by updateTempGroupInfo and saveTodayGroups use the same call for their
        // date, so equality on date matches only rows written today.
        String curTime = TimeUtils2.getCurrentDateString(false);
        String groupId = String.valueOf(groupInfo.getGroupId());
        String[] selectionArgs = {groupId, studentId, curTime};
        String selection = "group_id= ? AND education_id = ? AND date=?";

        // An empty or null studentId switches the key to userid with education_id null, so rows
        // saved under a student id do not match a lookup by impId alone.
        if (TextUtils.isEmpty(studentId)) {
            selectionArgs = new String[]{groupId, impId, curTime};
            selection = "group_id= ? AND userid = ? AND date=? AND education_id is null";
        }
        try {
            cursor = context.getContentResolver().query(GroupInfoTempTable.contentUri, null,
                    selection, selectionArgs, null);
            if (cursor == null) {
                Logger2.error("GroupInfoTempProviderHelper", "cursor == null");
                return false;
            }
            // moveToFirst succeeds only when at least one row matched; the row's contents are
            // never read.
            if (cursor.moveToFirst()) {
                hasAppTimeLimit = true;
            }
        } catch (SQLException sqlException) {
            Logger2.error("GroupInfoTempProviderHelper", "getIgnoredPkg -> sql exception");
        } catch (IllegalStateException ise) {
            Logger2.error("GroupInfoTempProviderHelper", "getIgnoredPkg: IllegalStateException");
        } finally {
            // Runs on every path, including the early return for a null cursor.
            CursorUtils.closeCursor(cursor);
        }
        return hasAppTimeLimit;
    }

    /**
     * Removes all of this group's rows for the owner whatever their date. Provider exceptions are
     * logged and swallowed, and the info log below is written even when the delete failed.
     */
    public static void deleteTimeLimit(
            Context context, int groupId, String studentId, String impId) {
        if (context == null) {
            Logger2.error("GroupInfoTempProviderHelper", "delTimeLimit -> get null params");
            return;
        }

        String currentGroupId = String.valueOf(groupId);
        String[] selectionArgs = {currentGroupId, studentId};
        String selection = "group_id= ? AND education_id = ?";
        if (TextUtils.isEmpty(studentId)) {
            selectionArgs = new String[]{currentGroupId, impId};
            selection = "group_id= ? AND userid = ? AND education_id is null";
        }
        try {
            context.getContentResolver().delete(GroupInfoTempTable.contentUri, selection,
                    selectionArgs);
        } catch (SQLiteException e) {
            Logger2.error("GroupInfoTempProviderHelper", "delTimeLimit -> SQLiteException");
        } catch (IllegalStateException e) {
            Logger2.error("GroupInfoTempProviderHelper", "delTimeLimit -> IllegalStateException");
        }
        Logger2.info("GroupInfoTempProviderHelper", "delTimeLimit -> app:" + groupId + " deleted.");
    }

    /**
     * Returns the "time" column of today's row for the group. It returns -1 when the context or
     * cursor is null, when no row matches, or when the query throws. -1 is also the value
     * updateTempGroupInfo treats as a request to delete the limit.
     */
    @Nullable
    public static int queryTempLimitTime(
            Context context, int groupId, String studentId, String impId) {
        if (context == null) {
            return -1;
        }

        int limitTime;
        String curTime = TimeUtils2.getCurrentDateString(false);
        String currentGroupId = String.valueOf(groupId);
        // A null studentId becomes the text "null" here, but an empty or null id is routed to the
        // impId branch below, so that value is not used as a key.
        String currentEducationId = String.valueOf(studentId);
        String[] selectionArgs = {currentGroupId, currentEducationId, curTime};
        String selection = "group_id= ? AND education_id = ? AND date=?";

        if (TextUtils.isEmpty(studentId)) {
            selectionArgs = new String[]{currentGroupId, impId, curTime};
            selection = "group_id= ? AND userid = ? AND date=? AND education_id is null";
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(GroupInfoTempTable.contentUri, null,
                    selection, selectionArgs, null);
            if (cursor == null) {
                return -1;
            }
            // An empty cursor returns early, because moveToNext would leave it past the end and
            // getInt would throw.
            if (cursor.getCount() == 0) {
                return -1;
            }

            // Only the first matching row is read; any further matches are ignored.
            cursor.moveToNext();
            limitTime = cursor.getInt(cursor.getColumnIndex("time"));
        } catch (SQLException sqlException) {
            Logger2.error("GroupInfoTempProviderHelper", "queryTempGroupInfo: sql exception");
            return -1;
        } catch (IllegalStateException ise) {
            Logger2.error("GroupInfoTempProviderHelper", "queryTempGroupInfo: IllegalStateException");
            return -1;
        } catch (CursorIndexOutOfBoundsException cioe) {
            Logger2.error("GroupInfoTempProviderHelper", "queryTempGroupInfo -> CursorIndexOutOfBoundsException");
            return -1;
        } finally {
            // The cursor is closed before any of the returns above hands back its value.
            CursorUtils.closeCursor(cursor);
        }
        return limitTime;
    }

    /**
     * Clears the owner's rows for every group and every date. Unlike the other deletes, exceptions
     * from the provider are not caught here and reach the caller.
     */
    public static void deleteAllLimit(Context context, String studentId, String impId) {
        if (context == null) {
            Logger2.error("GroupInfoTempProviderHelper", "delTimeLimit -> get null params");
            return;
        }

        String[] selectionArgs = {studentId};
        String selection = "education_id = ?";
        if (TextUtils.isEmpty(studentId)) {
            selectionArgs = new String[]{impId};
            selection = "userid = ? AND education_id is null";
        }
        context.getContentResolver().delete(GroupInfoTempTable.contentUri, selection,
                selectionArgs);
        Logger2.info("GroupInfoTempProviderHelper", "deleteAllLimit ");
    }


    /**
     * Brings today's row for a group in line with limitTime. Rows from earlier days are purged
     * first. Then -1 deletes the group's rows, an existing row for today has its time updated, and
     * otherwise a new row is inserted. Example: limitTime 30 with no row for today inserts
     * group_id, both ids, today's date and time=30. Exceptions from the update or insert are not
     * caught here.
     */
    public static void updateTempGroupInfo(
            Context context, GroupInfo groupInfo, int limitTime, String studentId, String impId) {
        if (context == null || groupInfo == null) {
            Logger2.error("GroupInfoTempProviderHelper", "updateTempGroupInfo -> get null params");
            return;
        }
        // Runs before the existence check, so a row left from a previous day is removed rather
        // than kept alongside the new one for today.
        deleteOldTimeLimit(context, groupInfo.getGroupId(), studentId, impId);

        String curTime = TimeUtils2.getCurrentDateString(false);
        String groupId = String.valueOf(groupInfo.getGroupId());

        if (limitTime == -1) {
            // deleteTimeLimit ignores the date, so this removes today's row as well as any others
            // for the group.
            deleteTimeLimit(context, groupInfo.getGroupId(), studentId, impId);
        } else if (hasTempGroupInfo(context, groupInfo, studentId, impId)) {
            String[] selectionArgs = {groupId, String.valueOf(studentId), curTime};
            String selection = "group_id= ? AND education_id = ? AND date=?";

            if (TextUtils.isEmpty(studentId)) {
                selectionArgs = new String[]{groupId, impId, curTime};
                selection = "group_id= ? AND userid = ? AND date=? AND education_id is null";
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("time", limitTime);
            context.getContentResolver().update(GroupInfoTempTable.contentUri, contentValues,
                    selection, selectionArgs);
        } else {
            // Both ids are stored exactly as passed in, alongside today's date and the group id.
            ContentValues contentValues = new ContentValues();
            contentValues.put("time", limitTime);
            contentValues.put("education_id", studentId);
            contentValues.put("userid", impId);
            contentValues.put("date", curTime);
            contentValues.put("group_id", groupInfo.getGroupId());
            context.getContentResolver().insert(GroupInfoTempTable.contentUri, contentValues);
        }
    }

    /**
     * Builds one TodayGroup per row dated today for the owner, reading group_id and time and
     * stamping each with today's date. On a null context, a null cursor or a caught exception, the
     * list built so far is returned; it may be empty but is never null.
     */
    public static List<AppLimitInfo.TodayGroup> queryTodayGroups(Context context, String studentId, String impId) {
        List<AppLimitInfo.TodayGroup> groupInfoList = new ArrayList<>();
        if (context == null) {
            return groupInfoList;
        }

        String currentDate = TimeUtils2.getCurrentDateString(false);
        String[] selectionArgs = {studentId, currentDate};
        String selection = "education_id = ? AND date=?";
        if (TextUtils.isEmpty(studentId)) {
            selectionArgs = new String[]{impId, currentDate};
            selection = "userid = ? AND date=? AND education_id is null";
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(GroupInfoTempTable.contentUri, null,
                    selection, selectionArgs, null);
            if (cursor == null) {
                return groupInfoList;
            }
            // The do/while after moveToFirst visits every row including the first; an empty result
            // skips the loop entirely.
            if (cursor.moveToFirst()) {
                do {
                    AppLimitInfo.TodayGroup appGroupInfo = new AppLimitInfo.TodayGroup();
                    int limitTime = cursor.getInt(cursor.getColumnIndex("time"));
                    int groupId = cursor.getInt(cursor.getColumnIndex("group_id"));
                    appGroupInfo.setDate(currentDate);
                    appGroupInfo.setGroupId(groupId);
                    appGroupInfo.setLimitTime(limitTime);
                    groupInfoList.add(appGroupInfo);
                } while (cursor.moveToNext());
            }
        } catch (SQLException sqlException) {
            Logger2.error("GroupInfoTempProviderHelper", "queryTempGroupInfo: sql exception");
        } catch (IllegalStateException ise) {
            Logger2.error("GroupInfoTempProviderHelper", "queryTempGroupInfo: IllegalStateException");
        } catch (CursorIndexOutOfBoundsException cioe) {
            Logger2.error("GroupInfoTempProviderHelper", "queryTempGroupInfo -> CursorIndexOutOfBoundsException");
        } finally {
            CursorUtils.closeCursor(cursor);
        }
        return groupInfoList;
    }

    /**
     * Deletes this group's rows whose date compares less than today's date string. Earlier days
     * are removed only when that string orders the same way as the dates it represents. Exceptions
     * are logged and swallowed.
     */
    public static void deleteOldTimeLimit(
            Context context, int groupId, String studentId, String impId) {
        if (context == null) {
            Logger2.error("GroupInfoTempProviderHelper", "delTimeLimit -> get null params");
            return;
        }

        String curDate = TimeUtils2.getCurrentDateString(false);
        String[] selectionArgs = {String.valueOf(groupId), studentId, curDate};
        String selection = "group_id= ? AND education_id = ? AND date<?";

        if (TextUtils.isEmpty(studentId)) {
            selectionArgs = new String[]{String.valueOf(groupId), impId, curDate};
            selection = "group_id= ? AND userid = ? AND date<? AND education_id is null";
        }
        try {
            context.getContentResolver().delete(GroupInfoTempTable.contentUri, selection,
                    selectionArgs);
        } catch (SQLiteException e) {
            Logger2.error("GroupInfoTempProviderHelper", "delOldTimeLimit -> SQLiteException");
        } catch (IllegalStateException e) {
            Logger2.error("GroupInfoTempProviderHelper", "delOldTimeLimit -> IllegalStateException");
        }
        Logger2.info("GroupInfoTempProviderHelper", "delOldTimeLimit -> groupId:" + groupId + " deleted.");
    }

    /**
     * 删除时限数据库里的数据
     */
    public static void deleteTimeLimitDataInDb(Context context, String studentId, String impId) {
        // Returns without deleting when both ids are empty. Here a non-empty impId is tried first,
        // and the selection names the imId and studentId columns.
        if (context == null || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(impId))) {
            Logger2.error("GroupInfoTempProviderHelper",
                    "queryAppTimeStatusOn -> get null context or studentId");
            return;
        }
        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(impId)) {
            selection = "imId = ?";
            selectionArgs = new String[]{impId};
        } else {
            selection = "studentId =? and imId is null";
            selectionArgs = new String[]{studentId};
        }
        try {
            context.getContentResolver().delete(GroupInfoTempTable.contentUri, selection,
                    selectionArgs);
        } catch (SQLiteException e) {
            Logger2.error("GroupInfoTempProviderHelper", "delTimeLimitDataInDb -> SQLiteException");
        }
    }

    /**
     * 清理表数据
     */
    public static void deleteAllTimeLimitData(Context context) {
        // A null selection deletes every row in the table for all owners and dates; a
        // SQLiteException is logged and swallowed.
        if (context == null) {
            Logger2.error("GroupInfoTempProviderHelper",
                    "queryAppTimeStatusOn -> get null context or studentId");
            return;
        }
        try {
            context.getContentResolver().delete(GroupInfoTempTable.contentUri, null, null);
        } catch (SQLiteException e) {
            Logger2.error("GroupInfoTempProviderHelper", "delTimeLimitDataInDb -> SQLiteException");
        }
    }

    /**
     * 保存用时限数据库
     *
     * @param context           上下文
     * @param studentId         儿童id
     * @param impId             用户id
     * @param recordBeanList    今日分组列表
     */
    public static void saveTodayGroups(Context context, String studentId, String impId,
        List<AppLimitInfo.TodayGroup> recordBeanList) {
        // Replaces the owner's rows. Everything is deleted first, then the list is written in one
        // bulkInsert with today's date on each row, ignoring any date set on the entries. An empty
        // list only clears. Callers must pass a non-null context and list, since only the delete
        // step checks the context.
        deleteAllLimit(context, studentId, impId);
        ContentValues[] contentValues = new ContentValues[recordBeanList.size()];
        String curTime = TimeUtils2.getCurrentDateString(false);
        for (int i = 0; i < recordBeanList.size(); i++) {
            AppLimitInfo.TodayGroup appGroupInfo = recordBeanList.get(i);
            ContentValues contentValue = new ContentValues();
            contentValue.put("time",
                appGroupInfo.getLimitTime());
            contentValue.put("education_id", studentId);
            contentValue.put("userid", impId);
            contentValue.put("date", curTime);
            contentValue.put("group_id", appGroupInfo.getGroupId());
            contentValues[i] = contentValue;
        }
        context.getContentResolver().bulkInsert(GroupInfoTempTable.contentUri, contentValues);
    }
}
