/*
 * Persists app usage records (package, begin and end time, duration, tied to an imId or studentId
 * and a deviceId) through the BaseDbHelper query2 and delete2 calls, converting rows with
 * fromCursor and buildContentValues. Every lookup and delete picks rows by imId when one is given,
 * and otherwise by studentId limited to rows whose imId is null, so the two keys never mix. The
 * static buildUsageResult turns fetched rows into AppUsageInfo entries with labels and icons,
 * filling the list before any icon is resolved. The static mergeUsageTrackList folds adjacent rows
 * of the same package and day into one. The singleton also holds an in-memory map of ready
 * AppListEvent results, written by saveCache and read by getCache under the same key rule.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.data.AppUsageInfo;
import com.hihonor.parentcontrol.parentaar.data.AppUsageTrackTable;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.DataUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Typed on AppUsageTrackTable so the inherited query and delete helpers build and return usage
 * rows through the converters below.
 */
public class AppUsageTrackDbHelper extends BaseDbHelper<AppUsageTrackTable> {
    /**
     * Volatile so a thread that skips the lock in getInstance still sees a fully built instance.
     */
    private static volatile AppUsageTrackDbHelper instance = null;

    /**
     * Keyed by imId when one is present, else by studentId; a later save for the same key replaces
     * the earlier event.
     */
    private Map<String, AppListEvent> cache = new HashMap<>();

