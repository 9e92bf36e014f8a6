/*
 * Keeps per-day usage counts for a child's ignored apps, using one shared instance and the base
 * helper's query, delete and bulk insert. saveAppUsageExtra replaces a child's rows with one row
 * per app and non-zero day taken from a statistics report, setting ignore_stat to 1 for apps on
 * the report's ignored list. queryIgnoredStats reads flagged rows back, resetIgnoreStat sets the
 * flag to 0 for given packages, and deleteOutdated prunes rows by date. A child's rows are matched
 * by education_id when one is given, otherwise by student_id with education_id null.
 * sendRefreshBroadcast tells in-process listeners the data changed.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.data.IgnorePkgTable;
import com.hihonor.parentcontrol.parentaar.datastructure.AppUsageExtraInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.StatisticsInfo;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 忽略应用数据库操作
 */
public class IgnorePkgDbHelper extends BaseDbHelper<IgnorePkgTable> {
    private static final String TAG = "IgnorePkgDbHelper";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile IgnorePkgDbHelper instance;

    private IgnorePkgDbHelper() {
    }

    /**
     * 获取单例实例
     *
     * @return 实例
     */
    public static IgnorePkgDbHelper getInstance() {
        if (instance == null) {
            synchronized (IgnorePkgDbHelper.class) {
                if (instance == null) {
                    instance = new IgnorePkgDbHelper();
                }
            }
        }
        return instance;
    }

    @NonNull
    @Override
    public IgnorePkgTable fromCursor(@NonNull Cursor cursor) {
        // A null cursor gives an empty bean. Otherwise the row at the cursor's current position is
        // copied.
        IgnorePkgTable dataBean = new IgnorePkgTable();
        if (cursor == null) {
            return dataBean;
        }

        String educationId = cursor.getString(cursor.getColumnIndex("education_id"));
        String studentId = cursor.getString(cursor.getColumnIndex("student_id"));
        String deviceId = cursor.getString(cursor.getColumnIndex("device_id"));
        String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
        String ignoreData = cursor.getString(cursor.getColumnIndex("ignore_data"));
        int ignoreCount = cursor.getInt(cursor.getColumnIndex("ignore_count"));
        int ignoreStat = cursor.getInt(cursor.getColumnIndex("ignore_stat"));

        dataBean.setEducationId(educationId);
        dataBean.setStudentId(studentId);
        dataBean.setDeviceId(deviceId);
        dataBean.setPackageName(packageName);
        dataBean.setIgnoreData(ignoreData);
        dataBean.setIgnoreCount(ignoreCount);
        dataBean.setIgnoreStat(ignoreStat);

        return dataBean;
    }

    /**
     * Inserts and updates share this column mapping through toInsertValues and toUpdateValues, so
     * a new column needs adding only here.
     */
    private ContentValues toContentValues(IgnorePkgTable data) {
        ContentValues values = new ContentValues();
        values.put("education_id", data.getEducationId());
        values.put("student_id", data.getStudentId());
        values.put("device_id", data.getDeviceId());
        values.put("package_name", data.getPackageName());
        values.put("ignore_data", data.getIgnoreData());
        values.put("ignore_count", data.getIgnoreCount());
        values.put("ignore_stat", data.getIgnoreStat());

        return values;
    }

    /**
     * 清除过期数据
     */
    public void deleteOutdated() {
        // Removes every row dated on or before the day seven days back.
        deleteByIgnoreData(TimeUtils2.getDateStringDaysAgo(7));
    }

    @NonNull
    @Override
    public ContentValues toInsertValues(@NonNull IgnorePkgTable data) {
        return toContentValues(data);
    }

