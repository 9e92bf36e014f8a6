/*
 * Stores and reads "not focused" reminder records (app, package, type, duration and remind time),
 * keyed by an education id. saveNotFocusedRecords replaces an account's stored set when its first
 * incoming record is new, using queryRecordByRemindTime as an existence test on education id plus
 * remind time. The day, week and time-period queries take the currently bound account from
 * AccountLoginClient and match its imId against education_id. They filter by exact date, date
 * range or remind-time range and convert each row to a ConcentrationRecord. fromCursor and
 * buildValues map the nine columns for the base helper.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.ConcentrationRecord;
import com.hihonor.parentcontrol.parentaar.data.NotFocusedRecordTable;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 未专注记录表数据库操作类
 */
public class NotFocusedRecordDbHelper extends BaseDbHelper<NotFocusedRecordTable> {

    private static final String TAG = "NotFocusedRecordDbHelper";

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile NotFocusedRecordDbHelper instance = null;

    private static Context appContext = null;

    /**
     * 获取NotFocusedRecordDbHelper单例
     *
     * @return NotFocusedRecordDbHelper单例
     */
    public static NotFocusedRecordDbHelper getInstance() {
        if (instance == null) {
            // The inner null test stops two threads that both passed the outer test from each
            // creating an instance.
            synchronized (NotFocusedRecordDbHelper.class) {
                if (instance == null) {
                    instance = new NotFocusedRecordDbHelper();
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
     * @return 未专注记录表对应实体
     */
    @NonNull
    @Override
    public NotFocusedRecordTable fromCursor(@NonNull final Cursor cursor) {
        NotFocusedRecordTable notFocusedRecordTable = new NotFocusedRecordTable();
        // A null cursor yields an empty entity instead of an exception, despite the annotation.
        if (cursor == null) {
            return notFocusedRecordTable;
        }
        final String date = cursor.getString(cursor.getColumnIndex("date"));
        final String deviceID = cursor.getString(cursor.getColumnIndex("device_id"));
        final String honorId = cursor.getString(cursor.getColumnIndex("honor_id"));
        // education_id and remind_time are read as long; these column names must match the keys
        // written by buildValues.
        final long educationId = cursor.getLong(cursor.getColumnIndex("education_id"));
        final int type = cursor.getInt(cursor.getColumnIndex("type"));
        final int during = cursor.getInt(cursor.getColumnIndex("during"));
        final long remindTime = cursor.getLong(cursor.getColumnIndex("remind_time"));
        final String appName = cursor.getString(cursor.getColumnIndex("app_name"));
        final String packageName = cursor.getString(cursor.getColumnIndex("packageName"));
        notFocusedRecordTable.setDate(date);
        notFocusedRecordTable.setDeviceId(deviceID);
        notFocusedRecordTable.setHonorId(honorId);
        notFocusedRecordTable.setEducationId(educationId);
        notFocusedRecordTable.setType(type);
        notFocusedRecordTable.setDuring(during);
        notFocusedRecordTable.setRemindTime(remindTime);
        notFocusedRecordTable.setAppName(appName);
        notFocusedRecordTable.setPackageName(packageName);
        return notFocusedRecordTable;
    }

    /**
     * Shared by toInsertValues and toUpdateValues so both write the same nine columns.
     */
    private ContentValues buildValues(NotFocusedRecordTable notFocusedRecordTable) {
        ContentValues values = new ContentValues();
        values.put("date", notFocusedRecordTable.getDate());
        values.put("device_id", notFocusedRecordTable.getDeviceId());
        values.put("honor_id", notFocusedRecordTable.getHonorId());
        values.put("education_id", notFocusedRecordTable.getEducationId());
        values.put("type", notFocusedRecordTable.getType());
        values.put("during", notFocusedRecordTable.getDuring());
        values.put("remind_time", notFocusedRecordTable.getRemindTime());
        values.put("app_name", notFocusedRecordTable.getAppName());
        values.put("packageName", notFocusedRecordTable.getPackageName());
        return values;
    }

    @NonNull
    @Override
    public ContentValues toInsertValues(@NonNull NotFocusedRecordTable notFocusedRecordTable) {
        return buildValues(notFocusedRecordTable);
    }

    /**
     * 保存未专注记录
     *
     * @param recordList 未专注记录对象列表
     * @param imId imId
     */
    public void saveNotFocusedRecords(List<ConcentrationRecord> recordList, String imId) {
        // For a null or empty list, stored rows are cleared only when imId is non-null; a null
        // imId leaves the table untouched, while an empty string still deletes rows whose
        // education_id is "".
        if (recordList == null || recordList.size() == 0) {
            Logger2.info(TAG, "saveNotFocusedRecord -> get null info");
            if (imId != null) {
                Logger2.info(TAG, "saveNotFocusedRecord -> imId");
                deleteByEducationId(imId);
            }

            return;
        }
        // The first record acts as a marker: if its id and remind time are already stored, the
        // whole list is assumed saved and nothing is written. Otherwise every row for that id is
        // deleted and the list is inserted, so the table mirrors the incoming list.
        if (queryRecordByRemindTime(recordList.get(0).getImId(), recordList.get(0)
                .getRemindTime()) == null) {
            Logger2.info(TAG, "new record");
            // Only the first record's id is cleared, so rows for other ids that appear later in
            // the list are not removed beforehand.
            deleteByEducationId(String.valueOf(recordList.get(0).getImId()));
            for (int i = 0; i < recordList.size(); i++) {
                ConcentrationRecord weekRecord = recordList.get(i);
                NotFocusedRecordTable notFocusedRecordTable = new NotFocusedRecordTable(
                        weekRecord);
                // This per-record test skips duplicates within the list itself: two records with
                // the same education id and remind time produce a single row.
                if (queryRecordByRemindTime(notFocusedRecordTable.getEducationId(),
                        notFocusedRecordTable.getRemindTime()) == null) {
                    insert2(notFocusedRecordTable);
                }
            }
        }
    }

    @NonNull
    @Override
    public ContentValues toUpdateValues(@NonNull NotFocusedRecordTable notFocusedRecordTable) {
        return buildValues(notFocusedRecordTable);
    }

    /**
     * 周报告，未专注记录，日期跨周
     *
     * @param context       上下文
     * @param startDateStr 开始时间
     * @param endDateStr 结束时间
     * @return List<ConcentrationRecord> 专注记录
     */
    @Nullable
    public List<ConcentrationRecord> queryWeekRecords(Context context,
                                                      String startDateStr, String endDateStr) {
        // A null context or no bound account returns null, while a query with no matches returns
        // an empty list, so callers must handle both.
        if (context == null) {
            Logger2.error(TAG, "queryWeekNotFocusedRecordInfo -> get null params");
            return null;
        }

        AccountLoginClient loginClient = AccountLoginClient.getInstance();
        BindingAccount bindAccountInfo = loginClient.getCurBindAccountInfo();
        if (null == bindAccountInfo) {
            Logger2.error(TAG, "queryWeekNotFocusedRecordInfo bindAccountInfo is null");
            return null;
        }
        List<ConcentrationRecord> recordList = new ArrayList<>();
        String educationId = bindAccountInfo.getImId();
        // Both date bounds are inclusive, and the result is ordered by remind time, newest first.
        String whereClause = "education_id=? AND date>=? AND date<=?";
        // If the bound account's imId is null, String.valueOf turns it into the text "null", which
        // is then bound as the education id.
        String[] whereArgs = new String[]{String.valueOf(educationId), startDateStr, endDateStr};
        List<NotFocusedRecordTable> notFocusedRecordInfoList = queryWithOrder(new NotFocusedRecordTable(),
                whereClause, whereArgs, "remind_time DESC");
        if (notFocusedRecordInfoList == null || notFocusedRecordInfoList.isEmpty()) {
            Logger2.error(TAG, "queryByStudentId -> notFocusedRecordInfoList is empty");
            return recordList;
        }
        for (int i = 0; i < notFocusedRecordInfoList.size(); i++) {
            recordList.add(new ConcentrationRecord(notFocusedRecordInfoList.get(i)));
        }
        return recordList;
    }

    /**
     * 日报告，未专注记录，同一天
     *
     * @param context       上下文
     * @param dateStr       查询日期
     * @return List<ConcentrationRecord> 专注记录
     */
    @Nullable
    public List<ConcentrationRecord> queryDayRecords(Context context,
                                                     String dateStr) {
        if (context == null) {
            Logger2.error(TAG, "queryDayNotFocusedRecord -> get null params");
            return null;
        }

        AccountLoginClient loginClient = AccountLoginClient.getInstance();
        BindingAccount bindAccountInfo = loginClient.getCurBindAccountInfo();
        if (null == bindAccountInfo) {
            Logger2.error(TAG, "queryDayNotFocusedRecord bindAccountInfo is null");
            return null;
        }

        // Matches a single exact date for the bound account, newest reminder first.
        String whereClause = "date = ? AND education_id =?";
        String[] whereArgs = new String[]{dateStr, bindAccountInfo.getImId()};
        List<ConcentrationRecord> recordList = new ArrayList<>();
        List<NotFocusedRecordTable> notFocusedRecordInfoList = queryWithOrder(new NotFocusedRecordTable(),
                whereClause, whereArgs,
                "remind_time DESC");
        if (notFocusedRecordInfoList == null || notFocusedRecordInfoList.isEmpty()) {
            Logger2.error(TAG, "queryByStudentId -> notFocusedRecordInfoList is empty");
            return recordList;
        }
        for (int i = 0; i < notFocusedRecordInfoList.size(); i++) {
            recordList.add(new ConcentrationRecord(notFocusedRecordInfoList.get(i)));
        }
        return recordList;
    }

    @Nullable
    public List<ConcentrationRecord> queryTimePeriodRecords(Context context,
                                                            String startTime, String endTime) {
        if (context == null) {
            Logger2.error(TAG, "queryDayNotFocusedRecord -> get null params");
            return null;
        }

        AccountLoginClient loginClient = AccountLoginClient.getInstance();
        BindingAccount bindAccountInfo = loginClient.getCurBindAccountInfo();
        if (null == bindAccountInfo) {
            Logger2.error(TAG, "queryTimePeriodNotFocusedRecord bindAccountInfo is null");
            return null;
        }

        // The remind-time bounds are inclusive and passed as strings. No order is given, so row
        // order is left to the database.
        String whereClause = "education_id=? AND remind_time>=? AND remind_time<=?";
        String[] whereArgs = new String[]{bindAccountInfo.getImId(), startTime, endTime};
        List<ConcentrationRecord> recordList = new ArrayList<>();
        List<NotFocusedRecordTable> notFocusedRecordInfoList = queryWithOrder(new NotFocusedRecordTable(),
                whereClause, whereArgs,
                null);
        if (notFocusedRecordInfoList == null || notFocusedRecordInfoList.isEmpty()) {
            Logger2.error(TAG, "queryByStudentId -> notFocusedRecordInfoList is empty");
            return recordList;
        }
        for (int i = 0; i < notFocusedRecordInfoList.size(); i++) {
            recordList.add(new ConcentrationRecord(notFocusedRecordInfoList.get(i)));
        }
        return recordList;
    }

    /**
     * 根据提醒时间查询未专注记录
     *
     * @param educationId 教育id
     * @param remindTime  提醒时间
     * @return ConcentrationRecord 未专注记录
     */
    @Nullable
    public ConcentrationRecord queryRecordByRemindTime(long educationId, long remindTime) {
        // saveNotFocusedRecords uses this as an existence test; it returns the first matching row
        // converted to a ConcentrationRecord, or null when there is none.
        String whereClause = "remind_time=? AND education_id=?";
        String[] whereArgs = new String[]{String.valueOf(remindTime), String.valueOf(educationId)};
        List<NotFocusedRecordTable> notFocusedRecordInfoList = queryWithOrder(new NotFocusedRecordTable(),
                whereClause, whereArgs, "remind_time DESC");
        if (notFocusedRecordInfoList == null || notFocusedRecordInfoList.isEmpty()) {
            Logger2.error(TAG, "queryByStudentId -> concentrationRecordList is empty");
            return null;
        }
        ConcentrationRecord concentrationRecord = new ConcentrationRecord(notFocusedRecordInfoList.get(0));

        return concentrationRecord;
    }

    /**
     * Removes every row for the id regardless of date and returns the base helper's delete2
     * result.
     */
    public boolean deleteByEducationId(String educationId) {
        String whereClause = "education_id=?";
        String[] args = new String[]{educationId};
        return super.delete2(new NotFocusedRecordTable(), whereClause, args);
    }
}