    /**
     * Double-checked locking: the outer test avoids the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating an instance.
     */
    public static AppUsageTrackDbHelper getInstance() {
        if (instance == null) {
            synchronized (AppUsageTrackDbHelper.class) {
                if (instance == null) {
                    instance = new AppUsageTrackDbHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Columns are looked up by name, so the query must return all seven of them. A null cursor
     * yields a bean with every field unset rather than an exception.
     */
    @NonNull
    @Override
    public AppUsageTrackTable fromCursor(@NonNull Cursor cursor) {
        AppUsageTrackTable bean = new AppUsageTrackTable();
        if (cursor == null) {
            return bean;
        }
        String imId = cursor.getString(cursor.getColumnIndex("imId"));
        String studentId = cursor.getString(cursor.getColumnIndex("studentId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String packageName = cursor.getString(cursor.getColumnIndex("packageName"));
        String appBeginTime = cursor.getString(cursor.getColumnIndex("appBeginTime"));
        String appEndTime = cursor.getString(cursor.getColumnIndex("appEndTime"));
        int appDuration = cursor.getInt(cursor.getColumnIndex("appDuration"));

        bean.setImId(imId);
        bean.setStudentId(studentId);
        bean.setDeviceId(deviceId);
        bean.setPackageName(packageName);
        bean.setAppBeginTime(appBeginTime);
        bean.setAppEndTime(appEndTime);
        bean.setAppDuration(appDuration);
        return bean;
    }

    /**
     * Shared by insert and update so both write the same seven columns; a getter that returns null
     * is stored as SQL NULL.
     */
    private ContentValues buildContentValues(AppUsageTrackTable bean) {
        ContentValues values = new ContentValues();
        values.put("imId", bean.getImId());
        values.put("studentId", bean.getStudentId());
        values.put("deviceId", bean.getDeviceId());
        values.put("packageName", bean.getPackageName());
        values.put("appBeginTime", bean.getAppBeginTime());
        values.put("appEndTime", bean.getAppEndTime());
        values.put("appDuration", bean.getAppDuration());
        return values;
    }

    @NonNull
    @Override
    public ContentValues toInsertValues(@NonNull AppUsageTrackTable bean) {
        return buildContentValues(bean);
    }

    @NonNull
    @Override
    public ContentValues toUpdateValues(@NonNull AppUsageTrackTable bean) {
        return buildContentValues(bean);
    }

    /**
     * With imId "a" the selection is imId=? with args {"a"}; with an empty imId and studentId "s"
     * it matches "s" only among rows whose imId is null. The ordering clause travels inside the
     * selection text and yields newest begin times first, the order mergeUsageTrackList relies on.
     */
    public List<AppUsageTrackTable> queryAppUsageByStudent(String studentId, String imId) {
        String selection;
        String[] args;
        if (!TextUtils.isEmpty(imId)) {
            selection = "imId=? order by appBeginTime desc";
            args = new String[]{imId};
        } else {
            selection = "studentId =? and imId is null order by appBeginTime desc";
            args = new String[]{studentId};
        }
        return super.query2(new AppUsageTrackTable(), selection, args);
    }

    /**
     * 查询指定孩子指定应用的使用情况
     * @param studentId String，孩子id
     * @param packageName string，应用包名
     * @return list
     */
    public List<AppUsageTrackTable> queryPackageUsage(String studentId, String imId, String packageName) {
        // Same key rule as queryAppUsageByStudent, narrowed to one package and ordered newest
        // first.
        String selection;
        String[] args;
        if (!TextUtils.isEmpty(imId)) {
            selection = "imId=? and packageName=? order by appBeginTime desc";
            args = new String[]{imId, packageName};
        } else {
            selection = "studentId=? and packageName =? and imId is null order by appBeginTime desc";
            args = new String[]{studentId, packageName};
        }
        return super.query2(new AppUsageTrackTable(), selection, args);
    }

    /**
     * 删除指定孩子的应用历史使用数据
     * @param studentId String，孩子id
     */
    public boolean deleteByStudentId(String studentId, final String imId) {
        // With neither id there is no key to match, so it returns false before touching the
        // database; otherwise the result is whatever delete2 reports.
        if (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId)) {
            Logger2.error("AppUsageTrackDbHelper", "deleteByStudentId -> get invalid params");
            return false;
        }
        String selection;
        String[] args;
        if (!TextUtils.isEmpty(imId)) {
            selection = "imId=?";
            args = new String[]{imId};
        } else {
            selection = "studentId =? and imId is null";
            args = new String[]{studentId};
        }
        return super.delete2(new AppUsageTrackTable(), selection, args);
    }

    /**
     * get app usage cache
     */
    @Nullable
    public AppListEvent getCache(String studentId, final String imId) {
        // Returns null both when nothing was saved and when no id is given; an imId lookup never
        // falls back to an entry keyed by studentId.
        if (cache == null || (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId))) {
            Logger2.error("AppUsageTrackDbHelper", "getCache -> no cache found");
            return null;
        }
        if (!TextUtils.isEmpty(imId)) {
            return cache.get(imId);
        } else {
            return cache.get(studentId);
        }
    }

    /**
     * parse app usage info from orm result and find app icon
     *
     * @param trackTables tables to parse
     * @param packageLabels label map of app
     * @param loadTracker icon load status
     * @return result
     */
    @NonNull
    public static AppListEvent buildUsageResult(
            List<AppUsageTrackTable> trackTables,
            Map<String, String> packageLabels,
            AppListDbHelper.IconLoadTracker loadTracker) {
        // Filling comes first because resolveAppIcons walks the finished list and opens the
        // tracker switch on its last entry; an empty list never reaches openSwitch.
        ArrayList<AppUsageInfo> usageList = new ArrayList<>();
        fillUsageInfo(usageList, trackTables, packageLabels);
        resolveAppIcons(usageList, loadTracker);

        AppListEvent result = new AppListEvent();
        result.setAppList(usageList);
        return result;
    }

    private static void fillUsageInfo(
            List<AppUsageInfo> infoList, List<AppUsageTrackTable> tables, Map<String, String> labels) {
        // Either input empty leaves infoList empty, so the caller gets an event with an empty app
        // list.
        if (tables == null || tables.isEmpty()) {
            Logger2.error("AppUsageTrackDbHelper", "parseAppUsageTrackInfoList -> get empty table list");
            return;
        }
        if (labels == null || labels.isEmpty()) {
            Logger2.error("AppUsageTrackDbHelper", "parseAppUsageTrackInfoList -> get empty map");
            return;
        }

        // parse and set each info
        for (AppUsageTrackTable item : tables) {
            if (item == null || item.getPackageName() == null) {
                Logger2.error("AppUsageTrackDbHelper", "parseAppUsageTrackInfoList -> get invalid table");
                continue;
            }
            // Rows whose package has no label are dropped, so the labels map also decides which
            // apps appear.
            if (!labels.containsKey(item.getPackageName())) {
                Logger2.error("AppUsageTrackDbHelper", "parseAppUsageTrackInfoList -> package not in map");
                continue;
            }

            AppUsageInfo info = new AppUsageInfo();
            // The AppUsageInfo fields are reused for this view: description gets the begin
            // hour-minute, timeStart the begin date part, iconUrl the end hour-minute and uid the
            // duration; readers of the result must use the same mapping.
            info.setDescription(DataUtils.getHourMin(item.getAppBeginTime()));
            info.setTimeStart(DataUtils.getDatePart(item.getAppBeginTime()));
            info.setIconUrl(DataUtils.getHourMin(item.getAppEndTime()));
            info.setUid(item.getAppDuration());
            info.setPackageName(item.getPackageName());
            info.setAppName(labels.get(info.getPackageName()));

            Logger2.debug("AppUsageTrackDbHelper", "parseAppUsageTrackInfoList -> parse info:" + info);
            infoList.add(info);
        }
    }

    private static void resolveAppIcons(
            @NonNull List<AppUsageInfo> usageList, @NonNull AppListDbHelper.IconLoadTracker loadTracker) {
        // An explicit iterator lets hasNext tell when the current entry is the last one.
        Iterator<AppUsageInfo> iterator = usageList.iterator();
        while (iterator.hasNext()) {
            AppUsageInfo usageInfo = iterator.next();

            if (usageInfo == null || TextUtils.isEmpty(usageInfo.getPackageName())) {
                Logger2.warn("AppUsageTrackDbHelper", "resolveAppIcon -> get illegal usageInfo");
                continue;
            }
            // open switch when reach end of list
            if (!iterator.hasNext()) {
                Logger2.debug("AppUsageTrackDbHelper", "resolveAppIcon -> no app next, open switch");
                loadTracker.openSwitch();
            }
            // get app icon
            Drawable icon = AppListDbHelper.getInstance().getCachedIcon(usageInfo.getPackageName());
            usageInfo.setLabel(AppListDbHelper.getInstance().getIconUrl(usageInfo.getPackageName()));
            if (icon != null) {
                usageInfo.setIcon(icon);
            } else {
                AppListDbHelper.getInstance().resolveAppIcon(usageInfo, loadTracker);
            }
        }
    }

    /**
     * merges consecutive records of the same package on the same day into one record
     */
    @Nullable
    public static List<AppUsageTrackTable> mergeUsageTrackList(List<AppUsageTrackTable> pList, boolean pIsIcon) {
        // Returns null for null input. Rows are expected newest first and are edited in place:
        // within a run of one package and one begin date, each later row takes the run's first end
        // time and the running total, so the run's last row carries the earliest begin, the latest
        // end and the summed duration, and only that row is kept.
        if (pList == null) {
            return null;
        } else {
            int mTimeCur = Integer.parseInt(TimeUtils2.formatDateCompact(System.currentTimeMillis()));
            List<AppUsageTrackTable> ret = new ArrayList<>();
            String tmpPackageName = "";
            String tmpPackageTimeStart = "";
            String tmpAppDuration = "";
            int count = 0;
            int lastIndex = 0;
            int totalDuration = 0;
            for (int i = 0; i < pList.size(); i++) {
                if (pList.get(i) == null || pList.get(i).getAppEndTime() == null) {
                    continue;
                }
                String[] endTimeParts = pList.get(i).getAppEndTime().split(" ");
                if (endTimeParts.length < 2) {
                    continue;
                }
                // The token before the first space of appEndTime is parsed as an integer and
                // compared with today's compact date, also parsed as an integer; a non-numeric
                // token throws NumberFormatException. Unless pIsIcon is set, the first row below
                // today ends the scan, since with newest-first input every later row is older too.
                int intAppTimeDuration = Integer.parseInt(endTimeParts[0]);
                if (intAppTimeDuration >= mTimeCur || pIsIcon) {
                    count++;
                    String packageName = pList.get(i).getPackageName();
                    String packageTimeStart = DataUtils.getDatePart(pList.get(i).getAppBeginTime());
                    // Example, all on one day: A (30, ends t2), A (20, ends t1), B (5). Row 0
                    // opens a run with total 30. Row 1 matches, so it gets end t2 and duration 50.
                    // Row 2 opens a new run and, since count is 3, row 1 is added. After the loop
                    // B is added, giving [A 50, B 5].
                    if (packageName.equals(tmpPackageName) && packageTimeStart.equals(tmpPackageTimeStart)) {
                        totalDuration += pList.get(i).getAppDuration();
                        pList.get(i).setAppEndTime(tmpAppDuration);
                        pList.get(i).setAppDuration(totalDuration);
                        tmpPackageName = packageName;
                        lastIndex = i;
                    } else {
                        tmpAppDuration = pList.get(i).getAppEndTime();
                        tmpPackageName = pList.get(i).getPackageName();
                        totalDuration = pList.get(i).getAppDuration();

                        // A count above 1 means an earlier run exists, and pList.get(i - 1) is
                        // that run's last row holding the merged end and total.
                        if (count > 1) {
                            ret.add(pList.get(i - 1));
                        }
                        lastIndex = i;
                        tmpPackageTimeStart = packageTimeStart;
                    }
                } else {
                    break;
                }
            }
            // The final run is never closed inside the loop, so its last row, at lastIndex, is
            // added here; with no kept rows the result is an empty list.
            if (count >= 1) {
                ret.add(pList.get(lastIndex));
            }
            return ret;
        }
    }

    /**
     * save app usage cache
     */
    public void saveCache(String studentId, final String imId, AppListEvent event) {
        // Needs an event and at least one id; otherwise nothing is stored.
        if ((TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId)) || event == null) {
            Logger2.error("AppUsageTrackDbHelper", "saveCache -> get null cache or id");
            return;
        }
        // Recreates the map if it is null, since getCache only reads it.
        if (cache == null) {
            cache = new HashMap<>();
        }
        if (!TextUtils.isEmpty(imId)) {
            cache.put(imId, event);
        } else {
            cache.put(studentId, event);
        }
    }

}
