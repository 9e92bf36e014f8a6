/*
 * Stores and reads usage times for limited apps and app groups through the RestrictStat content
 * provider. saveRestrictStat is the write path: it checks a StatisticsInfo, deletes the rows
 * already held for that account, then bulk-inserts one row per app and one row per group. The
 * table therefore holds only the latest snapshot for that account. Rows are keyed by education_id
 * (the IM id) when it is present, otherwise by userid with a null education_id. The delete and
 * both queries choose their selection by that same rule. App rows carry an empty groupId and group
 * rows an empty package_name.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.data.RestrictStat;
import com.hihonor.parentcontrol.parentaar.datastructure.StatisticsInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.UsageStatInfo;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CursorUtils;

import java.util.Map;

/**
 * 限额的数据库操作工具类.
 */
public class RestrictStatHelper {

    /**
     * 保存限额应用使用情况.
     *
     * @param context       Context
     * @param statisticsInfo 各个应用使用情况
     */
    public static void saveRestrictStat(Context context, StatisticsInfo statisticsInfo) {
        // A null context ends the call before any provider access, so nothing is deleted or
        // written.
        if (context == null) {
            Logger2.error("RestrictStatProviderHelper", "saveRestrictStat -> get null params");
            return;
        }
        // At least one of student id or IM id must be set, because every row and every later
        // lookup is keyed by one of them. Without content there is no usage to store.
        if (statisticsInfo == null || statisticsInfo.getContent() == null || (TextUtils.isEmpty(statisticsInfo.getStudentId()) && TextUtils.isEmpty(statisticsInfo.getImId()))) {
            Logger2.error("RestrictStatProviderHelper", "saveRestrictStat -> get illegal statisticsInfo");
            return;
        }
        UsageStatInfo content = statisticsInfo.getContent();
        String deviceId = statisticsInfo.getDeviceId();
        String userId = statisticsInfo.getStudentId();
        String imId = statisticsInfo.getImId();
        Map<String, Integer> restrictAppStat = content.getAppUsageExtra().getRestrictAppStat();
        Map<String, Integer> restrictGroupStat = content.getAppUsageExtra().getRestrictGroupStat();
        // Deleting before inserting replaces the account's old rows instead of adding to them.
        // Without it, the queries below could match an older row, since they read only the first
        // match.
        deleteTimeLimitData(context, userId, imId);
        insertRestrictAppStat(context, restrictAppStat, deviceId, userId, imId, statisticsInfo.getCycleTime());
        insertRestrictGroupStat(context, restrictGroupStat, deviceId, userId, imId, statisticsInfo.getCycleTime());
    }

    /**
     * Writes one provider row per app: the map key is the package name and the value is the time.
     * groupId is set to an empty string so the row never matches a group lookup. An empty map
     * still reaches bulkInsert, with a zero-length array.
     */
    public static void insertRestrictAppStat(Context context, Map<String, Integer> restrictAppStat, String deviceId, String userId, String imId, long cycleTime) {
        if (context == null || restrictAppStat == null) {
            Logger2.error("RestrictStatProviderHelper", "updateAppTime -> get null params");
            return;
        }
        // The array is sized to the map, and index fills it in entrySet order, so every slot is
        // set before bulkInsert.
        ContentValues[] contentValuesList = new ContentValues[restrictAppStat.size()];
        // 生成用于入库的contentValues
        int index = 0;
        for (Map.Entry<String, Integer> app : restrictAppStat.entrySet()) {
            ContentValues cv = new ContentValues();
            cv.put("time", app.getValue());
            // A null imId is stored as a null education_id, which is what the user-id-only
            // selections below test for.
            cv.put("education_id", imId);
            cv.put("userid", userId);
            cv.put("deviceId", deviceId);
            cv.put("cycleTime", cycleTime);
            cv.put("package_name", app.getKey());
            cv.put("groupId", "");
            contentValuesList[index++] = cv;
        }
        context.getContentResolver().bulkInsert(RestrictStat.CONTENT_URI, contentValuesList);
    }