    /**
     * 保存应用忽略上报信息
     *
     * @param statisticsInfo 统计信息
     * @return 保存成功的统计信息
     */
    @Nullable
    public List<IgnorePkgTable> saveAppUsageExtra(StatisticsInfo statisticsInfo) {
        // 检查参数
        if (statisticsInfo == null || statisticsInfo.getContent() == null
                || TextUtils.isEmpty(statisticsInfo.getStudentId())) {
            // Invalid input returns null rather than an empty list, as do the later failures, so
            // callers must null-check.
            Logger2.error(TAG, "saveUsageStatInfo -> get illegal statisticsInfo");
            return null;
        }

        AppUsageExtraInfo appUsageExtraInfo = statisticsInfo.getContent().getAppUsageExtra();
        if (appUsageExtraInfo == null) {
            Logger2.error(TAG, "saveUsageExtraStatInfo -> get null appUsageExtraInfo");
            return null;
        }

        // 检查内部的应用使用信息
        Map<String, Map<String, List<Long>>> appUsageExtra = appUsageExtraInfo.getAppUsageExtraInfo();
        if (appUsageExtra == null || appUsageExtra.isEmpty()) {
            Logger2.error(TAG, "saveUsageExtraStatInfo -> get null appUsageExtra");
            return null;
        }

        // 检查忽略应用的使用情况
        Map<String, List<Long>> ignoreAppApply = appUsageExtra.get("ignoreAppApply");
        List<String> ignoredAppList = appUsageExtraInfo.getIgnoredAppList();
        // 获取基本信息
        String studentId = statisticsInfo.getStudentId();
        String educationId = statisticsInfo.getImId();
        logCycleTime("saveUsageExtraStatInfo", statisticsInfo.getCycleTime());
        // 删除对应子账户已有的忽略APP项
        deleteByStudentId(studentId, educationId);
        if (ignoreAppApply == null || ignoreAppApply.isEmpty()) {
            Logger2.error(TAG, "saveUsageExtraStatInfo -> get null ignoreAppApply");
            return null;
        }

        String deviceId = statisticsInfo.getDeviceId();
        List<IgnorePkgTable> beanList = new ArrayList<>();
        for (Map.Entry<String, List<Long>> entry : ignoreAppApply.entrySet()) {
            if (entry == null || entry.getValue() == null) {
                Logger2.warn(TAG, "saveUsageExtraStatInfo -> get invalid entry");
                continue;
            }
            String app = entry.getKey();
            List<Long> usageList = entry.getValue();
            // Index i of usageList pairs with the i-th date of this list. usageList must not be
            // longer than the date list, or get(i) throws.
            List<String> lastDayStrList = TimeUtils2.getLast7DaysDates();
            // A null ignoredAppList leaves every app at 0.
            int ignoreStat = ignoredAppList != null && ignoredAppList.contains(app) ? 1 : 0;
            for (int i = 0; i < usageList.size(); i++) {
                // Unboxing compares the Long with 0, so a null element throws a
                // NullPointerException. Example: counts [0, 300, 0, 0, 0, 0, 45] produce two rows,
                // for the dates at index 1 and 6 with counts 300 and 45.
                if (usageList.get(i) == 0) {
                    continue;
                }
                // intValue truncates a count beyond the int range.
                IgnorePkgTable bean = new IgnorePkgTable(educationId, studentId,
                        deviceId, app, lastDayStrList.get(i),
                        usageList.get(i).intValue(), ignoreStat);
                beanList.add(bean);
            }
        }

        // Reports where every count is zero still reach bulkInsert2, with an empty list, and its
        // result decides whether that list or null is returned.
        if (bulkInsert2(beanList)) {
            return beanList;
        } else {
            Logger2.error(TAG, "saveUsageStatInfo -> save faild");
        }

        return null;
    }

    @NonNull
    @Override
    public ContentValues toUpdateValues(@NonNull IgnorePkgTable data) {
        return toContentValues(data);
    }

    /**
     * 查询对应子账户的应用使用情况
     *
     * @param studentId 儿童id
     * @param educationId imId
     * @return 查询到的数据
     */
    public List<IgnorePkgTable> queryByStudent(String studentId, String educationId) {
        String selection;
        String[] selectionArgs;
        // A non-empty education_id takes precedence. Otherwise only rows without an education_id
        // are matched by student_id.
        if (!TextUtils.isEmpty(educationId)) {
            // 通过imId进行查询
            selection = "education_id=?";
            selectionArgs = new String[] {educationId};
        } else {
            selection = "student_id=? and education_id is null ";
            selectionArgs = new String[] {studentId};
        }

        return super.query2(new IgnorePkgTable(), selection, selectionArgs);
    }

