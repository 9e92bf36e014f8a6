/*
 * Stores per-app usage statistics for an account in the app usage table and the usage track table,
 * and keeps an in-memory map of AppListEvent objects per account. Each save method checks a
 * StatisticsInfo, settles on a cycle time, removes or merges the account's older rows, writes the
 * new rows, and on success drops that account's cached event. Queries, deletes and cache lookups
 * all pick the same key: imId when it is non-empty, otherwise studentId limited to rows whose imId
 * is null. updateUsageStatDb moves stored rows forward to today's start and then dispatches a
 * message carrying the logged-in account ids.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.data.AppUsageTable;
import com.hihonor.parentcontrol.parentaar.data.AppUsageTrackTable;
import com.hihonor.parentcontrol.parentaar.datastructure.AppUsageExtraInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.AppUsageTrack;
import com.hihonor.parentcontrol.parentaar.datastructure.StatisticsInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.UsageStatInfo;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.MessageManager2;
import com.hihonor.parentcontrol.parentaar.helper.TimeStringBuilder;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用使用统计表的数据库操作
 */
public class AppUsageDbHelper2 extends BaseDbHelper<AppUsageTable> {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a reference to a
     * helper that is not fully built.
     */
    private static volatile AppUsageDbHelper2 instance;

    private static final String TAG = "AppUsageDbHelper";

    /**
     * Keyed by imId, or by studentId when imId is empty. Only saveCache fills it and getCache
     * reads it. Every successful save in this class calls clearCache for the saved account, so a
     * reader finds no stale event and must rebuild it. Access is not synchronized.
     */
    private Map<String, AppListEvent> cache = new HashMap<>();

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private AppUsageDbHelper2() {
        super();
    }

