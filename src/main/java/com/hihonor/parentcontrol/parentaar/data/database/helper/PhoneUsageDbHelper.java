/*
 * Stores per-child phone usage statistics as rows of one table, one row per child identity,
 * granularity and data type, and keeps an in-memory map of TimeAllowEvent objects that is never
 * written to the database. A child is identified by imId when it is non-empty, otherwise by
 * studentId with the condition that imId is null; every query, update, delete and cache method
 * follows this rule. saveUsageStatInfo splits a StatisticsInfo's phoneUsage map into rows and
 * stores each through insertOrUpdate, which queries existing rows first to choose between update,
 * insert or no write. After a fully successful save, the cached event for that child is removed.
 * updateUsageStatDb rolls rows older than today's start forward and dispatches message 114, and
 * queryLatestUsage broadcasts a refresh request when the newest usage row predates today.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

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
import com.hihonor.parentcontrol.parentaar.data.PhoneUsageTable;
import com.hihonor.parentcontrol.parentaar.datastructure.StatisticsInfo;
import com.hihonor.parentcontrol.parentaar.eventmanager.MessageManager2;
import com.hihonor.parentcontrol.parentaar.eventmanager.TimeAllowEvent;
import com.hihonor.parentcontrol.parentaar.helper.TimeStringBuilder;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机使用表的数据库帮助类，同时缓存时间允许事件描述器
 */
public class PhoneUsageDbHelper extends BaseDbHelper<PhoneUsageTable> {
    private static final String TAG = "PhoneUsageDbHelper";

    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed helper.
     */
    private static volatile PhoneUsageDbHelper instance;

    /**
     * Maps a child key to its TimeAllowEvent. The key is imId when it is non-empty, otherwise
     * studentId, as chosen in saveCache, getCache and clearCache. Entries live only for the life
     * of this singleton.
     */
    private Map<String, TimeAllowEvent> cache = new HashMap<>();

