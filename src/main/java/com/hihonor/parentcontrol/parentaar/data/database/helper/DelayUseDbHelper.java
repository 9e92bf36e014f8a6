/*
 * Turns uploaded usage statistics into per-app, per-day delay-use rows and stores, queries and
 * deletes them in the delay-use table through the inherited BaseDbHelper calls.
 * buildTablesFromStatistics is the write path: it validates the payload, clears the existing rows
 * for the student/education pair, expands each app's 14-value list into at most seven dated rows,
 * and bulk-inserts them. fromCursor and toContentValues map the same seven columns, so a stored
 * row reads back unchanged. Callers reach the helper through the lazily created singleton and can
 * broadcast a refresh once the data has changed.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.data.DelayUseTable;
import com.hihonor.parentcontrol.parentaar.datastructure.StatisticsInfo;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DelayUseDbHelper extends BaseDbHelper<DelayUseTable> {
    private static final String TAG = "DelayUseDbHelper";

    /**
     * Volatile so a thread that skips the lock in getInstance still sees a fully constructed
     * helper.
     */
    private static volatile DelayUseDbHelper instance;

    /**
     * 新建或返回DelayUseDbHelper实例
     *
     * @return 返回DelayUseDbHelper实例
     */
    public static DelayUseDbHelper getInstance() {
        // The outer check avoids locking once the helper exists; the inner check, under the lock,
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (DelayUseDbHelper.class) {
                if (instance == null) {
                    instance = new DelayUseDbHelper();
                }
            }
        }
        return instance;
    }

    @Override
    @NonNull
    public DelayUseTable fromCursor(@NonNull Cursor cursor) {
        DelayUseTable item = new DelayUseTable();
        // A null cursor yields an empty record instead of an exception, even though the parameter
        // is annotated non-null.
        if (cursor == null) {
            return item;
        }
        String education = cursor.getString(cursor.getColumnIndex("education_id"));
        String student = cursor.getString(cursor.getColumnIndex("student_id"));
        String device = cursor.getString(cursor.getColumnIndex("device_id"));
        String pkgName = cursor.getString(cursor.getColumnIndex("package_name"));
        String time = cursor.getString(cursor.getColumnIndex("delay_data"));
        // Both counters are read with getInt and widened to long to match the setters.
        long delayTimeU = cursor.getInt(cursor.getColumnIndex("delay_time"));
        long delayCountU = cursor.getInt(cursor.getColumnIndex("delay_count"));
        item.setEducationId(education);
        item.setStudentId(student);
        item.setDeviceId(device);
        item.setPackageName(pkgName);
        item.setDelayData(time);
        item.setDelayTime(delayTimeU);
        item.setDelayCount(delayCountU);
        return item;
    }

    /**
     * Insert and update share this mapping, so an update rewrites every column, the id columns
     * included.
     */
    private ContentValues toContentValues(DelayUseTable table) {
        ContentValues values = new ContentValues();
        values.put("education_id", table.getEducationId());
        values.put("student_id", table.getStudentId());
        values.put("device_id", table.getDeviceId());
        values.put("package_name", table.getPackageName());
        values.put("delay_data", table.getDelayData());
        values.put("delay_time", table.getDelayTime());
        values.put("delay_count", table.getDelayCount());
        return values;
    }

    @Override
    @NonNull
    public ContentValues getInsertValues(@NonNull DelayUseTable item) {
        return toContentValues(item);
    }

    @Override
    @NonNull
    public ContentValues getUpdateValues(@NonNull DelayUseTable item) {
        return toContentValues(item);
    }

    /**
     * 延时使用信息
     *
     * @param statisticsInfo 原始数据
     */
    @Nullable
    public List<DelayUseTable> buildTablesFromStatistics(StatisticsInfo statisticsInfo) {
        // Returns null, without touching the database, when the payload, its content or the
        // student id is missing.
        if (statisticsInfo == null || statisticsInfo.getContent() == null
                || TextUtils.isEmpty(statisticsInfo.getStudentId())) {
            Logger2.error(TAG, "saveUsageStatInfo -> get illegal statisticsInfo");
            return null;
        }

        if (statisticsInfo.getContent().getAppUsageExtra() == null) {
            Logger2.error(TAG, "saveUsageExtraStatInfo -> get null appUsageExtraInfo");
            return null;
        }
        Map<String, Map<String, List<Long>>> appUsageExtraMap =
                statisticsInfo.getContent().getAppUsageExtra().getAppUsageExtraInfo();
        if (appUsageExtraMap == null || appUsageExtraMap.isEmpty()) {
            Logger2.error(TAG, "saveUsageExtraStatInfo -> get null appUsageExtra");
            return null;
        }
        // Only the "appDelayApply" entry of the extra-usage map is used; other keys are ignored.
        Map<String, List<Long>> appDelayApplyMap = appUsageExtraMap.get("appDelayApply");
        String studentId = statisticsInfo.getStudentId();
        String educationId = statisticsInfo.getImId();
        logCycleTime("saveUsageExtraStatInfo", statisticsInfo.getCycleTime());
        // Old rows are deleted before the app map is checked, so a payload without delay entries
        // still clears the student's earlier records and then returns null.
        deleteByStudentId(studentId, educationId);
        if (appDelayApplyMap == null || appDelayApplyMap.isEmpty()) {
            Logger2.error(TAG, "saveUsageExtraStatInfo -> get null appDelayApply");
            return null;
        }
        String deviceId = statisticsInfo.getDeviceId();
        List<DelayUseTable> delayUseTables = new ArrayList<>();

        for (Map.Entry<String, List<Long>> appDelayMap : appDelayApplyMap.entrySet()) {
            if (appDelayMap == null || appDelayMap.getValue() == null) {
                Logger2.warn(TAG, "saveUsageExtraStatInfo -> get invalid entry");
                continue;
            }
            String pkgNameUS = appDelayMap.getKey();
            List<Long> delayTimeListUS = appDelayMap.getValue();
            // Each list must hold exactly 14 values, seven delay times followed by seven delay
            // counts; an app with any other length is skipped and the remaining apps are still
            // processed.
            int delayTimeListSize = delayTimeListUS.size();
            int validDelayTimeListSize = 14;
            if (delayTimeListSize != validDelayTimeListSize) {
                Logger2.error(TAG, "saveUsageExtraStatInfo -> get invalid delayTimeListSize");
                continue;
            }
            int delayTimeListIndexUS = 7;
            List<String> dateList = TimeUtils2.getLast7DaysDates();
            // Day i pairs the time at index i with the count at index i + 7 and takes its date
            // from the matching position of the last-seven-days list; for example, i = 2 reads
            // get(2) and get(9) and uses dateList.get(2).
            for (int i = 0; i < delayTimeListIndexUS; i++) {
                long delayTime = delayTimeListUS.get(i);
                long delayCount = delayTimeListUS.get(i + delayTimeListIndexUS);
                // Days where both time and count are zero get no row.
                if (delayTime != 0 || delayCount != 0) {
                    DelayUseTable record =
                            new DelayUseTable(
                                    educationId,
                                    studentId,
                                    deviceId,
                                    pkgNameUS,
                                    dateList.get(i),
                                    delayTime,
                                    delayCount);
                    delayUseTables.add(record);
                }
            }
        }
        // On insert failure the method returns null, and by then the earlier rows for this student
        // have already been deleted.
        if (!bulkInsert2(delayUseTables)) {
            Logger2.error(TAG, "saveUsageStatInfo -> save faild");
            return null;
        }
        return delayUseTables;
    }


    /**
     * 按studentId或educationId查询
     *
     * @param studentId   孩子id
     * @param educationId 家校id
     */
    public List<DelayUseTable> queryByIds(String studentId, String educationId) {
        // The trailing space lets "and education_id is null" be appended into valid SQL.
        String selection = "student_id=? ";
        String[] selectionArgs = new String[1];
        // A non-empty education id alone selects the rows and the student id is then ignored;
        // otherwise only the student's rows with no education id match, the same rule
        // deleteByStudentId uses.
        if (!TextUtils.isEmpty(educationId)) {
            selection = "education_id=? ";
            selectionArgs[0] = educationId;
        } else {
            selection += "and education_id is null ";
            selectionArgs[0] = studentId;
        }
        return query2(new DelayUseTable(), selection, selectionArgs);
    }

    /**
     * The cycle time is treated as epoch milliseconds and formatted in the default time zone, for
     * the debug log only.
     */
    private void logCycleTime(String timeStr, long cycleTime) {
        String cycleDate = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(cycleTime));
        Logger2.debug(TAG, timeStr + " -> cycleTime:" + cycleDate);
    }

    /**
     * 删除指定(student +education)的所有记录
     *
     * @param studentId     孩子id
     * @param educationId   家校id
     */
    public boolean deleteByStudentId(String studentId, String educationId) {
        String selection;
        String[] selectionArgs = new String[1];
        // With neither id given nothing is deleted and false is returned.
        if (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(educationId)) {
            Logger2.error(logTag, "deleteByStudentId -> get invalid params");
            return false;
        }

        if (!TextUtils.isEmpty(educationId)) {
            selection = "education_id=?";
            selectionArgs[0] = educationId;
        } else {
            selection = "student_id =? and education_id is null";
            selectionArgs[0] = studentId;
        }

        return super.delete2(new DelayUseTable(), selection, selectionArgs);
    }

    /**
     * 删除小于等于指定时间的所有记录
     *
     * @param timeStamp 时间戳
     */
    public boolean deleteByDelayData(String timeStamp) {
        // The comparison is on the stored text, so it follows calendar order only when the
        // delay_data strings sort that way.
        String selection = "delay_data<=?";
        String[] selectionArgs = {
            timeStamp
        };
        return super.delete2(new DelayUseTable(), selection, selectionArgs);
    }

    /**
     * 删除七天前及更早的数据
     */
    public void deleteOutdated() {
        // Rows dated on or before the day seven days ago are removed; the delete's boolean result
        // is dropped.
        String thresholdDate = TimeUtils2.getDateStringDaysAgo(7);
        // 调用已有的 deleteByDelayData 方法删除旧数据
        deleteByDelayData(thresholdDate);
    }


    /**
     * 发刷新数据广播
     */
    public void sendRefreshBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.hihonor.parentcontrol.parent.Action.refresh.db.data");
        intent.putExtra("dataType", 3);
        Logger2.info(TAG, "sendRefreshBroadCast -> send refresh phone usage db broad cast");
        // Sent through LocalBroadcastManager, so only receivers registered with it in this app
        // process get the refresh.
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
    }
}