    /**
     * getInstance
     *
     * @return AppUsageDbHelper2
     */
    public static AppUsageDbHelper2 getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (AppUsageDbHelper2.class) {
                if (instance == null) {
                    instance = new AppUsageDbHelper2();
                }
            }
        }
        return instance;
    }

    @Override
    @NonNull
    public AppUsageTable fromCursor(@NonNull Cursor cursor) {
        AppUsageTable result = new AppUsageTable();
        if (cursor == null) {
            return result;
        }
        // Columns are read by name, and these names must match the keys written in
        // toContentValues. Any column renamed in one method has to be renamed in the other.
        String imId = cursor.getString(cursor.getColumnIndex("imId"));
        String studentId = cursor.getString(cursor.getColumnIndex("studentId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        int granularity = cursor.getInt(cursor.getColumnIndex("granularity"));
        long cycleTime = cursor.getLong(cursor.getColumnIndex("cycleTime"));
        String packageName = cursor.getString(cursor.getColumnIndex("package"));
        String packageNameForShow = cursor.getString(cursor.getColumnIndex("packageName"));
        String packageDesc = cursor.getString(cursor.getColumnIndex("packageDesc"));
        String time = cursor.getString(cursor.getColumnIndex("timeString"));
        int status = cursor.getInt(cursor.getColumnIndex("status"));
        int isBackground = cursor.getInt(cursor.getColumnIndex("isBackground"));

        result.setImId(imId);
        result.setStudentId(studentId);
        result.setDeviceId(deviceId);
        result.setGranularity(granularity);
        result.setCycleTime(cycleTime);
        result.setAppPackage(packageName);
        result.setPackageName(packageNameForShow);
        result.setPackageDesc(packageDesc);
        result.setTimeString(time);
        result.setStatus(status);
        result.setIsBackground(isBackground);

        return result;
    }

    /**
     * getLatestCycleTime
     *
     * @param studentId
     * @param imId
     * @return cycleTime of the first stored record, 0 if none
     */
    public long getLatestCycleTime(String studentId, String imId) {
        // The query sets no sort order, so the value returned is the cycleTime of whichever
        // non-null row comes first. saveUsageExtraStatInfo compares incoming data against this
        // value.
        List<AppUsageTable> appUsageTables = queryByStudentOrImId(studentId, imId);
        if (appUsageTables != null && !appUsageTables.isEmpty()) {
            for (AppUsageTable appUsageTable : appUsageTables) {
                if (appUsageTable != null) {
                    return appUsageTable.getCycleTime();
                }
            }
        }
        return 0L;
    }

    /**
     * saveUsageDetailStatInfo
     *
     * @param statisticsInfo
     */
    public void saveUsageDetailStatInfo(StatisticsInfo statisticsInfo) {
        // A null info, null content or empty studentId ends the call before any delete. An empty
        // imId is allowed, and the account is then identified by studentId alone.
        if (statisticsInfo == null || statisticsInfo.getContent() == null || TextUtils.isEmpty(
                statisticsInfo.getStudentId())) {
            Logger2.error(TAG, "saveUsageDetailStatInfo -> get illegal statisticsInfo");
            return;
        }

        AppUsageTrackDbHelper trackDbHelper = AppUsageTrackDbHelper.getInstance();
        UsageStatInfo usageStatInfo = statisticsInfo.getContent();
        String studentId = statisticsInfo.getStudentId();
        String imId = statisticsInfo.getImId();
        String deviceId = statisticsInfo.getDeviceId();
        // The account's track rows are deleted before the new list is checked. A null or empty
        // track list therefore still clears the stored tracks, and the method returns without
        // clearing the cache.
        trackDbHelper.deleteByStudentId(studentId, imId);
        List<AppUsageTrack> appUsageDetailList = usageStatInfo.getAppUsageTrack();
        if (appUsageDetailList == null || appUsageDetailList.isEmpty()) {
            Logger2.error(TAG, "saveUsageDetailStatInfo -> get null AppUsageDetailList");
            return;
        }

        // Each track becomes one row holding the compact begin and end strings and the minutes
        // between the two times.
        for (AppUsageTrack usageDetail : appUsageDetailList) {
            AppUsageTrackTable para = new AppUsageTrackTable(studentId, imId, deviceId,
                    usageDetail.getPackageName(),
                    TimeUtils2.formatDateTimeCompact(usageDetail.getAppBeginTime()),
                    TimeUtils2.formatDateTimeCompact(usageDetail.getAppEndTime()),
                    TimeUtils2.getMinutesBetween(usageDetail.getAppBeginTime(), usageDetail.getAppEndTime()));
            trackDbHelper.insert2(para);
        }
        clearCache(studentId, imId);
    }

    /**
     * sendRefreshBroadcast
     */
    public void sendRefreshBroadcast() {
        // Sent through LocalBroadcastManager, so only receivers registered in this process for
        // this action see it.
        Intent intent = new Intent();
        intent.setAction("com.hihonor.parentcontrol.parent.Action.refresh.db.data");
        intent.putExtra("dataType", 1);

        Logger2.info(TAG, "sendRefreshBroadCast -> send refresh app usage db broad cast");

        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
    }

    /**
     * updateUsageStatDb
     */
    public void updateUsageStatDb() {
        // Reads the rows of every account, not just the logged-in one.
        List<AppUsageTable> oldTopFiveData = queryAll();
        if (oldTopFiveData == null || oldTopFiveData.isEmpty()) {
            Logger2.warn(TAG, "updateUsageStatDb -> Phone usage Db has no data");
            return;
        }
        // Rows whose cycleTime is earlier than today's start are rebuilt by initNewDayTable. Rows
        // already on today are left alone.
        long newDayStartTime = TimeUtils2.getTodayStartMillis();
        Logger2.debug(TAG, "updateUsageStatDb -> newDayStartTime:" + newDayStartTime);
        for (AppUsageTable table : oldTopFiveData) {
            if (table == null) {
                Logger2.error(TAG, "updateUsageStatDb -> table is null");
                continue;
            }
            initNewDayTable(table, newDayStartTime);
        }
        // The message is dispatched after the loop whether or not any row changed. It carries the
        // account ids cached by AccountLoginClient.
        Bundle bundle = new Bundle();
        bundle.putString("studentId", AccountLoginClient.getInstance().getCacheUserId());
        bundle.putString("imId", AccountLoginClient.getInstance().getCacheImId());

        Message msg = new Message();
        msg.what = 114;
        msg.setData(bundle);
        MessageManager2.getInstance().dispatchMessage(msg);
    }

    /**
     * saveWeekUsageDetailStatInfo
     *
     * @param statisticsInfo
     */
    public void saveWeekUsageDetailStatInfo(StatisticsInfo statisticsInfo) {
        // Same flow as saveUsageDetailStatInfo, but reads the extended track list. Both methods
        // run the same track delete before inserting, so each call replaces the tracks the other
        // one wrote for the account.
        if (statisticsInfo == null || statisticsInfo.getContent() == null || TextUtils.isEmpty(
                statisticsInfo.getStudentId())) {
            Logger2.error(TAG, "saveWeekUsageDetailStatInfo -> get illegal statisticsInfo");
            return;
        }
        AppUsageTrackDbHelper trackDbHelper = AppUsageTrackDbHelper.getInstance();
        UsageStatInfo usageStatInfo = statisticsInfo.getContent();
        String studentId = statisticsInfo.getStudentId();
        String imId = statisticsInfo.getImId();
        String deviceId = statisticsInfo.getDeviceId();
        trackDbHelper.deleteByStudentId(studentId, imId);
        List<AppUsageTrack> appUsageDetailList = usageStatInfo.getAppUsageTrackExtend();
        if (appUsageDetailList == null || appUsageDetailList.isEmpty()) {
            Logger2.error(TAG, "saveWeekUsageDetailStatInfo -> get null AppUsageDetailList");
            return;
        }
        for (AppUsageTrack usageDetail : appUsageDetailList) {
            AppUsageTrackTable para = new AppUsageTrackTable(studentId, imId, deviceId,
                    usageDetail.getPackageName(),
                    TimeUtils2.formatDateTimeCompact(usageDetail.getAppBeginTime()),
                    TimeUtils2.formatDateTimeCompact(usageDetail.getAppEndTime()),
                    TimeUtils2.getMinutesBetween(usageDetail.getAppBeginTime(), usageDetail.getAppEndTime()));
            trackDbHelper.insert2(para);
        }
        clearCache(studentId, imId);
    }

    /**
     * saveUsageStatInfo
     *
     * @param statisticsInfo
     * @return List<AppUsageTable>
     */
    @Nullable
    public List<AppUsageTable> saveUsageStatInfo(StatisticsInfo statisticsInfo) {
        if (statisticsInfo == null || statisticsInfo.getContent() == null || TextUtils.isEmpty(
                statisticsInfo.getStudentId())) {
            Logger2.error(TAG, "saveUsageStatInfo -> get illegal statisticsInfo");
            return null;
        }
        // Maps a package name to its list of time values. It may also contain a reserved
        // "cycleTime" entry that is not a package.
        Map<String, List<Long>> phoneUsage = statisticsInfo.getContent().getAppUsage();
        if (phoneUsage == null || phoneUsage.isEmpty()) {
            Logger2.error(TAG, "saveUsageStatInfo -> get null phoneUsage");
            return null;
        }
        String studentId = statisticsInfo.getStudentId();
        String imId = statisticsInfo.getImId();
        long cycleTime = statisticsInfo.getCycleTime();
        if (phoneUsage.containsKey("cycleTime")) {
            Logger2.debug(TAG, "saveUsageStatInfo -> contains cycle time");
            // cycleTime放在appUsage中时以其为准
            cycleTime = PhoneUsageDbHelper.parseCycleTime(phoneUsage.get("cycleTime"));
            // The entry is removed after parsing so the loop below does not store it as a package
            // row. This removal changes the caller's map.
            phoneUsage.remove("cycleTime");
        }
        logCycleTime("saveUsageStatInfo", cycleTime);
        long todayStartTime = TimeUtils2.getTodayStartMillis();
        // Only a cycle at or after today's start wipes the account's rows first. Example: a
        // cycleTime at today's midnight deletes the rows and then writes fresh ones. A cycleTime
        // from yesterday deletes nothing, and each package goes through insertOrUpdate, which
        // keeps any stored row with a newer cycle.
        if (cycleTime >= todayStartTime) {
            deleteByStudentId(studentId, imId);
        }
        String deviceId = statisticsInfo.getDeviceId();
        int granularity = statisticsInfo.getGranularity();
        List<AppUsageTable> appUsageList = new ArrayList<>();
        AppUsageTable table;
        String packageName;
        boolean isInsertSuccess = true;
        for (Map.Entry<String, List<Long>> entry : phoneUsage.entrySet()) {
            if (entry == null || entry.getValue() == null) {
                Logger2.warn(TAG, "saveUsageStatInfo -> get invalid entry");
                continue;
            }
            packageName = entry.getKey();
            table = new AppUsageTable(studentId, imId, deviceId, packageName, cycleTime, granularity);
            table.setTimeList(entry.getValue());
            // The &= keeps every remaining package being written after a failure. One false still
            // makes the method return null, and rows already written stay in place.
            isInsertSuccess &= insertOrUpdate(table);
            // A table is added even when insertOrUpdate kept a newer stored row instead, so the
            // returned list mirrors the input, not the database.
            appUsageList.add(table);
        }
        if (isInsertSuccess) {
            clearCache(studentId, imId);
        } else {
            Logger2.error(TAG, "saveUsageStatInfo -> save faild");
            return null;
        }
        return appUsageList;
    }

    /**
     * queryByStudentOrImId
     *
     * @param studentId
     * @param imId
     * @return query
     */
    public List<AppUsageTable> queryByStudentOrImId(String studentId, String imId) {
        String[] whereArgs;
        String whereClause;
        // Rows saved under an imId are never matched by studentId alone, because the studentId
        // branch requires imId to be null.
        if (!TextUtils.isEmpty(imId)) {
            whereArgs = new String[] {imId};
            whereClause = "imId=?";
        } else {
            whereArgs = new String[] {studentId};
            whereClause = "studentId =? and imId is null";
        }
        return  query2(new AppUsageTable(), whereClause, whereArgs);
    }

    /**
     * clearCache
     *
     * @param studentId
     * @param imId
     */
    public void clearCache(String studentId, String imId) {
        String key;
        // The key is chosen the same way as in getCache and saveCache, so clearing after a save
        // removes exactly the entry readers would look up.
        if ((studentId == null) && TextUtils.isEmpty(imId)) {
            Logger2.error(TAG, "clearCache -> get null cache or id");
            return;
        }
        if (!TextUtils.isEmpty(imId)) {
            key = imId;
        } else {
            key = studentId;
        }
        if (cache != null) {
            cache.remove(key);
        }
    }

    /**
     * queryAll
     *
     * @return AppUsageTable
     */
    public List<AppUsageTable> queryAll() {
        // Passing no selection returns every row of every account.
        return query2(new AppUsageTable(), null, null);
    }

    /**
     * saveUsageExtraStatInfo
     *
     * @param statisticsInfo
     * @return List<AppUsageTable>
     */
    @Nullable
    public List<AppUsageTable> saveUsageExtraStatInfo(StatisticsInfo statisticsInfo) {
        if (statisticsInfo == null || statisticsInfo.getContent() == null || TextUtils.isEmpty(
                statisticsInfo.getStudentId())) {
            Logger2.error(TAG, "saveUsageExtraStatInfo -> get illegal statisticsInfo");
            return null;
        }
        AppUsageExtraInfo appUsageExtra = statisticsInfo.getContent().getAppUsageExtra();
        if (appUsageExtra == null) {
            Logger2.error(TAG, "saveUsageExtraStatInfo -> get null appUsageExtraInfo");
            return null;
        }
        // The outer key names a usage category and the inner map goes from package to time values.
        // Each inner entry becomes one row tagged with the category's status and background flag.
        Map<String, Map<String, List<Long>>> appUsageExtraInfo = appUsageExtra.getAppUsageExtraInfo();
        if (appUsageExtraInfo == null || appUsageExtraInfo.isEmpty()) {
            Logger2.error(TAG, "saveUsageExtraStatInfo -> get null appUsageExtra");
            return null;
        }
        String studentId = statisticsInfo.getStudentId();
        String imId = statisticsInfo.getImId();
        long cycleTime = statisticsInfo.getCycleTime();
        // 优先使用extraInfo中的cycleTime
        long extraCycleTime = appUsageExtra.getCycleTime();
        if (extraCycleTime > 0) {
            cycleTime = extraCycleTime;
        }
        logCycleTime("saveUsageExtraStatInfo", cycleTime);
        long latestCycleTime = getLatestCycleTime(studentId, imId);
        // Data older than the stored cycle is rejected and nothing is changed. Example: with 1000
        // stored, 900 returns null, while 1000 or 1200 goes on to replace the rows.
        if (cycleTime < latestCycleTime) {
            Logger2.error(TAG, "saveUsageExtraStatInfo -> save failed, cycleTime = " + cycleTime + ", savedCycleTime = " + latestCycleTime);
            return null;
        }
        // All of the account's rows are removed before the batch is built, so afterwards the table
        // holds only this batch for the account.
        deleteByStudentId(studentId, imId);
        String deviceId = statisticsInfo.getDeviceId();
        int granularity = statisticsInfo.getGranularity();
        List<AppUsageTable> appUsageList = new ArrayList<>();
        for (Map.Entry<String, Map<String, List<Long>>> outerEntry : appUsageExtraInfo.entrySet()) {
            if (outerEntry == null || outerEntry.getValue() == null) {
                Logger2.warn(TAG, "saveUsageStatInfo -> get invalid entry");
                continue;
            }
            int status;
            int isBackground;
            String outerKey = outerEntry.getKey();
            // The switch turns each category key into a (status, isBackground) pair. The three
            // background keys set isBackground to 1 and the three others set it to 0. Status is 1
            // for backgroundAppStat and foregroundAppStat, 2 for the two delay keys and 3 for the
            // two always keys. An unknown key skips the whole category through the continue.
            switch (outerKey) {
                case "backgroundAppStat":
                    status = 1;
                    isBackground = 1;
                    break;
                case "backgroundAlwaysAppStat":
                    status = 3;
                    isBackground = 1;
                    break;
                case "foregroundAppStat":
                    status = 1;
                    isBackground = 0;
                    break;
                case "backgroundAppDelayStat":
                    status = 2;
                    isBackground = 1;
                    break;
                case "alwaysStat":
                    status = 3;
                    isBackground = 0;
                    break;
                case "appDelayStat":
                    status = 2;
                    isBackground = 0;
                    break;
                default:
                    Logger2.error(TAG, "saveUsageExtraStatInfo -> get invalid outerKey:" + outerKey);
                    continue;
            }
            String packageName;
            AppUsageTable table;
            for (Map.Entry<String, List<Long>> entry : outerEntry.getValue().entrySet()) {
                if (entry == null || entry.getValue() == null) {
                    Logger2.warn(TAG, "saveUsageStatInfo -> get invalid entry");
                    continue;
                }
                packageName = entry.getKey();
                table = new AppUsageTable(studentId, imId, deviceId, packageName, cycleTime, granularity, status, isBackground);
                table.setTimeList(entry.getValue());
                appUsageList.add(table);
            }
        }
        // All rows are written in one bulk insert. The cache is cleared only when that insert
        // succeeds.
        boolean isInsertSuccess = bulkInsert2(appUsageList);
        if (isInsertSuccess) {
            clearCache(studentId, imId);
        } else {
            Logger2.error(TAG, "saveUsageExtraStatInfo -> save faild");
            return null;
        }
        return appUsageList;
    }

    @Override
    @NonNull
    public ContentValues toInsertValues(@NonNull AppUsageTable table) {
        // Insert and update use the same column mapping, so update2 rewrites every column,
        // cycleTime included.
        return toContentValues(table);
    }

    @Override
    @NonNull
    public ContentValues toUpdateValues(@NonNull AppUsageTable table) {
        return toContentValues(table);
    }

    private ContentValues toContentValues(AppUsageTable table) {
        ContentValues values = new ContentValues();
        values.put("imId", table.getImId());
        values.put("studentId", table.getStudentId());
        values.put("deviceId", table.getDeviceId());
        values.put("granularity", table.getGranularity());
        values.put("cycleTime", table.getCycleTime());
        values.put("package", table.getAppPackage());
        values.put("packageName", table.getPackageName());
        values.put("packageDesc", table.getPackageDesc());
        values.put("timeString", table.getTimeString());
        values.put("status", table.getStatus());
        values.put("isBackground", table.getIsBackground());
        return values;
    }

    private void logCycleTime(String methodName, long cycleTime) {
        // A new formatter is built on each call, in the default time zone. The result is used only
        // for the debug log.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        String timeString = format.format(new Date(cycleTime));
        Logger2.debug(TAG, methodName + " -> cycleTime:" + timeString);
    }

    /**
     * insertOrUpdate
     *
     * @param appUsageTable
     * @return isSuccess
     */
    public boolean insertOrUpdate(AppUsageTable appUsageTable) {
        if (appUsageTable == null) {
            Logger2.error(TAG, "insertOrUpdate -> get null table");
            return false;
        }

        String studentId = appUsageTable.getStudentId();
        String imId = appUsageTable.getImId();
        String packageName = appUsageTable.getAppPackage();
        int status = appUsageTable.getStatus();
        int isBackground = appUsageTable.getIsBackground();

        // Looks for rows with the same account, package, status and background flag. When there is
        // none, the table is inserted as a new row.
        List<AppUsageTable> appUsageTables = queryByKeys(studentId, imId, packageName, status, isBackground);
        if (appUsageTables == null || appUsageTables.isEmpty()) {
            return insert2(appUsageTable);
        }
        for (AppUsageTable table : appUsageTables) {
            if (table == null) {
                continue;
            }
            long localCycleTime = table.getCycleTime();
            long newCycleTime = appUsageTable.getCycleTime();
            // A stored row with a larger cycleTime is kept. The first matching row whose cycle is
            // equal or older causes an update, which returns at once.
            if (localCycleTime > newCycleTime) {
            } else {
                Logger2.info(TAG, "insertOrUpdate -> old data is in database, update it");
                String[] whereArgs;
                String whereClause;
                if (!TextUtils.isEmpty(imId)) {
                    whereArgs = new String[] {imId, packageName, String.valueOf(status), String.valueOf(isBackground)};
                    whereClause = "imId=? and package=? and status=? and isBackground=?";
                } else {
                    whereArgs = new String[] {studentId, packageName, String.valueOf(status), String.valueOf(isBackground)};
                    whereClause = "studentId=? and package =? and status=? and isBackground=? and imId is null";
                }
                // The where clause matches on the same keys as queryByKeys, so every row with
                // these keys is overwritten, not only the one that was compared.
                return update2(appUsageTable, whereClause, whereArgs);
            }
        }
        // Reached when every matching row has a newer cycle. Example: stored cycle today and
        // incoming cycle yesterday leaves the row untouched, and true is still returned.
        Logger2.info(TAG, "insertOrUpdate -> data is in database don't need to update");
        return true;
    }

    /**
     * getCache
     *
     * @param studentId
     * @param imId
     * @return AppListEvent
     */
    @Nullable
    public AppListEvent getCache(String studentId, String imId) {
        // Returns null when both ids are empty. Otherwise it looks up imId, or studentId when imId
        // is empty.
        if (cache == null || ((TextUtils.isEmpty(studentId)) && TextUtils.isEmpty(imId))) {
            Logger2.error(TAG, "getCache -> no cache found");
            return null;
        }
        String key;
        if (!TextUtils.isEmpty(imId)) {
            key = imId;
        } else {
            key = studentId;
        }
        return cache.get(key);
    }

    private void initNewDayTable(AppUsageTable table, long newDayStartTime) {
        long oldCycleTime = table.getCycleTime();
        if (table.getCycleTime() >= newDayStartTime) {
            Logger2.warn(TAG, "initNewDayTable -> table in db need not refresh");
            return;
        }
        Logger2.debug(TAG, "initNewDayTable -> start init new table, new cycleTime:" + newDayStartTime);
        String timeString = table.getTimeString();
        // Counts whole days with integer division. Example: a stored cycle two days before today's
        // midnight gives 2 × 86400000 / 86400000 = 2. A cycle at noon yesterday gives a 12-hour
        // gap, which floors to 0.
        int dayInterval = (int) ((newDayStartTime - oldCycleTime) / AlarmManager.INTERVAL_DAY);
        // The granularity and the day count are passed so that TimeStringBuilder can rebuild the
        // time string for the new cycle.
        timeString = TimeStringBuilder.initNewDayTimeString(table.getGranularity(), dayInterval, timeString);
        table.setTimeString(timeString);
        table.setCycleTime(newDayStartTime);
        // The matching row still has the old cycle, which is not newer than today's start, so
        // insertOrUpdate takes the update path.
        insertOrUpdate(table);
    }

    /**
     * queryByKeys
     *
     * @param studentId
     * @param imId
     * @param pkgName
     * @param status
     * @param isBackground
     * @return query
     */
    public List<AppUsageTable> queryByKeys(String studentId, String imId, String pkgName, int status, int isBackground) {
        String whereClause;
        String[] whereArgs;
        if (!TextUtils.isEmpty(imId)) {
            // Status and the background flag are bound as strings, because whereArgs accepts only
            // strings.
            whereArgs = new String[] {imId, pkgName, "" + status, "" + isBackground};
            whereClause = "imId=? and package=? and status=? and isBackground=?";
        } else {
            whereArgs = new String[] {studentId, pkgName, "" + status, "" + isBackground};
            whereClause = "studentId=? and package =? and status=? and isBackground=? and imId is null ";
        }
        return query2(new AppUsageTable(), whereClause, whereArgs);
    }

    /**
     * queryByPackage
     *
     * @param studentId
     * @param imId
     * @param packageName
     * @return AppUsageTable
     */
    public List<AppUsageTable> queryByPackage(String studentId, String imId, String packageName) {
        String select;
        String[] selectArgs;
        // Does not filter on status or background flag, so it returns all of the package's rows
        // for the account.
        if (!TextUtils.isEmpty(imId)) {
            selectArgs = new String[] {imId, packageName};
            select = "imId=? and package=? ";
        } else {
            selectArgs = new String[] {studentId, packageName};
            select = "studentId=? and package =? and imId is null ";
        }
        return query2(new AppUsageTable(), select, selectArgs);
    }

    /**
     * deleteByStudentId
     *
     * @param studentId
     * @param imId
     * @return Boolean
     */
    public boolean deleteByStudentId(String studentId, String imId) {
        // When both ids are empty the method returns false without deleting anything. Otherwise it
        // uses the same key rule as the queries.
        if (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId)) {
            Logger2.error(logTag, "deleteByStudentId -> get invalid params");
            return false;
        }
        String whereClause;
        String[] whereArgs;
        if (!TextUtils.isEmpty(imId)) {
            whereArgs = new String[] {imId};
            whereClause = "imId=?";
        } else {
            whereArgs = new String[] {studentId};
            whereClause = "studentId =? and imId is null";
        }
        return delete2(new AppUsageTable(), whereClause, whereArgs);
    }

    /**
     * saveCache
     *
     * @param studentId
     * @param imId
     * @param events
     */
    public void saveCache(String studentId, String imId, AppListEvent events) {
        // An empty pair of ids or a null event is rejected without touching the cache.
        if (((TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId)) || events == null)) {
            Logger2.error(TAG, "saveCache -> get null cache or id");
            return;
        }
        // Recreates the map if it is null, which also keeps getCache and clearCache from failing
        // later.
        if (cache == null) {
            cache = new HashMap<>();
        }
        String key;
        if (!TextUtils.isEmpty(imId)) {
            key = imId;
        } else {
            key = studentId;
        }
        // An existing entry for the same key is replaced.
        cache.put(key, events);
    }
}
