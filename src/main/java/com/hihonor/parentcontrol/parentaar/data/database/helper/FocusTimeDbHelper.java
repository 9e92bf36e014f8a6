/*
 * Stores phone focus-time periods, each with a date, device id, honor id, numeric education id and
 * start and end times, and converts them between cursor rows, ContentValues and FocusTimeInfo
 * objects. saveFocusTimes is the write path: if the first incoming period is not stored yet, it
 * clears every row for that education id and inserts the batch, skipping periods whose education
 * id and start time already exist. The day and week queries filter by the education id of the
 * account AccountLoginClient reports as currently bound, so they depend on a binding being
 * present. The single instance comes from the lazy, lock-guarded getInstance.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.FocusTimeInfo;
import com.hihonor.parentcontrol.parentaar.data.FocusTimeTable;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.ArrayList;
import java.util.List;

public class FocusTimeDbHelper extends BaseDbHelper<FocusTimeTable> {
    private static final String TAG = "FocusTimeDbHelper";

    private static volatile FocusTimeDbHelper instance;

    private static Context appContext;

    /**
     * 新建或返回FocusTimeDbHelper实例
     *
     * @return 返回FocusTimeDbHelper实例
     */
    public static FocusTimeDbHelper getInstance() {
        // Same double-checked creation as the other helpers: the inner check under the lock
        // prevents a second instance when two threads race past the first check.
        if (instance == null) {
            synchronized (FocusTimeDbHelper.class) {
                if (instance == null) {
                    instance = new FocusTimeDbHelper();
                }
            }
        }
        // The static context is reassigned from AppContextHolder on every call, not only when the
        // instance is created.
        appContext = AppContextHolder.getContext();
        return instance;
    }

    @Override
    @NonNull
    public FocusTimeTable fromCursor(@NonNull Cursor cursor) {
        FocusTimeTable table = new FocusTimeTable();
        // A null cursor yields an empty record rather than an exception.
        if (cursor == null) {
            return table;
        }
        String date = cursor.getString(cursor.getColumnIndex("date"));
        String deviceId = cursor.getString(cursor.getColumnIndex("device_id"));
        String honorId = cursor.getString(cursor.getColumnIndex("honor_id"));
        // education_id is stored as a number; the queries below pass it back as a string argument
        // via String.valueOf.
        long educationId =
                cursor.getLong(cursor.getColumnIndex("education_id"));
        long startTime = cursor.getLong(cursor.getColumnIndex("start_time"));
        long endTime = cursor.getLong(cursor.getColumnIndex("end_time"));
        table.setDate(date);
        table.setDeviceId(deviceId);
        table.setHonorId(honorId);
        table.setEducationId(educationId);
        table.setStartTime(startTime);
        table.setEndTime(endTime);
        return table;
    }

    /**
     * Insert and update share this mapping, so an update rewrites all six columns.
     */
    private ContentValues toContentValues(FocusTimeTable table) {
        ContentValues values = new ContentValues();
        values.put("date", table.getDate());
        values.put("device_id", table.getDeviceId());
        values.put("honor_id", table.getHonorId());
        values.put("education_id", table.getEducationId());
        values.put("start_time", table.getStartTime());
        values.put("end_time", table.getEndTime());
        return values;
    }

    @Override
    @NonNull
    public ContentValues getInsertValues(@NonNull FocusTimeTable table) {
        return toContentValues(table);
    }

    @Override
    @NonNull
    public ContentValues getUpdateValues(@NonNull FocusTimeTable table) {
        return toContentValues(table);
    }

    /**
     * 保存手机专注时间信息
     *
     * @param focusTimeInfos 原始数据
     * @param imId 家校id，无数据时按此删除记录
     */
    public void saveFocusTimes(List<FocusTimeInfo> focusTimeInfos, String imId) {
        // An empty or null list with a non-null imId deletes every row for that id, so an empty
        // upload clears the stored periods; with a null imId nothing happens.
        if (focusTimeInfos == null || focusTimeInfos.size() == 0) {
            Logger2.info(TAG, "saveFocusTime -> get null info");
            if (imId != null) {
                Logger2.info(TAG, "saveFocusTime -> imId");
                deleteByEducationId(imId);
            }
            return;
        }

        // Only the first period is checked: if its education id and start time are already stored,
        // the whole batch is treated as known and nothing is written, even when later periods
        // differ.
        FocusTimeInfo oldData = this.queryByEducationAndStartTime(
                focusTimeInfos.get(0).getImId(), focusTimeInfos.get(0).getStartTime());
        if (oldData == null) {
            Logger2.info(TAG, "new record");
            // The clear uses the first period's education id only; periods carrying a different id
            // are inserted without their old rows being removed.
            deleteByEducationId(String.valueOf(focusTimeInfos.get(0).getImId()));
            for (int i = 0; i < focusTimeInfos.size(); i++) {
                FocusTimeInfo focusTimeInfo = focusTimeInfos.get(i);
                FocusTimeTable table = new FocusTimeTable(focusTimeInfo);
                // Each insert is preceded by a lookup, so within one batch a later period with the
                // same education id and start time as an earlier one is not inserted; for input
                // starts 100, 100, 200 only two rows are written.
                FocusTimeInfo oldData2 = this.queryByEducationAndStartTime(
                        table.getEducationId(), table.getStartTime());
                if (oldData2 == null) {
                    insert2(table);
                }
            }
        }
    }

    /**
     * 按educationId + startTime 查询单个实体
     *
     * @param educationId 家校id
     * @param startTime   使用时间段开始时间
     * @return 单个实体
     */
    @Nullable
    public FocusTimeInfo queryByEducationAndStartTime(long educationId, long startTime) {
        // Matching on start time and education id together identifies a stored period; the other
        // columns are not compared.
        String selection = "start_time=? " + "AND "
                + "education_id=?";
        String[] selectionArgs = new String[]{
            String.valueOf(startTime), String.valueOf(educationId)
        };
        // With several matches the newest start time comes first and only that row is returned.
        String orderBy = "start_time DESC";
        List<FocusTimeTable> sightProtectList =
                queryWithOrder(new FocusTimeTable(), selection, selectionArgs, orderBy);
        // Null here means no stored period matched, which saveFocusTimes reads as new data.
        if (sightProtectList == null || sightProtectList.isEmpty()) {
            Logger2.error(TAG, "queryByStudentId -> sightProtectList is empty");
            return null;
        }
        FocusTimeInfo focusTimeInfo = new FocusTimeInfo();
        focusTimeInfo.setDate(sightProtectList.get(0).getDate());
        focusTimeInfo.setDeviceId(sightProtectList.get(0).getDeviceId());
        focusTimeInfo.setHonorId(sightProtectList.get(0).getHonorId());
        focusTimeInfo.setImId(sightProtectList.get(0).getEducationId());
        focusTimeInfo.setStartTime(sightProtectList.get(0).getStartTime());
        focusTimeInfo.setEndTime(sightProtectList.get(0).getEndTime());
        return focusTimeInfo;
    }


    /**
     * 按天查询手机专注记录
     *
     * @param date 日期
     * @return List<FocusTimeInfo>
     */
    @Nullable
    public List<FocusTimeInfo> queryDayFocusedRecords(Context context, String date) {
        // The context is only null-checked; the query itself uses the bound account.
        if (context == null) {
            Logger2.error(TAG, "queryDayFocusedRecord -> get null params");
            return null;
        }
        // No bound account gives null, while a bound account with no rows gives an empty list.
        BindingAccount bindAccountInfo = AccountLoginClient.getInstance().getCurBindAccountInfo();
        if (bindAccountInfo == null) {
            Logger2.error(TAG, "queryDayFocusedRecord bindAccountInfo is null");
            return null;
        }
        // Rows match on an exact date string and the bound account's education id, newest start
        // time first.
        String selection =
                "date = ? "
                        + "AND "
                        + "education_id"
                        + " =?";
        String[] selectionArgs =
                new String[]{date, bindAccountInfo.getImId()};
        String orderBy = "start_time DESC";
        List<FocusTimeInfo> focusTimeInfos = new ArrayList<>();
        List<FocusTimeTable> dateList =
                queryWithOrder(new FocusTimeTable(), selection, selectionArgs, orderBy);
        if (dateList == null || dateList.isEmpty()) {
            Logger2.error(TAG, "queryByStudentId -> sightProtectList is empty");
            return focusTimeInfos;
        }
        for (int i = 0; i < dateList.size(); i++) {
            FocusTimeInfo focusTimeInfo = new FocusTimeInfo();
            focusTimeInfo.setDate(dateList.get(i).getDate());
            focusTimeInfo.setDeviceId(dateList.get(i).getDeviceId());
            focusTimeInfo.setHonorId(dateList.get(i).getHonorId());
            focusTimeInfo.setImId(dateList.get(i).getEducationId());
            focusTimeInfo.setStartTime(dateList.get(i).getStartTime());
            focusTimeInfo.setEndTime(dateList.get(i).getEndTime());
            focusTimeInfos.add(focusTimeInfo);
        }
        return focusTimeInfos;
    }

    /**
     * 按周查询手机专注记录
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @return List<FocusTimeInfo>
     */
    @Nullable
    public List<FocusTimeInfo> queryWeekFocusedRecords(
            Context context, String startDate, String endDate) {
        if (context == null) {
            Logger2.error(TAG, "queryWeekFocusedRecordInfo -> get null params");
            return null;
        }
        // Both date bounds are inclusive and compared as text, so the range follows calendar order
        // only when the date strings sort that way.
        String selection =
                "education_id"
                        + "=? AND "
                        + "date"
                        + ">=? AND "
                        + "date"
                        + "<=?";
        BindingAccount bindAccountInfo = AccountLoginClient.getInstance().getCurBindAccountInfo();
        if (bindAccountInfo == null) {
            Logger2.error(TAG, "queryWeekFocusedRecordInfo bindAccountInfo is null");
            return null;
        }
        // Arguments follow the placeholder order: education id, start date, end date.
        String[] selectionArgs = new String[3];
        selectionArgs[0] = String.valueOf(bindAccountInfo.getImId());
        selectionArgs[1] = startDate;
        selectionArgs[2] = endDate;
        List<FocusTimeInfo> focusTimeInfos = new ArrayList<>();
        // No ordering is requested, so the records come back in whatever order the query returns
        // them.
        List<FocusTimeTable> sightProtectList =
                queryWithOrder(new FocusTimeTable(), 
                selection, selectionArgs, null);
        for (int i = 0; i < sightProtectList.size(); i++) {
            FocusTimeInfo focusTimeInfo = new FocusTimeInfo();
            focusTimeInfo.setDate(sightProtectList.get(i).getDate());
            focusTimeInfo.setDeviceId(sightProtectList.get(i).getDeviceId());
            focusTimeInfo.setHonorId(sightProtectList.get(i).getHonorId());
            focusTimeInfo.setImId(sightProtectList.get(i).getEducationId());
            focusTimeInfo.setStartTime(sightProtectList.get(i).getStartTime());
            focusTimeInfo.setEndTime(sightProtectList.get(i).getEndTime());
            focusTimeInfos.add(focusTimeInfo);
        }
        return focusTimeInfos;
    }

    /**
     * 删除指定家校id的所有记录
     *
     * @param educationId 家校账号id
     * @return 删除结果
     */
    public boolean deleteByEducationId(String educationId) {
        // Removes every period for the id regardless of date; the inherited delete2 result is
        // returned unchanged.
        String selection = "education_id=?";
        String[] selectionArgs = new String[]{
            educationId
        };
        return super.delete2(new FocusTimeTable(), selection, selectionArgs);
    }
}