    private PhoneUsageDbHelper() {
    }

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both passed the first check from each constructing a helper.
     */
    public static PhoneUsageDbHelper getInstance() {
        if (instance == null) {
            synchronized (PhoneUsageDbHelper.class) {
                if (instance == null) {
                    instance = new PhoneUsageDbHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 将Cursor转化为POJO的抽象方法
     *
     * @param cursor 游标
     * @return 手机使用表
     */
    @NonNull
    @Override
    public PhoneUsageTable fromCursor(@NonNull Cursor cursor) {
        // A null cursor yields an empty PhoneUsageTable instead of throwing, so callers always
        // receive a non-null object.
        PhoneUsageTable table = new PhoneUsageTable();
        if (cursor == null) {
            return table;
        }
        String imId = cursor.getString(cursor.getColumnIndex("imId"));
        // The studentId column is read into a local named userId and stored through setStudentId;
        // these column names must match the keys written in buildContentValues.
        String userId = cursor.getString(cursor.getColumnIndex("studentId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        int granularity = cursor.getInt(cursor.getColumnIndex("granularity"));
        long cycleTime = cursor.getLong(cursor.getColumnIndex("cycleTime"));
        String dataType = cursor.getString(cursor.getColumnIndex("dataType"));
        String timeString = cursor.getString(cursor.getColumnIndex("timeString"));

        table.setImId(imId);
        table.setStudentId(userId);
        table.setDeviceId(deviceId);
        table.setGranularity(granularity);
        table.setCycleTime(cycleTime);
        table.setDataType(dataType);
        table.setTimeString(timeString);

        return table;
    }

    /**
     * 全局查询
     *
     * @return 所有手机使用表
     */
    public List<PhoneUsageTable> queryAll() {
        // A null selection and null arguments place no condition on the query, so every row of the
        // table is returned for all children, granularities and types.
        return super.query2(new PhoneUsageTable(), null, null);
    }

    /**
     * 保存统计信息中的各类手机使用数据
     *
     * @param statisticsInfo 统计信息
     * @return 全部保存成功时返回按数据类型保存的表，否则返回null
     */
    @Nullable
    public Map<String, PhoneUsageTable> saveUsageStatInfo(StatisticsInfo statisticsInfo) {
        // Rejects input that has no content or an empty studentId. A studentId is required here
        // even though the later storage steps prefer imId.
        if (statisticsInfo == null || statisticsInfo.getContent() == null || TextUtils.isEmpty(
                statisticsInfo.getStudentId())) {
            Logger2.error(TAG, "saveUsageStatInfo -> get illegal statisticsInfo");
            return null;
        }
        // Maps a data type name to its list of longs. Each known key becomes one row, and the list
        // is stored as that row's timeString.
        Map<String, List<Long>> phoneUsages = statisticsInfo.getContent().getPhoneUsage();
        if (phoneUsages == null || phoneUsages.isEmpty()) {
            Logger2.error(TAG, "saveUsageStatInfo -> get null phoneUsage");
            return null;
        }
        String studentId = statisticsInfo.getStudentId();
        String imId = statisticsInfo.getImId();
        String deviceId = statisticsInfo.getDeviceId();
        int granularity = statisticsInfo.getGranularity();
        long cycleTime = statisticsInfo.getCycleTime();
        // An explicit "cycleTime" entry overrides the StatisticsInfo value. Its first element is
        // used; for example [1700000000000] gives cycleTime 1700000000000. An empty list falls
        // back to today's start through parseCycleTime.
        if (phoneUsages.containsKey("cycleTime")) {
            // 数据中带有周期时间时以其为准
            Logger2.debug(TAG, "saveUsageStatInfo -> contains cycle time");
            cycleTime = parseCycleTime(phoneUsages.get("cycleTime"));
        }
        logCycleTime("saveUsageStatInfo", cycleTime);

        // Collects every row built in this call, keyed by data type, and is returned to the caller
        // only when every save succeeded.
        Map<String, PhoneUsageTable> allTables = new HashMap<>();
        //分别灌库
        boolean saveStatus = true;
        // This first block assigns saveStatus directly, and the blocks after it AND into it.
        // Because saveStatus starts as true, the result is the same. A failure does not stop later
        // types from being saved. For example, usageTime true, unlockTimes false and backTime true
        // leave saveStatus false.
        if (phoneUsages.containsKey("usageTime")) {
            PhoneUsageTable table = new PhoneUsageTable(studentId, imId, deviceId, granularity, cycleTime);
            table.setDataType("usageTime");
            table.setTimeString(phoneUsages.get("usageTime"));
            saveStatus = insertOrUpdate(table);
            allTables.put("usageTime", table);
            Logger2.debug(TAG,
                    "saveUsageStatInfo -> INT_USAGE_DATA_TYPE saveStatue:" + saveStatus);
        }

        if (phoneUsages.containsKey("unlockTimes")) {
            PhoneUsageTable table = new PhoneUsageTable(studentId, imId, deviceId, granularity, cycleTime);
            table.setDataType("unlockTimes");
            table.setTimeString(phoneUsages.get("unlockTimes"));
            saveStatus &= insertOrUpdate(table);
            allTables.put("unlockTimes", table);
            Logger2.debug(TAG,
                    "saveUsageStatInfo -> INT_UNLOCK_DATA_TYPE saveStatue:" + saveStatus);
        }

        if (phoneUsages.containsKey("backTime")) {
            PhoneUsageTable table = new PhoneUsageTable(studentId, imId, deviceId, granularity, cycleTime);
            table.setDataType("backTime");
            table.setTimeString(phoneUsages.get("backTime"));
            saveStatus &= insertOrUpdate(table);
            allTables.put("backTime", table);
            Logger2.info(TAG,
                    "saveUsageStatInfo -> INT_BACK_DATA_TYPE saveStatue:" + saveStatus);
        }
        if (phoneUsages.containsKey("foregroundUsageTime")) {
            PhoneUsageTable table = new PhoneUsageTable(studentId, imId, deviceId, granularity, cycleTime);
            table.setDataType("foregroundUsageTime");
            table.setTimeString(phoneUsages.get("foregroundUsageTime"));
            saveStatus &= insertOrUpdate(table);
            allTables.put("foregroundUsageTime", table);
            Logger2.info(TAG,
                    "saveUsageStatInfo -> INT_FOREGROUND_DATA_TYPE saveStatue:" + saveStatus);
        }
        if (phoneUsages.containsKey("foregroundDelayUsageTime")) {
            PhoneUsageTable table = new PhoneUsageTable(studentId, imId, deviceId, granularity, cycleTime);
            table.setDataType("foregroundDelayUsageTime");
            table.setTimeString(phoneUsages.get("foregroundDelayUsageTime"));
            saveStatus &= insertOrUpdate(table);
            allTables.put("foregroundDelayUsageTime", table);
            Logger2.info(TAG,
                    "saveUsageStatInfo -> INT_FOREGROUND_DELAY_DATA_TYPE saveStatue:"
                            + saveStatus);
        }
        if (phoneUsages.containsKey("backDelayTime")) {
            PhoneUsageTable table = new PhoneUsageTable(studentId, imId, deviceId, granularity, cycleTime);
            table.setDataType("backDelayTime");
            table.setTimeString(phoneUsages.get("backDelayTime"));
            saveStatus &= insertOrUpdate(table);
            allTables.put("backDelayTime", table);
            Logger2.info(TAG,
                    "saveUsageStatInfo -> INT_BACK_DELAY_DATA_TYPE saveStatue:" + saveStatus);
        }
        if (phoneUsages.containsKey("alwaysUsageTime")) {
            PhoneUsageTable table = new PhoneUsageTable(studentId, imId, deviceId, granularity, cycleTime);
            table.setDataType("alwaysUsageTime");
            table.setTimeString(phoneUsages.get("alwaysUsageTime"));
            saveStatus &= insertOrUpdate(table);
            allTables.put("alwaysUsageTime", table);
            Logger2.info(TAG,
                    "saveUsageStatInfo -> INT_ALWAYS_DATA_TYPE saveStatue:" + saveStatus);
        }
        if (phoneUsages.containsKey("backgroundAlwaysUsageTime")) {
            PhoneUsageTable table = new PhoneUsageTable(studentId, imId, deviceId, granularity, cycleTime);
            table.setDataType("backgroundAlwaysUsageTime");
            table.setTimeString(phoneUsages.get("backgroundAlwaysUsageTime"));
            saveStatus &= insertOrUpdate(table);
            allTables.put("backgroundAlwaysUsageTime", table);
            Logger2.info(TAG,
                    "saveUsageStatInfo -> INT_BACK_ALWAYS_DATA_TYPE saveStatue:" + saveStatus);
        }
        // Adds per-app rows for keys that start with "backTime-", using the full key as the
        // dataType. The plain "backTime" key has no hyphen, so it does not match here and is never
        // saved twice.
        for (Map.Entry<String, List<Long>> entry : phoneUsages.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith("backTime-")) {
                //表示后台时长
                Logger2.info(TAG, "back app key:" + key);
                PhoneUsageTable table = new PhoneUsageTable(studentId, imId, deviceId, granularity, cycleTime);
                table.setDataType(key);
                table.setTimeString(entry.getValue());
                saveStatus &= insertOrUpdate(table);
                allTables.put(key, table);
                Logger2.info(TAG,
                        "saveUsageStatInfo -> INT_APP_BACK_PRE saveStatue:" + saveStatus);
            }
        }
        // On success, the cached TimeAllowEvent for this child is dropped, keyed by imId or
        // studentId as in clearCache. If the map holds no recognised key, saveStatus stays true
        // and an empty map is returned.
        if (saveStatus) {
            clearCache(studentId, imId);
            Logger2.info(TAG, "saveUsageStatInfo result: " + allTables);
            return allTables;
        }
        Logger2.error(TAG, "saveUsageStatInfo -> no match type");
        // This point is reached only when at least one insertOrUpdate returned false. Rows that
        // did save stay in the database even though the caller receives null.
        return null;
    }

    /**
     * 查询今天的最新使用时长记录
     *
     * @param studentId 孩子ID
     * @param imId      孩子标识
     * @return 最新使用时长记录
     */
    public PhoneUsageTable queryLatestUsage(String studentId, String imId) {
        // Looks only at daily-granularity rows (granularity 1) of type usageTime for this child.
        List<PhoneUsageTable> tables = queryUsageByType(studentId, imId, 1, "usageTime");
        if (tables == null || tables.isEmpty()) {
            Logger2.error(TAG, "queryUsageStatCardData -> query no data");
            return new PhoneUsageTable();
        }
        // Keeps the row with the largest cycleTime and skips null rows. For example, rows with
        // cycleTime 100, 300 and 200 select the row with 300.
        PhoneUsageTable cardTable = tables.get(0);
        for (PhoneUsageTable t : tables) {
            if (t == null || cardTable == null) {
                continue;
            }
            if (cardTable.getCycleTime() < t.getCycleTime()) {
                cardTable = t;
            }
        }
        // A newest row whose cycleTime is before today's start counts as stale. In that case a
        // refresh broadcast is sent and an empty table is returned, so callers never show a
        // previous day's figures as today's.
        if (cardTable != null && cardTable.getCycleTime() < TimeUtils2.getTodayStartMillis()) {
            sendRefreshBroadcast();
            return new PhoneUsageTable();
        }
        return cardTable;
    }

    /**
     * 下发刷新数据库广播
     */
    public void sendRefreshBroadcast() {
        Intent intent = new Intent();
        // The request goes out through LocalBroadcastManager, so only receivers registered in this
        // process for this action see it. The extra dataType 0 is the only payload.
        intent.setAction("com.hihonor.parentcontrol.parent.Action.refresh.db.data");
        intent.putExtra("dataType", 0);
        Logger2.info(TAG, "sendRefreshBroadCast -> send refresh phone usage db broad cast");
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
    }

    /**
     * 将数据库中过期的记录刷新到今天，并通知刷新使用数据
     */
    public void updateUsageStatDb() {
        List<PhoneUsageTable> tables = queryAll();
        if (tables == null || tables.isEmpty()) {
            Logger2.warn(TAG, "updateUsageStatDb -> Phone usage Db has no data");
            return;
        }
        // Every row is compared against the same day start, so all stale rows move to one common
        // cycleTime.
        long newDayStartTime = TimeUtils2.getTodayStartMillis();
        Logger2.debug(TAG, "updateUsageStatDb -> newDayStartTime:" + newDayStartTime);
        for (PhoneUsageTable table : tables) {
            if (table == null) {
                Logger2.error(TAG, "updateUsageStatDb -> table is null");
                continue;
            }
            refreshNewDayTable(table, newDayStartTime);
        }
        // Message 114 carries the logged-in child ids taken from AccountLoginClient, not ids from
        // the rows. It is dispatched after the loop even when no row needed refreshing.
        Bundle bundle = new Bundle();
        bundle.putString("studentId", AccountLoginClient.getInstance().getCacheUserId());
        bundle.putString("imId", AccountLoginClient.getInstance().getCacheImId());

        Message message = new Message();
        message.what = 114;
        message.setData(bundle);
        MessageManager2.getInstance().dispatchMessage(message);
    }

    /**
     * 将一条POJO转化为ContentValues对象
     *
     * @param table pojo
     * @return ContentValues对象
     */
    @NonNull
    @Override
    public ContentValues toInsertValues(@NonNull PhoneUsageTable table) {
        // Insert and update build identical values, so an update rewrites every column, including
        // cycleTime and timeString.
        return buildContentValues(table);
    }

    /**
     * 获取缓存的时间允许事件描述器，优先按孩子标识查找
     *
     * @param studentId 孩子ID
     * @param imId      孩子标识
     * @return 缓存的时间允许事件描述器
     */
    @Nullable
    public TimeAllowEvent getCache(String studentId, String imId) {
        // Because && binds tighter than ||, this reads as: the cache is null, or both ids are
        // empty.
        if (cache == null || TextUtils.isEmpty(imId) && TextUtils.isEmpty(studentId)) {
            Logger2.error(TAG, "getCache -> no cache found");
            return null;
        }
        String identifier;
        // Same precedence as saveCache and clearCache: a non-empty imId wins over studentId, so an
        // entry saved under imId is not found by studentId alone.
        if (!TextUtils.isEmpty(imId)) {
            identifier = imId;
        } else {
            identifier = studentId;
        }
        return cache.get(identifier);
    }

    /**
     * 将一条POJO转化为更新条件的抽象方法
     *
     * @param table pojo
     * @return ContentValues对象
     */
    @NonNull
    @Override
    public ContentValues toUpdateValues(@NonNull PhoneUsageTable table) {
        return buildContentValues(table);
    }

    /**
     * 解析周期
     *
     * @param timeString 周期时间
     * @return 开始时间
     */
    public static long parseCycleTime(List<Long> timeString) {
        // The first element is taken as the cycle start. A null or empty list falls back to
        // today's start instead of failing.
        if (timeString != null && !timeString.isEmpty()) {
            return timeString.get(0);
        }
        Logger2.error(TAG, "parseCycleTime -> list is empty");
        return TimeUtils2.getTodayStartMillis();
    }

    /**
     * 查询数据库中的使用记录数据
     *
     * @param studentId   孩子ID
     * @param imId        孩子标识
     * @param granularity 粒度
     * @param dataType    使用数据类型
     * @return 使用时长记录
     */
    public List<PhoneUsageTable> queryUsageRecords(String studentId, String imId, int granularity, String dataType) {
        String selection;
        String[] selectionArgs;
        // The selection matches queryUsageByType. When imId is empty, "imId is null" limits the
        // match to rows saved without an imId, so rows keyed by an imId are never hit through
        // studentId.
        if (!TextUtils.isEmpty(imId)) {
            selection = "imId=? and granularity=? and dataType=?";
            selectionArgs = new String[] {imId, String.valueOf(granularity), dataType};
        } else {
            selection = "studentId=? and granularity=? and dataType=? and imId is null";
            selectionArgs = new String[] {studentId, String.valueOf(granularity), dataType};
        }
        return query2(new PhoneUsageTable(), selection, selectionArgs);
    }

    /**
     * 根据学生Id或孩子标识删除手机使用表
     *
     * @param studentId 学生Id
     * @param imId      孩子标识
     * @return true表示删除成功 false表示删除失败
     */
    public boolean deleteByStudentId(String studentId, String imId) {
        // Refuses to run when neither id is given, so the delete can never lose its condition and
        // wipe every row.
        if (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId)) {
            Logger2.error(logTag, "deleteByStudentId -> get invalid params");
            return false;
        }
        String selection;
        String[] selectionArgs;
        // Deletes every granularity and data type for the child, not just one kind of row.
        if (!TextUtils.isEmpty(imId)) {
            selection = "imId=?";
            selectionArgs = new String[] {imId};
        } else {
            selection = "studentId=? and imId is null";
            selectionArgs = new String[] {studentId};
        }
        return super.delete2(new PhoneUsageTable(), selection, selectionArgs);
    }

    /**
     * Writes all seven columns read back by fromCursor, including imId even when it is null, which
     * keeps the "imId is null" conditions matching.
     */
    private ContentValues buildContentValues(PhoneUsageTable table) {
        ContentValues values = new ContentValues();
        values.put("imId", table.getImId());
        values.put("studentId", table.getStudentId());
        values.put("deviceId", table.getDeviceId());
        values.put("granularity", table.getGranularity());
        values.put("cycleTime", table.getCycleTime());
        values.put("dataType", table.getDataType());
        values.put("timeString", table.getTimeString());
        return values;
    }

    /**
     * 清除缓存
     *
     * @param studentId 孩子ID
     * @param imId      孩子标识
     */
    public void clearCache(String studentId, String imId) {
        // Only null is checked here, unlike getCache, which checks for empty. An empty studentId
        // with a null imId still goes on to remove().
        if (studentId == null && imId == null) {
            Logger2.error(TAG, "clearCache -> get null cache or id");
            return;
        }
        if (cache != null) {
            String identifier;
            if (TextUtils.isEmpty(imId)) {
                identifier = studentId;
            } else {
                identifier = imId;
            }
            cache.remove(identifier);
        }
    }

    private void logCycleTime(String methodName, long cycleTime) {
        // Formats with the device's default locale and time zone, only for the debug log. A new
        // formatter is built on each call.
        Logger2.debug(TAG, methodName + " -> cycleTime:" + new SimpleDateFormat("yyyy/MM/dd HH:mm").format(
                new Date(cycleTime)));
    }

    /**
     * 插入或更新手机使用表
     *
     * @param table 手机使用表
     * @return true表示插入或更新完成 false表示插入或更新失败
     */
    public boolean insertOrUpdate(PhoneUsageTable table) {
        if (table == null) {
            Logger2.error(TAG, "insertOrUpdate -> get null table");
            return false;
        }
        String imId = table.getImId();
        String studentId = table.getStudentId();
        int granularity = table.getGranularity();
        String dataType = table.getDataType();
        Logger2.debug(TAG, "insertOrUpdate -> query list, table:" + table.getTimeString());
        // Fetches every existing row for the same child, granularity and data type, whatever its
        // cycleTime.
        List<PhoneUsageTable> tables = queryUsageByType(studentId, imId, granularity, dataType);
        if (tables != null && !tables.isEmpty()) {
            boolean existedInTable = false;
            for (PhoneUsageTable t : tables) {
                if (t == null) {
                    continue;
                }
                // A stored row newer than the incoming one is ignored, unless the incoming
                // cycleTime is exactly today's start. For example, stored 200 and incoming 100
                // skip; stored 100 and incoming 300 set existedInTable.
                if (t.getCycleTime() > table.getCycleTime() && table.getCycleTime()
                        != TimeUtils2.getTodayStartMillis()) {
                    continue;
                }
                existedInTable = true;
            }
            if (existedInTable) {
                Logger2.info(TAG, "insertOrUpdate -> old data is in database, update it");
                String selection;
                String[] selectionArgs;
                // This selection has no cycleTime condition, so every stored row of this child,
                // granularity and type is overwritten with the incoming values.
                if (!TextUtils.isEmpty(imId)) {
                    selection = "imId=? and granularity=? and dataType=?";
                    selectionArgs = new String[] {imId, String.valueOf(granularity), dataType};
                } else {
                    selection = "studentId=? and granularity=? and dataType=? and imId is null";
                    selectionArgs = new String[] {studentId, String.valueOf(granularity), dataType};
                }
                return super.update2(table, selection, selectionArgs);
            }
            // Every stored row is newer, so the older incoming data is not written. The call still
            // reports success.
            Logger2.info(TAG, "insertOrUpdate -> data is in database don't need to update");
            return true;
        }
        Logger2.info(TAG, "insertOrUpdate -> data not in database, insert it");
        // Reached only when no row exists for this child, granularity and type.
        return super.insert2(table);
    }

    private void refreshNewDayTable(PhoneUsageTable table, long newDayStartTime) {
        long cycleTime = table.getCycleTime();
        // Rows already at or after today's start are left untouched, so calling updateUsageStatDb
        // repeatedly on the same day writes nothing.
        if (cycleTime >= newDayStartTime) {
            Logger2.warn(TAG, "initNewDayTable -> table in db need not refresh");
            return;
        }
        Logger2.debug(TAG, "initNewDayTable -> start init new table, new cycleTime:" + newDayStartTime);
        String timeString = table.getTimeString();
        // Counts whole days with integer division, so a partial day is dropped. For example, a
        // cycleTime 36 hours before the day start gives 129600000 / 86400000 = 1.
        int daysInterval = (int) ((newDayStartTime - cycleTime) / (24 * 60 * 60 * 1000));
        // The granularity, the day count and the old string are passed to TimeStringBuilder, and
        // its result replaces the stored timeString.
        timeString = TimeStringBuilder.initNewDayTimeString(table.getGranularity(), daysInterval, timeString);
        table.setTimeString(timeString);
        //cycleTime要对应得到今天的时间刻度，过期了则初始化为新的
        table.setCycleTime(newDayStartTime);
        insertOrUpdate(table);
    }

    /**
     * 根据孩子的ImId或ID来获取手机使用信息
     *
     * @param studentId   孩子ID
     * @param imId        孩子标识
     * @param granularity 粒度
     * @return 包含孩子手机使用信息的List
     */
    public List<PhoneUsageTable> queryUsageByGranularity(String studentId, String imId, int granularity) {
        // Returns rows of every data type at the given granularity for the child, including the
        // per-app "backTime-" rows.
        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(imId)) {
            selection = "imId=? and granularity=?";
            selectionArgs = new String[] {imId, String.valueOf(granularity)};
        } else {
            selection = "studentId=? and granularity=? and imId is null";
            selectionArgs = new String[] {studentId, String.valueOf(granularity)};
        }
        return query2(new PhoneUsageTable(), selection, selectionArgs);
    }

    /**
     * 更新手机使用表
     *
     * @param studentId  孩子ID
     * @param imId       孩子标识
     * @param timeString 使用时间字符串
     */
    public void updateUsageStat(String studentId, String imId, String timeString) {
        // Requires at least one id and a non-empty timeString before touching the database.
        if ((TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId)) || TextUtils.isEmpty(timeString)) {
            Logger2.error(TAG, "updateUsageStat -> null studentId or timeString");
            return;
        }
        // Targets only the daily usageTime row, the same row that queryLatestUsage reads.
        List<PhoneUsageTable> tables = queryUsageByType(studentId, imId, 1, "usageTime");
        if (tables.isEmpty()) {
            Logger2.error(TAG, "queryUsageStatCardData -> query no data");
            return;
        }
        // Takes the first row found and replaces only its timeString. The update below then writes
        // this row's values, including its cycleTime, over every row matching the child,
        // granularity 1 and usageTime.
        PhoneUsageTable cardTable = tables.get(0);
        cardTable.setTimeString(timeString);
        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(imId)) {
            selection = "imId=? and granularity=? and dataType=?";
            selectionArgs =
                    new String[] {imId, String.valueOf(1), "usageTime"};
        } else {
            selection = "studentId=? and granularity=? and dataType=? and imId is null";
            selectionArgs =
                    new String[] {studentId, String.valueOf(1), "usageTime"};
        }
        super.update2(cardTable, selection, selectionArgs);
    }

    /**
     * 根据孩子的ImId或ID，粒度以及使用数据类型来获取手机使用信息
     *
     * @param studentId   孩子ID
     * @param imId        孩子标识
     * @param granularity 粒度
     * @param dataType    使用数据类型
     * @return 包含孩子手机使用信息的List
     */
    public List<PhoneUsageTable> queryUsageByType(String studentId, String imId, int granularity, String dataType) {
        String selection;
        String[] selectionArgs;
        // This imId-or-studentId selection is the one insertOrUpdate relies on to decide between
        // update, insert or no write.
        if (!TextUtils.isEmpty(imId)) {
            selection = "imId=? and granularity=? and dataType=?";
            selectionArgs = new String[] {imId, String.valueOf(granularity), dataType};
        } else {
            selection = "studentId=? and granularity=? and dataType=? and imId is null";
            selectionArgs = new String[] {studentId, String.valueOf(granularity), dataType};
        }
        return query2(new PhoneUsageTable(), selection, selectionArgs);
    }

    /**
     * 缓存时间允许事件描述器，只放到缓存中管理，不会入库
     *
     * @param studentId 孩子ID
     * @param imId      孩子标识
     * @param he        时间允许事件描述器
     */
    public void saveCache(String studentId, String imId, TimeAllowEvent he) {
        // Parsed as (both ids null) or (event null). An empty imId alone does not stop the call,
        // because the key falls back to studentId.
        if (studentId == null && imId == null || he == null) {
            Logger2.error(TAG, "saveCache -> get null cache or id");
            return;
        }
        // Recreates the map if it is null, so saveCache works even when getCache and clearCache
        // would find nothing.
        if (cache == null) {
            cache = new HashMap<>();
        }
        String key;
        if (TextUtils.isEmpty(imId)) {
            key = studentId;
        } else {
            key = imId;
        }
        cache.put(key, he);
    }
}
