/*
 * Stores monthly health report rows for a child account and posts a notification when a new
 * current-month report is inserted. Rows are keyed by imId, or by user id when there is no imId.
 * saveUsageStatInfo is the entry point: it unpacks the "monthReport" and "lastMonthReport" lists
 * of longs from a StatisticsInfo into column maps. It then either deletes the account's rows or
 * passes the map to a save routine. Both save routines call queryCurrentReport, which returns rows
 * newest date first, and insert only when no stored row has the same date. fromCursor and
 * buildValues map between MonthReportTable and the thirteen column names used by the base helper's
 * query, insert and update calls.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.MonthReportTable;
import com.hihonor.parentcontrol.parentaar.datastructure.StatisticsInfo;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.ui.activity.HealthRecordActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 月度报告表数据库操作类
 *
 */

public class MonthReportDbHelper extends BaseDbHelper<MonthReportTable> {

    private static final String TAG = "MonthReportDbHelper";

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile MonthReportDbHelper instance = null;

    /**
     * Static and overwritten on every getInstance call; sendNotification reads its resources and
     * notification service from here, so it stays null until getInstance has run at least once.
     */
    private static Context appContext = null;

    private Map<String, AppListEvent> eventHandlers = new HashMap<>();

    /**
     * 获取MonthReportDbHelper单例
     *
     * @return MonthReportDbHelper单例
     */
    public static MonthReportDbHelper getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (AppUsageDbHelper.class) {
                if (instance == null) {
                    instance = new MonthReportDbHelper();
                }
            }
        }
        appContext = AppContextHolder.getContext();
        return instance;
    }

    /**
     * 根据游标，一条数据的封装
     *
     * @param cursor 参数游标
     * @return MonthReportTable
     */
    @NonNull
    @Override
    public MonthReportTable fromCursor(@NonNull final Cursor cursor) {
        MonthReportTable monthReportTable = new MonthReportTable();
        // A null cursor yields an empty entity instead of an exception; the annotation does not
        // prevent null at runtime.
        if (cursor == null) {
            return monthReportTable;
        }
        // Columns are found by name, so their order in the query does not matter, but the names
        // must match the keys written by buildValues.
        final String date = cursor.getString(cursor.getColumnIndex("date"));
        final String userId = cursor.getString(cursor.getColumnIndex("user_id"));
        final String imId = cursor.getString(cursor.getColumnIndex("imId"));
        final String deviceID = cursor.getString(cursor.getColumnIndex("device_id"));
        final int userType = cursor.getInt(cursor.getColumnIndex("user_type"));
        final int averageEyeDistance =
            cursor.getInt(cursor.getColumnIndex("average_eye_distance"));
        final int eyeUsageTime =
            cursor.getInt(cursor.getColumnIndex("eye_usage_time"));
        final int averageSight =
            cursor.getInt(cursor.getColumnIndex("average_sight"));
        final int eyeDistanceScore =
            cursor.getInt(cursor.getColumnIndex("eye_distance_score"));
        final int eyeTimeScore =
            cursor.getInt(cursor.getColumnIndex("eye_time_score"));
        final int sightScore =
            cursor.getInt(cursor.getColumnIndex("sight_score"));
        final int sitAllScore =
            cursor.getInt(cursor.getColumnIndex("sit_all_score"));
        final int riskType =
            cursor.getInt(cursor.getColumnIndex("risk_type"));
        monthReportTable.setDate(date);
        monthReportTable.setUserId(userId);
        monthReportTable.setImId(imId);
        monthReportTable.setDeviceId(deviceID);
        monthReportTable.setUserType(userType);
        monthReportTable.setAverageEyeDistance(averageEyeDistance);
        monthReportTable.setEyeUsageTime(eyeUsageTime);
        monthReportTable.setAverageSight(averageSight);
        monthReportTable.setEyeDistanceScore(eyeDistanceScore);
        monthReportTable.setEyeTimeScore(eyeTimeScore);
        monthReportTable.setSightScore(sightScore);
        monthReportTable.setSitAllScore(sitAllScore);
        monthReportTable.setRiskType(riskType);
        return monthReportTable;
    }

    /**
     * Shared by toInsertValues and toUpdateValues, so inserts and updates always write the same
     * thirteen columns, with the numeric fields stored as ints.
     */
    private ContentValues buildValues(MonthReportTable monthReportTable) {
        ContentValues values = new ContentValues();
        values.put("date", monthReportTable.getDate());
        values.put("user_id", monthReportTable.getUserId());
        values.put("imId", monthReportTable.getImId());
        values.put("device_id", monthReportTable.getDeviceId());
        values.put("user_type", monthReportTable.getUserType());
        values.put("average_eye_distance", monthReportTable.getAverageEyeDistance());
        values.put("eye_usage_time", monthReportTable.getEyeUsageTime());
        values.put("average_sight", monthReportTable.getAverageSight());
        values.put("eye_distance_score", monthReportTable.getEyeDistanceScore());
        values.put("eye_time_score", monthReportTable.getEyeTimeScore());
        values.put("sight_score", monthReportTable.getSightScore());
        values.put("sit_all_score", monthReportTable.getSitAllScore());
        values.put("risk_type", monthReportTable.getRiskType());
        return values;
    }

    @NonNull
    @Override
    public ContentValues toInsertValues(@NonNull MonthReportTable monthReportTable) {
        return buildValues(monthReportTable);
    }

    /**
     * 查询当前月度报告
     *
     * @param studentId 被管控者id
     * @param imId imId
     * @param userType userType
     * @return ContentValues 列表
     */
    public List<ContentValues> queryCurrentReport(String studentId, String imId, int userType) {
        String whereClauses = null;
        String[] whereArgs = null;
        List<ContentValues> contentValuesList = new ArrayList<>();
        // With both ids empty no row can be targeted, so an empty list is returned rather than
        // null; the save routines read its size and first element without a null check.
        if (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId)) {
            Logger2.error(TAG,"queryCurrentReportByStudentId: studentId is null or imId is null");
            return contentValuesList;
        }
        // A non-empty imId takes precedence and matches on imId and user type, whatever user_id
        // holds. Otherwise only rows whose imId is null match. For example, studentId "s1" with
        // imId "" and user type 1 binds user_id=s1, user_type=1 and requires imId is null.
        if (!TextUtils.isEmpty(imId)) {
            whereClauses = "imId=? AND user_type= ?";
            whereArgs = new String[]{imId, String.valueOf(userType)};
        } else {
            whereClauses = "user_id= ? AND user_type =? and imId is null";
            whereArgs = new String[]{studentId, String.valueOf(userType)};
        }
        // Sorted by date descending so index 0 is the newest report; both save routines compare
        // that element against the incoming date first.
        List<MonthReportTable> sightProtectList = queryWithOrder(new MonthReportTable(),
                whereClauses, whereArgs, "date DESC");
        if (sightProtectList == null || sightProtectList.isEmpty()) {
            Logger2.error(TAG, "queryByStudentId -> sightProtectList is empty");
            return contentValuesList;
        }
        // Each entity is copied into ContentValues under the same keys as buildValues, keeping the
        // newest-first order.
        for (int i = 0; i < sightProtectList.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("date", sightProtectList.get(i).getDate());
            values.put("user_id", sightProtectList.get(i).getUserId());
            values.put("imId", sightProtectList.get(i).getImId());
            values.put("device_id", sightProtectList.get(i).getDeviceId());
            values.put("user_type", sightProtectList.get(i).getUserType());
            values.put("average_eye_distance",sightProtectList.get(i)
                    .getAverageEyeDistance());
            values.put("eye_usage_time", sightProtectList.get(i).getEyeUsageTime());
            values.put("average_sight", sightProtectList.get(i).getAverageSight());
            values.put("eye_distance_score",sightProtectList.get(i)
                    .getEyeDistanceScore());
            values.put("eye_time_score", sightProtectList.get(i).getEyeTimeScore());
            values.put("sight_score", sightProtectList.get(i).getSightScore());
            values.put("sit_all_score",sightProtectList.get(i).getSitAllScore());
            values.put("risk_type", sightProtectList.get(i).getRiskType());
            contentValuesList.add(values);
        }
        return contentValuesList;
    }

    @NonNull
    @Override
    public ContentValues toUpdateValues(@NonNull MonthReportTable monthReportTable) {
        return buildValues(monthReportTable);
    }

    /**
     * user_type must be present and numeric; saveUsageStatInfo fills it with the decimal text of a
     * long, so a value outside the int range makes parseInt throw NumberFormatException.
     */
    private void saveMonthReport(Map<String, String> monthReportMap) {
        List<ContentValues> valuesList = queryCurrentReport(monthReportMap.get("user_id"),
                monthReportMap.get("imId"),
                Integer.parseInt(monthReportMap.get("user_type")));
        // If the newest stored date equals the incoming one nothing happens; otherwise the loop
        // checks older rows. For example, with stored dates "300" and "200", an incoming "200" is
        // found by the loop and returns without inserting, while an incoming "400" matches nothing
        // and is inserted.
        if (valuesList.size() == 0 || !valuesList.get(0)
                .getAsString("date")
                .equals(monthReportMap.get("date"))) {
            for (ContentValues values : valuesList) {
                if (values.getAsString("date")
                        .equals(monthReportMap.get("date"))) {
                    return;
                }
            }
            MonthReportTable monthReportTable = new MonthReportTable(monthReportMap);
            boolean result = insert2(monthReportTable);
            // Only a successful insert notifies, so a duplicate date or a failed insert never
            // raises a notification; the score passed is the sit_all_score column.
            if (result) {
              sendNotification(monthReportTable.getSitAllScore());
            } else {
                Logger2.error(TAG, "saveMonthReport: insert failed");
            }
        }
    }

    /**
     * 通过被管控者id删除对应的月度报告
     *
     * @param studentId 被管控者id
     * @param imId imId
     * @return boolean 是否删除成功
     */
    public boolean deleteByStudentId(String studentId, String imId) {
        // Uses the same key rule as queryCurrentReport: a non-empty imId removes all of that
        // imId's rows, otherwise only rows with this user id and a null imId are removed, across
        // every month.
        String whereClause = null;
        String[] args = null;
        if (!TextUtils.isEmpty(imId)) {
            whereClause = "imId=?";
            args = new String[]{imId};
        } else {
            whereClause = "user_id=? and imId is null";
            args = new String[]{studentId};
        }

        // Checked after the clause is built; with both ids empty it returns false without touching
        // the database.
        if (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId)) {
            Logger2.error(TAG, "deleteByStudentId -> get invalid params");
            return false;
        }
        return super.delete2(new MonthReportTable(), whereClause, args);
    }

    /**
     * 存储月度报告
     *
     * @param statisticsInfo 使用统计信息对象
     */
    public void saveUsageStatInfo(StatisticsInfo statisticsInfo) {
        // Null info, null content or both ids empty returns early, and in that case no rows are
        // deleted.
        if (statisticsInfo == null ||
                statisticsInfo.getContent() == null ||
                (TextUtils.isEmpty(statisticsInfo.getStudentId()) && TextUtils.isEmpty(statisticsInfo.getImId()))) {
            Logger2.error(TAG, "saveUsageDetailStatInfo -> get illegal statisticsInfo");
            return;
        }

        Map<String, List<Long>> phoneUsageInfo = statisticsInfo.getContent().getPhoneUsage();
        if (phoneUsageInfo == null || phoneUsageInfo.isEmpty()) {
            Logger2.error(TAG, "saveUsageStatInfo -> get null phoneUsage");
            return;
        }
        // A missing key or an empty list deletes every stored report for the account. A null list
        // only logs and returns, which also skips the lastMonthReport step below.
        if (phoneUsageInfo.containsKey("monthReport")) {
            List<Long> monthReportList = phoneUsageInfo.get("monthReport");

            if (monthReportList == null) {
                Logger2.error(TAG, "monthReportList == null");
                return;
            } else if (monthReportList.isEmpty()) {
                deleteByStudentId(statisticsInfo.getStudentId(), statisticsInfo.getImId());
            } else {
                // The list is positional: index 0 is the date, 1 the user type, and 2 to 9 the
                // eight metric columns in column order, so a list shorter than ten throws
                // IndexOutOfBoundsException. user_id, imId and device_id come from statisticsInfo
                // instead of the list.
                Map<String, String> monthReportMap = new HashMap<>();
                monthReportMap.put("date", String.valueOf(monthReportList.get(0)));
                monthReportMap.put("user_id", statisticsInfo.getStudentId());
                monthReportMap.put("imId", statisticsInfo.getImId());
                monthReportMap.put("device_id", statisticsInfo.getDeviceId());
                monthReportMap.put("user_type", String.valueOf(monthReportList.get(1)));
                monthReportMap.put("average_eye_distance", String.valueOf(monthReportList.get(2)));
                monthReportMap.put("eye_usage_time", String.valueOf(monthReportList.get(3)));
                monthReportMap.put("average_sight", String.valueOf(monthReportList.get(4)));
                monthReportMap.put("eye_distance_score", String.valueOf(monthReportList.get(5)));
                monthReportMap.put("eye_time_score", String.valueOf(monthReportList.get(6)));
                monthReportMap.put("sight_score", String.valueOf(monthReportList.get(7)));
                monthReportMap.put("sit_all_score", String.valueOf(monthReportList.get(8)));
                monthReportMap.put("risk_type", String.valueOf(monthReportList.get(9)));
                saveMonthReport(monthReportMap);
            }
        } else {
            deleteByStudentId(statisticsInfo.getStudentId(), statisticsInfo.getImId());
        }
        // Runs after the current-month step for the same account, so any delete here (key absent,
        // or a null or empty list) removes all that account's rows, including one inserted just
        // above. A null list is treated like an empty one here.
        if (phoneUsageInfo.containsKey("lastMonthReport")) {
            List<Long> monthReportList = phoneUsageInfo.get("lastMonthReport");
            if (monthReportList == null || monthReportList.isEmpty()) {
                deleteByStudentId(statisticsInfo.getStudentId(), statisticsInfo.getImId());
            } else {
                Map<String, String> monthReportMap = new HashMap<>();
                monthReportMap.put("date", String.valueOf(monthReportList.get(0)));
                monthReportMap.put("user_id", statisticsInfo.getStudentId());
                monthReportMap.put("imId", statisticsInfo.getImId());
                monthReportMap.put("device_id", statisticsInfo.getDeviceId());
                monthReportMap.put("user_type", String.valueOf(monthReportList.get(1)));
                monthReportMap.put("average_eye_distance", String.valueOf(monthReportList.get(2)));
                monthReportMap.put("eye_usage_time", String.valueOf(monthReportList.get(3)));
                monthReportMap.put("average_sight", String.valueOf(monthReportList.get(4)));
                monthReportMap.put("eye_distance_score", String.valueOf(monthReportList.get(5)));
                monthReportMap.put("eye_time_score", String.valueOf(monthReportList.get(6)));
                monthReportMap.put("sight_score", String.valueOf(monthReportList.get(7)));
                monthReportMap.put("sit_all_score", String.valueOf(monthReportList.get(8)));
                monthReportMap.put("risk_type", String.valueOf(monthReportList.get(9)));
                saveLastMonthReport(monthReportMap);
            }
        } else {
            deleteByStudentId(statisticsInfo.getStudentId(), statisticsInfo.getImId());
        }
    }

    /**
     * Uses the same duplicate-date check as saveMonthReport, but it never notifies and it ignores
     * the insert result.
     */
    private void saveLastMonthReport(Map<String, String> monthReportMap) {
        List<ContentValues> valuesList = queryCurrentReport(monthReportMap.get("user_id"),
                monthReportMap.get("imId"),
                Integer.parseInt(monthReportMap.get("user_type")));
        if (valuesList == null || valuesList.size() == 0 || !valuesList.get(0)
                .getAsString("date")
                .equals(monthReportMap.get("date"))) {
            for (ContentValues values : valuesList) {
                if (values.getAsString("date")
                        .equals(monthReportMap.get("date"))) {
                    return;
                }
            }
            MonthReportTable monthReportTable = new MonthReportTable(monthReportMap);
            insert2(monthReportTable);
        }
    }

    /**
     * The display name is nickName, falling back to the masked userName when empty. When the bound
     * account has an imId, imNickName replaces either.
     */
    private void sendNotification(int score) {
        Logger2.info(TAG, "sendNotification begin");
        BindingAccount bindingAccountInfo = AccountLoginClient.getInstance().getCurBindAccountInfo();
        if (bindingAccountInfo == null) {
            Logger2.error(TAG, "initData -> null data");
            return;
        }
        String nickName = bindingAccountInfo.getNickName();
        if (TextUtils.isEmpty(nickName)) {
            nickName = StringUtils2.maskAccount(bindingAccountInfo.getUserName());
        }
        if (!TextUtils.isEmpty(bindingAccountInfo.getImId())) {
            nickName = bindingAccountInfo.getImNickName();
        }
        String scoreContent;
        // Score bands: above 3 gives excellent, 2 or 3 gives average, and 1 or less (including 0
        // and negatives) gives poor; e.g. 4 → excellent, 2 → average, 1 → poor. The rating word is
        // lowercased before it is placed into the template with the name.
        if (score > 3) {
            scoreContent = appContext.getResources().getString(
                    R.string.health_record_notification, nickName, appContext.getResources()
                            .getString(R.string.health_record_rate_excellent)
                            .toLowerCase());
        } else if (score > 1) {
            scoreContent = appContext.getResources().getString(
                    R.string.health_record_notification, nickName, appContext.getResources()
                            .getString(R.string.health_record_rate_average)
                            .toLowerCase());
        } else {
            scoreContent = appContext.getResources().getString(R.string.health_record_notification,
                    nickName, appContext.getResources().getString(R.string.health_record_rate_poor)
                            .toLowerCase());
        }

        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // The channel id must match setChannelId below. Creating a channel that already exists
        // does not change its importance on Android, so repeating this on every call is harmless
        // to user settings.
        NotificationChannel channel = new NotificationChannel(
                "parentcontrol_month_report_channel_id", appContext.getResources().getString(
                R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);

        // CLEAR_TASK only takes effect together with NEW_TASK; the pair starts
        // HealthRecordActivity in a fresh task, clearing any activities already in it.
        Intent mainActivityIntent = new Intent(appContext, HealthRecordActivity.class);
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // FLAG_IMMUTABLE is required for PendingIntents from Android 12 onward; with a fixed
        // request code of 0, UPDATE_CURRENT reuses and refreshes the same PendingIntent on each
        // call.
        PendingIntent mainPendingIntent = PendingIntent.getActivity(
                appContext, 0, mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT |
                        PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(appContext);
        builder.setSmallIcon(R.drawable.ic_launcher_magichome)
                .setContentText(scoreContent)
                .setStyle(new Notification.BigTextStyle().bigText(scoreContent))
                .setContentIntent(mainPendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setChannelId("parentcontrol_month_report_channel_id").setAutoCancel(true);
        // A fixed id of 1008 means each new report replaces this notification instead of stacking
        // another one.
        notificationManager.notify(1008, builder.build());
    }
}
