/*
 * Stores daily eye-rest statistics per child, each row holding a JSON number array and a day
 * timestamp, and turns them back into a fixed int array. saveStatInfo replaces all of a child's
 * rows: it deletes by the same imId-or-studentId key that queries use, then inserts one row per
 * daily list, dating them backwards from the cycle time. queryByStudentId reads those rows and
 * copies today's values to the front of an 11-slot array. It stores today-minus-yesterday in slot
 * 5 through calculateDiff and sums the last seven days into the slots from 6 on. A single row with
 * a zero dateTime is read as one undated array and copied as it is.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.SightProtectTable;
import com.hihonor.parentcontrol.parentaar.datastructure.StatisticsInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.UsageStatInfo;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SightProtectDbHelper extends BaseDbHelper<SightProtectTable> {
    /**
     * Declared volatile so that threads doing the unlocked first check in getInstance see a fully
     * built helper.
     */
    private static volatile SightProtectDbHelper instance;
    private Map<String, AppListEvent> eventCache = new HashMap<String, AppListEvent>();

    public static SightProtectDbHelper getInstance() {
        if (instance == null) {
            synchronized (SightProtectDbHelper.class) {
                if (instance == null) {
                    instance = new SightProtectDbHelper();
                }
            }
        }
        return instance;
    }

    @Override
    @NonNull
    public SightProtectTable fromCursor(@NonNull Cursor cursor) {
        SightProtectTable table = new SightProtectTable();
        // A null cursor yields an empty table rather than null.
        if (cursor == null) {
            return table;
        }

        String studentId = cursor.getString(cursor.getColumnIndex("studentId"));
        String imId = cursor.getString(cursor.getColumnIndex("imId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String timeString = cursor.getString(cursor.getColumnIndex("timeString"));
        long dateTime = cursor.getLong(cursor.getColumnIndex("dateTime"));

        table.setStudentId(studentId);
        table.setImId(imId);
        table.setDeviceId(deviceId);
        table.setTimeString(timeString);
        table.setDateTime(dateTime);
        return table;
    }

    /**
     * These five columns are the ones fromCursor reads; a new column needs an entry in both
     * places.
     */
    private ContentValues toContentValues(SightProtectTable sightProtectTable) {
        ContentValues values = new ContentValues();

        values.put("studentId", sightProtectTable.getStudentId());
        values.put("imId", sightProtectTable.getImId());
        values.put("deviceId", sightProtectTable.getDeviceId());
        values.put("timeString", sightProtectTable.getTimeString());
        values.put("dateTime", sightProtectTable.getDateTime());

        return values;
    }

    @Override
    @NonNull
    public ContentValues getUpdateValues(@NonNull SightProtectTable table) {
        return toContentValues(table);
    }

    public boolean deleteByStudentId(String studentId, String imId) {
        // At least one of the two ids is required. When both are empty, nothing is deleted and
        // false is returned.
        if (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId)) {
            Logger2.error("SightProtectDbHelper", "deleteByStudentId -> get invalid params");
            return false;
        }

        String selection;
        String[] selectionArgs;
        // A non-empty imId matches on imId alone; otherwise the match is studentId with a null
        // imId. This is the same rule queryByStudentId uses, so a save replaces exactly the rows a
        // query reads.
        if (!TextUtils.isEmpty(imId)) {
            selection = "imId=?";
            selectionArgs = new String[]{imId};
        } else {
            selection = "studentId=? and imId is null";
            selectionArgs = new String[]{studentId};
        }
        return super.delete2(new SightProtectTable(), selection, selectionArgs);
    }

    @Override
    @NonNull
    public ContentValues toInsertValues(@NonNull SightProtectTable table) {
        return toContentValues(table);
    }

    /**
     * 根据学生 id 或 imId 查询护眼休息统计数据
     *
     * @param studentId studentId
     * @param imId imId
     * @return 护眼休息统计数组
     */
    public int[] queryByStudentId(String studentId, String imId) {
        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(imId)) {
            selection = "imId=?";
            selectionArgs = new String[] {imId};
        } else {
            selection = "studentId=? and imId is null";
            selectionArgs = new String[] {studentId};
        }
        // Slots from 0 take today's array, slot 5 takes the today-minus-yesterday total, and slots
        // from 6 take the seven-day sums. With no rows, all eleven slots stay 0.
        int[] sightProtectArr = new int[11];
        List<SightProtectTable> sightProtectList = query2(new SightProtectTable(),
                selection, selectionArgs);
        if (sightProtectList == null || sightProtectList.isEmpty()) {
            Logger2.error("SightProtectDbHelper", "queryByStudentId -> sightProtectList is empty");
            return sightProtectArr;
        }

        // A single row with dateTime 0 is treated as an undated array and copied straight into the
        // slots from 0. No diff and no weekly sums are computed for it.
        if (sightProtectList.size() == 1
                && sightProtectList.get(0).getDateTime() == 0) {
            Logger2.error("SightProtectDbHelper", "queryByStudentId -> old data");
            String timeString = sightProtectList.get(0).getTimeString();
            List<Double> gsonList = GsonUtil2.gsonToList(timeString, Double.class);
            for (int i = 0; i < gsonList.size(); i++) {
                sightProtectArr[i] = gsonList.get(i).intValue();
            }
        } else {
            SightProtectTable todaySightProtect = new SightProtectTable();
            SightProtectTable yesterdaySightProtect = new SightProtectTable();
            // Day bounds are in milliseconds. Yesterday starts one day (86,400,000 ms) before
            // today's start, and the window starts six days before it, so the window spans today
            // plus the six days before, seven days in all.
            long todayStart = TimeUtils2.getTodayStartMillis();
            long yesterdayStart = todayStart - 86400000L;
            long weekBeginTime = todayStart - 518400000L;

            for (SightProtectTable sightProtectTable : sightProtectList) {
                // Rows dated before the window are skipped entirely and add nothing to any slot.
                if (sightProtectTable.getDateTime() < weekBeginTime) {
                    continue;
                }

                // A row from today fills the leading slots; if several rows are dated today, the
                // last one in list order wins. The row still falls through to the weekly sum
                // below.
                if (sightProtectTable.getDateTime() >= todayStart) {
                    todaySightProtect = sightProtectTable;
                    List<Double> gsonList = GsonUtil2.gsonToList(sightProtectTable.getTimeString(),
                            Double.class);
                    for (int i = 0; i < gsonList.size(); i++) {
                        sightProtectArr[i] = gsonList.get(i).intValue();
                    }
                } else if (sightProtectTable.getDateTime() >= yesterdayStart) {
                    // Yesterday's row is kept only for the diff; it is also added to the weekly
                    // sums below.
                    yesterdaySightProtect = sightProtectTable;
                }

                // 近七天的数据累加到数组后半部分
                List<Double> gsonList = GsonUtil2.gsonToList(sightProtectTable.getTimeString(),
                        Double.class);
                // Example: a row for today with [3,2,0,1,0] and one from two days ago with
                // [1,0,0,0,0] give slot 6 = 4, slot 7 = 2 and slot 9 = 1.
                for (int i = 0; i < gsonList.size(); i++) {
                    sightProtectArr[i + 6] += gsonList.get(i).intValue();
                }
            }
            // If no row falls on today or yesterday, that argument stays an empty table, which
            // calculateDiff counts as all zeros.
            sightProtectArr[5]
                    = calculateDiff(todaySightProtect, yesterdaySightProtect);
        }
        return sightProtectArr;
    }

    /**
     * 计算休息时间差值.
     *
     * @param todaySightProtect 今日保护眼睛休息数据
     * @param yesterdaySightProtect 昨日保护眼睛休息数据
     * @return 差值
     */
    public int calculateDiff(
            SightProtectTable todaySightProtect, SightProtectTable yesterdaySightProtect) {
        // The five-zero defaults stand in for a missing day, so a day with an empty timeString
        // counts as 0 in every position.
        List<Double> todayGsonList = new
                ArrayList<>(Arrays.asList(0D, 0D, 0D, 0D, 0D));
        List<Double> yesGsonList = new
                ArrayList<>(Arrays.asList(0D, 0D, 0D, 0D, 0D));

        if (!TextUtils.isEmpty(todaySightProtect.getTimeString())) {
            todayGsonList = GsonUtil2.gsonToList(todaySightProtect.getTimeString(), Double.class);
        }
        if (!TextUtils.isEmpty(yesterdaySightProtect.getTimeString())) {
            yesGsonList = GsonUtil2.gsonToList(yesterdaySightProtect.getTimeString(), Double.class);
        }

        int result = 0;
        // Summing the position-wise differences equals today's total minus yesterday's total. For
        // example, today [3,2,0,1,0] and yesterday [1,1,0,0,0] give 2+1+0+1+0 = 4; the result is
        // negative when yesterday's total is higher.
        for (int i = 0; i < todayGsonList.size(); i++) {
            int diff = todayGsonList.get(i).intValue() - yesGsonList.get(i).intValue();
            result += diff;
        }
        return result;
    }

    /**
     * 保存护眼休息数据统计.
     *
     * @param statisticsInfo 统计数据
     */
    public void saveStatInfo(StatisticsInfo statisticsInfo) {
        // Content and a non-empty studentId are required; imId and deviceId may be empty.
        if (statisticsInfo == null
                || statisticsInfo.getContent() == null
                || TextUtils.isEmpty(statisticsInfo.getStudentId())) {
            Logger2.error("SightProtectDbHelper", "saveUsageDetailStatInfo -> get illegal statisticsInfo");
            return;
        }
        UsageStatInfo usageStatInfo = statisticsInfo.getContent();
        String studentId = statisticsInfo.getStudentId();
        String imId = statisticsInfo.getImId();
        String deviceId = statisticsInfo.getDeviceId();
        // All stored rows for this child are removed before inserting, so afterwards the table
        // holds only this upload's days.
        deleteByStudentId(studentId, imId);

        long cycleTime = statisticsInfo.getCycleTime();
        Logger2.info("SightProtectDbHelper", "saveSightProtectStatInfo -> cycleTime:" + cycleTime);
        List<List<Integer>> sightProtectStatList = usageStatInfo.getSightProtect();
        Logger2.info("SightProtectDbHelper", "saveSightProtectStatInfo -> sightProtectStatList:" + sightProtectStatList);
        if (sightProtectStatList != null && !sightProtectStatList.isEmpty()) {
            // Walks from the last list to the first, dating the last one at cycleTime and each
            // earlier one a day less. With seven lists and cycleTime T, index 6 is dated T and
            // index 0 is dated T minus six days. If the list is null or empty, the rows deleted
            // above are not replaced.
            for (int index = sightProtectStatList.size() - 1; index >= 0; index--) {
                List<Integer> sightProtectStatInfoList = sightProtectStatList.get(index);
                SightProtectTable sightProtectTable = new SightProtectTable(
                        studentId, imId,deviceId, GsonUtil2.toJson(sightProtectStatInfoList), cycleTime);
                insert2(sightProtectTable);
                cycleTime -= 86400000L;
            }
        } else {
            Logger2.error("SightProtectDbHelper", "saveSightProtectStatInfo -> get null SightProtectStatInfoList");
        }
    }
}