    private void logCycleTime(String tag, long time) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe. It
        // uses the default time zone.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        String cycleTimeStr = timeFormat.format(new Date(time));
        Logger2.debug(TAG, tag + " -> cycleTime:" + cycleTimeStr);
    }

    /**
     * 删除对应子账户的忽略应用
     *
     * @param studentId studentId
     * @param educationId imId
     * @return 删除成功或者失败
     */
    public boolean deleteByStudentId(String studentId, String educationId) {
        // Rejects only when both identifiers are empty. The key choice that follows matches
        // queryByStudent, so a delete removes exactly what that query returns.
        if (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(educationId)) {
            Logger2.error(logTag, "deleteByStudentId -> get invalid params");
            return false;
        }
        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(educationId)) {
            // 通过imId进行查询删除
            selection = "education_id=?";
            selectionArgs = new String[] {educationId};
        } else {
            selection = "student_id =? and education_id is null";
            selectionArgs = new String[] {studentId};
        }

        return super.delete2(new IgnorePkgTable(), selection, selectionArgs);
    }

    /**
     * 删除对应儿童的过期使用数据
     *
     * @param dateStr 日期字符串
     * @return true - 成功 false - 失败
     */
    public boolean deleteByIgnoreData(String dateStr) {
        // The comparison runs on the stored date strings, so dateStr must use the same format as
        // the dates saveAppUsageExtra writes.
        String selection = "ignore_data<=?";
        String[] selectionArgs = new String[] {dateStr};
        return super.delete2(new IgnorePkgTable(), selection, selectionArgs);
    }

    /**
     * 查询对应昨天不在脱敏名单上的应用
     *
     * @param studentId studentId
     * @param educationId imId
     * @param pkg 应用包名
     * @param ignoreData 忽略应用日期
     * @return 需要上报的忽略应用
     */
    public List<IgnorePkgTable> queryIgnoredStats(String studentId, String educationId, String pkg, String ignoreData) {
        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(educationId)) {
            // 通过imId进行查询
            selection = "education_id=? and package_name=? and ignore_data=? and ignore_stat=?";
            // The flag is bound as the string "1" because all selection arguments are strings; it
            // matches the value 1 written for ignored apps.
            selectionArgs = new String[] {educationId, pkg, ignoreData, "1"};
        } else {
            selection = "student_id=? and package_name =? and ignore_data=? and ignore_stat=? "
                    + "and education_id is null ";
            selectionArgs = new String[] {studentId, pkg, ignoreData, "1"};
        }
        return super.query2(new IgnorePkgTable(), selection, selectionArgs);
    }

    /**
     * 重置脱敏标识位
     *
     * @param context 上下文
     * @param studentId 儿童id
     * @param educationId imId
     * @param pkgList 需要重置的包名列表
     */
    public static void resetIgnoreStat(Context context, String studentId, String educationId, List<String> pkgList) {
        // A null context or an empty package list returns without touching the table.
        if (context == null || pkgList == null || pkgList.isEmpty()) {
            Logger2.error(TAG, "updateIgnoreStat -> null context or empty pkgList.");
            return;
        }
        // 没有imId 就用studentId和pkgs匹配对应的选取参数
        StringBuilder selectionStr = new StringBuilder();
        // The array holds one slot per package plus slot 0 for the child identifier.
        String[] selectionArgs = new String[pkgList.size() + 1];
        if (!TextUtils.isEmpty(educationId)) {
            // 通过imId进行匹配
            selectionStr.append("education_id").append("=? and ");
            selectionArgs[0] = educationId;
        } else {
            selectionStr.append("student_id").append("=?")
                    .append(" AND ").append("education_id").append(" is null and ");
            selectionArgs[0] = studentId;
        }
        // Example: imId "e" and packages [a, b] give "education_id=? and package_name IN (?,?)"
        // with arguments [e, a, b].
        selectionStr.append("package_name").append(" IN (");
        for (int i = 0; i < pkgList.size(); i++) {
            selectionStr.append("?");
            if (i < pkgList.size() - 1) {
                selectionStr.append(",");
            }
        }
        selectionStr.append(")");

        for (int i = 0; i < pkgList.size(); i++) {
            selectionArgs[i + 1] = pkgList.get(i);
        }

        ContentValues cv = new ContentValues();
        cv.put("ignore_stat", 0);

        // The updated row count is ignored, and exceptions from update are not caught here.
        context.getContentResolver()
                .update(IgnorePkgTable.contentUri, cv, selectionStr.toString(), selectionArgs);
    }

    public void sendRefreshBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.hihonor.parentcontrol.parent.Action.refresh.db.data");
        // dataType 2 tells receivers which kind of data to reload.
        intent.putExtra("dataType", 2);
        Logger2.info(TAG, "sendRefreshBroadCast -> send refresh phone usage db broad cast");
        // LocalBroadcastManager delivers only to receivers registered with it inside this process.
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
    }
}