    /**
     * 删除限额的应用使用情况.
     *
     * @param context     Context
     * @param userId      用户Id
     * @param imId        IM
     */
    public static void deleteTimeLimitData(Context context, String userId, String imId) {
        // Returns without deleting when neither id is given, because an empty selection argument
        // would match nothing useful.
        if (context == null || (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId))) {
            Logger2.error("RestrictStatProviderHelper", "queryAppTimeStatusOn -> get null context or studentId");
            return;
        }
        String selection;
        String[] selectionArgs;
        // The IM id takes priority. With only a user id, the selection also requires a null
        // education_id, so rows stored under an IM id for the same userid are left in place.
        if (!TextUtils.isEmpty(imId)) {
            selectionArgs = new String[]{imId};
            selection = "education_id = ?";
        } else {
            selectionArgs = new String[]{userId};
            selection = "userid =? and education_id is null";
        }
        try {
            context.getContentResolver().delete(RestrictStat.CONTENT_URI, selection, selectionArgs);
        } catch (SQLiteException e) {
            Logger2.error("RestrictStatProviderHelper", "delTimeLimitDataInDb -> SQLiteException");
        }
    }

    /**
     * 查询限额应用分组使用时长.
     *
     * @param context Context
     * @param userId  用户Id
     * @param imId    IM标识
     * @param groupId 分组Id
     * @return 该分组被使用的总时长
     */
    public static int queryGroupUseTime(Context context, String userId, String imId, int groupId) {
        // Returns -1 when the input is missing, the same value as for a missing row or a failed
        // query, so -1 always means no usable value.
        if (context == null || (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId))) {
            return -1;
        }
        // These arguments assume an IM id and are replaced when it is empty. groupId becomes a
        // string because group rows store the map key string in the groupId column.
        String[] selectionArgs = new String[] {String.valueOf(groupId), imId};
        String selection;
        if (TextUtils.isEmpty(imId)) {
            selectionArgs = new String[] {String.valueOf(groupId), userId};
            selection = "groupId= ? AND userid = ? AND education_id is null";
        } else {
            selection = "groupId= ? AND education_id = ? ";
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(RestrictStat.CONTENT_URI, null, selection, selectionArgs, null);
            if (cursor == null) {
                return -1;
            } else if (cursor.getCount() == 0) {
                return -1;
            } else {
                // Only the first matching row is read. If several rows match, the rest are
                // ignored.
                cursor.moveToNext();
                int timeIndex = cursor.getColumnIndex("time");
                return cursor.getInt(timeIndex);
            }
        } catch (SQLException e) {
            Logger2.error("RestrictStatProviderHelper", "queryGroupUseTime: sql exception");
        } catch (IllegalStateException e) {
            Logger2.error("RestrictStatProviderHelper", "queryGroupUseTime: IllegalStateException");
        } catch (CursorIndexOutOfBoundsException e) {
            Logger2.error("RestrictStatProviderHelper", "queryGroupUseTime -> CursorIndexOutOfBoundsException");
        } finally {
            // Runs on every path, including the early returns inside try, so the cursor is always
            // closed.
            CursorUtils.close(cursor);
        }
        return -1;
    }
    /**
     * 查询限额应用使用时长.
     *
     * @param context     Context
     * @param userId      用户Id
     * @param imId        IM标识
     * @param packageName 应用包名
     * @return 该设备下指定App的数据被使用的总时长
     */
    public static int queryAppUseTime(Context context, String userId,String imId, String packageName) {
        // Unlike queryGroupUseTime, every failure here returns 0, so a missing row reads the same
        // as zero use.
        if (context == null || (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId))) {
            return 0;
        }
        // Default arguments for the IM-id case, matching rows by package name and education_id.
        String[] selectionArgs = new String[] {packageName, imId};
        String selection;
        if (TextUtils.isEmpty(imId)) {
            selectionArgs = new String[] {packageName, userId};
            selection = "package_name= ? AND userid = ? AND education_id is null";
        } else {
            selection = "package_name= ? AND education_id = ? ";
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(RestrictStat.CONTENT_URI, null, selection, selectionArgs, null);
            if (cursor == null) {
                return 0;
            } else if (cursor.getCount() == 0) {
                return 0;
            } else {
                // The first matching row's time is returned. Cursor errors fall to the catches
                // below, and the method returns 0.
                cursor.moveToNext();
                int timeIndex = cursor.getColumnIndex("time");
                return cursor.getInt(timeIndex);
            }
        } catch (SQLException e) {
            Logger2.error("RestrictStatProviderHelper", "queryAppUseTime: sql exception");
        } catch (IllegalStateException e) {
            Logger2.error("RestrictStatProviderHelper", "queryAppUseTime: IllegalStateException");
        } catch (CursorIndexOutOfBoundsException e) {
            Logger2.error("RestrictStatProviderHelper", "queryAppUseTime -> CursorIndexOutOfBoundsException");
        } finally {
            CursorUtils.close(cursor);
        }
        return 0;
    }
    /**
     * Mirror of insertRestrictAppStat for groups: the map key goes into groupId and package_name
     * is left empty. queryGroupUseTime matches these rows by that groupId string.
     */
    public static void insertRestrictGroupStat(Context context, Map<String, Integer> restrictGroupStat, String deviceId,String userId, String imId, long cycleTime) {
        if (context == null || restrictGroupStat == null) {
            Logger2.error("RestrictStatProviderHelper", "updateAppTime -> get null params");
            return;
        }
        ContentValues[] contentValuesList = new ContentValues[restrictGroupStat.size()];
        // 生成用于入库的contentValues
        int index = 0;
        for (Map.Entry<String, Integer> app : restrictGroupStat.entrySet()) {
            ContentValues cv = new ContentValues();
            cv.put("time", app.getValue());
            cv.put("education_id", imId);
            cv.put("userid", userId);
            cv.put("deviceId", deviceId);
            cv.put("cycleTime", cycleTime);
            cv.put("package_name", "");
            cv.put("groupId", app.getKey());
            contentValuesList[index++] = cv;
        }
        context.getContentResolver().bulkInsert(RestrictStat.CONTENT_URI, contentValuesList);
    }
}
