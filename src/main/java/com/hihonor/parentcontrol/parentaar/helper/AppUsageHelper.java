/*
 * Turns per-app usage rows into a ranked AppListEvent for display. buildTopNEvent drives the flow.
 * parseAppUsageInfoList parses each row's JSON time string through parseAppUsageInfo and
 * doubleListToIntegerList, keeps rows whose package is in the name map, totals their elapsed time
 * and sorts them. The list is then cut to n, parseProcess stores each entry's share of that total,
 * and parseTodayProcess overwrites the tag for type code 7. Finally resolveAppIcons attaches
 * cached icons or hands entries to AppListDbHelper for loading. The helpers change the
 * AppUsageInfo objects in place, so the order matters: shares need the parsed times, and icon
 * lookup needs the package names set during parsing.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.data.AppUsageInfo;
import com.hihonor.parentcontrol.parentaar.data.AppUsageTable;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods; all state passes through arguments and the object returned by
 * AppListDbHelper.getInstance().
 */
public class AppUsageHelper {
    /**
     * build and parse AppListEvents containing top n message
     *
     * @param tableList     usage message of apps
     * @param packageMap    package name and name
     * @param n             top n
     * @param typeCode      type code, 7 means today
     * @param iconLoadTracker tracker counter
     * @return AppListEvent
     */
    public static AppListEvent buildTopNEvent(List<AppUsageTable> tableList, Map<String, String> packageMap,
        int n, int typeCode, AppListDbHelper.IconLoadTracker iconLoadTracker) {
        Logger2.debug("AppUsageHelper","parseAppListEventTopN -> parse topN:" + n);
        List<AppUsageInfo> infoList = new ArrayList<>();
        // The sum covers every parsed app, not only the n kept below, and is later reported as the
        // event's duration; it is 0 when the table list or name map is null or empty.
        long sum = parseAppUsageInfoList(infoList, tableList, packageMap, typeCode);

        // 进行top n处理
        if (infoList.size() > n) {
            // subList is a view of the sorted list, so the top n are the first n in AppUsageInfo's
            // natural ordering: with n of 3 and 5 parsed apps, entries 0 to 2 remain. Because the
            // sum still includes the dropped apps, the tags that parseProcess gives the kept
            // entries can total less than 100.
            infoList = infoList.subList(0, n);
        }
        // 填充使用率
        parseProcess(infoList, sum);
        //如果选中当天也就是检索时间7
        if (typeCode == 7) {
            Logger2.debug("AppUsageHelper","parseAppListEventTopN -> parse today process");
            // For code 7 the tag is recomputed from each entry's duration, replacing the share set
            // by parseProcess, while usageType keeps the elapsed-time share.
            parseTodayProcess(infoList);
        }
        //填充AppListEvent包含的图标等信息
        resolveAppIcons(infoList, iconLoadTracker);

        // The event carries the trimmed list but the untrimmed total, so its duration can exceed
        // the sum of the listed entries.
        AppListEvent end = new AppListEvent();
        end.setAppList(infoList);
        end.setDuration(sum);
        return end;
    }

    /**
     * fill process info
     *
     * @param infoList AppUsageInfo list
     */
    private static void parseTodayProcess(List<AppUsageInfo> infoList) {
        if (infoList == null || infoList.isEmpty()) {
            Logger2.error("AppUsageHelper","parseTodayProcess -> get empty list");
            return;
        }
        // 求和
        long sum = 0;
        // Sums duration, which for code 7 is the final slot of each app's time list, over the kept
        // entries only, so these tags are shares among the top n.
        for (AppUsageInfo info : infoList) {
            if (info == null) {
                continue;
            }
            sum += info.getDuration();
        }
        // A zero total would divide by zero below; returning leaves the tags from parseProcess in
        // place.
        if (sum <= 0) {
            Logger2.error("AppUsageHelper","parseTodayProcess -> error sum:" + sum);
            return;
        }
        // 填充
        for (AppUsageInfo info : infoList) {
            if (info == null) {
                continue;
            }
            // Integer division truncates: durations 10, 20 and 30 give a sum of 60 and tags 16, 33
            // and 50.
            info.setTag((int) (info.getDuration() * 100 / sum));
        }
    }

    /**
     * Find the corresponding information of AppUsageInfo
     *
     * @param infoList AppUsageInfo list
     */
    public static void resolveAppIcons(@NonNull List<AppUsageInfo> infoList,
        @NonNull AppListDbHelper.IconLoadTracker iconLoadTracker) {
        // Uses an explicit iterator so hasNext can mark the final element.
        for (Iterator<AppUsageInfo> iterator = infoList.iterator(); iterator.hasNext(); ) {
            AppUsageInfo info = iterator.next();
            if (info == null || TextUtils.isEmpty(info.getPackageName())) {
                Logger2.warn("AppUsageHelper","resolveAppIcon -> get illegal usageInfo");
                continue;
            }
            // The tracker is opened while the last element is handled, before that element's
            // lookup starts, and only if that element passed the check above; with a null or
            // nameless final entry the switch is not opened here.
            if (!iterator.hasNext()) {
                Logger2.debug("AppUsageHelper","resolveAppIcon -> no app next, open switch");
                iconLoadTracker.openSwitch();
            }

            Drawable drawable = AppListDbHelper.getInstance().getCachedIcon(info.getPackageName());
            // The label field receives the stored icon URL, not a display name; it may be empty,
            // which the check below relies on.
            info.setLabel(AppListDbHelper.getInstance().getIconUrl(info.getPackageName()));
            if (drawable != null) {
                info.setIcon(drawable);
                // With a cached drawable, a fresh request is made only when no URL is stored and
                // the package is not installed on this device.
                if (TextUtils.isEmpty(info.getLabel())
                    && !CommonUtils2.isPackageInstalled(AppContextHolder.getContext(), info.getPackageName())) {
                    Logger2.info("AppUsageHelper", "resolveAppIcon -> drawable not null,url is empty, go no get url");
                    AppListDbHelper.getInstance().requestAppIconForUsage(info, iconLoadTracker, false);
                }
            } else {
                // Without a cached drawable, loading and tracker bookkeeping are left to
                // AppListDbHelper.
                AppListDbHelper.getInstance().resolveAppIcon(info, iconLoadTracker);
            }
        }
    }

    /**
     * Find corresponding icon
     *
     * @param info appUsageInfo
     */
    public static void resolveAppIcon(AppUsageInfo info) {
        // Single-entry variant without a tracker: uses the cached drawable when present, otherwise
        // delegates to fillAppIcon; the label is not touched.
        Drawable icon = AppListDbHelper.getInstance().getCachedIcon(info.getPackageName());
        if (icon != null) {
            info.setIcon(icon);
        } else {
            AppListDbHelper.getInstance().fillAppIcon(info);
        }
    }

    /**
     * parse AppUsageInfo List
     *
     * @param infoList   AppUsageInfo list
     * @param tableList  table list
     * @param packageMap packagename -> name map
     * @param typeCode   type code
     * @return the sum of time elapsed
     */
    private static long parseAppUsageInfoList(@NonNull List<AppUsageInfo> infoList, List<AppUsageTable> tableList,
        Map<String, String> packageMap, int typeCode) {
        // Either empty input returns 0 and leaves infoList as passed in, unsorted.
        if (tableList == null || tableList.isEmpty()) {
            Logger2.error("AppUsageHelper","parseAppUsageInfoList -> get empty table list");
            return 0;
        }
        if (packageMap == null || packageMap.isEmpty()) {
            Logger2.error("AppUsageHelper","parseAppUsageInfoList -> get empty map");
            return 0;
        }
        long sum = 0L;
        for (AppUsageTable table : tableList) {
            // Rows without a package name cannot be matched to the map and are skipped.
            if (table == null || table.getAppPackage() == null) {
                Logger2.error("AppUsageHelper","parseAppUsageInfoList -> get invalid table");
                continue;
            }
            // 包名->应用名称，如果没有则跳过
            if (!packageMap.containsKey(table.getAppPackage())) {
                // Only packages present in packageMap are listed, since the map supplies the app
                // name set below.
                Logger2.error("AppUsageHelper","parseAppUsageInfoList -> package not in map");
                continue;
            }
            // 解析普通信息
            AppUsageInfo info = parseAppUsageInfo(table, typeCode);
            // 如果这一段时间当前应用没有数据则忽略
            if (info == null || info.getTimeElapsed() == 0) {
                // Entries with zero elapsed time, including those parseAppUsageInfo zeroes for an
                // out-of-range type code, are dropped before being counted.
                continue;
            }
            // The raw time string is kept in the icon name field as read from the table.
            info.setIconName(table.getTimeString());
            info.setPackageName(table.getAppPackage());
            info.setAppName(packageMap.get(info.getPackageName()));
            Logger2.debug("AppUsageHelper","parseAppUsageInfoList -> parse info:" + info);
            sum += info.getTimeElapsed();
            infoList.add(info);
        }
        // Sorting happens after all rows are added and uses AppUsageInfo's compareTo, so the cut
        // in buildTopNEvent depends on that ordering.
        Collections.sort(infoList);
        return sum;
    }

    /**
     * fill tag and usageType
     *
     * @param infoList top n infoList
     * @param sum      total time of top n
     */
    private static void parseProcess(List<AppUsageInfo> infoList, long sum) {
        // Returns without changes for an empty list or a non-positive total, which avoids division
        // by zero.
        if (infoList == null || infoList.isEmpty() || sum <= 0) {
            Logger2.error("AppUsageHelper","parseProcess -> get illegal params");
            return;
        }

        // 填充usageType和tag
        for (AppUsageInfo info : infoList) {
            if (info == null || info.getTimeElapsed() == 0) {
                Logger2.debug("AppUsageHelper","parseProcess -> illegal info");
                continue;
            }
            // Share of the overall total as a truncated percentage: 30 of 120 gives 25. The same
            // value goes to both usageType and tag.
            int tag = (int) (info.getTimeElapsed() * 100 / sum);
            info.setUsageType(tag);
            info.setTag(tag);
        }
    }

    /**
     * parse a table info to AppUsageInfo
     *
     * @param table AppUsageTable
     * @return AppUsageInfo
     */
    @Nullable
    private static AppUsageInfo parseAppUsageInfo(AppUsageTable table, int typeCode) {
        if (table == null) {
            Logger2.error("AppUsageHelper","parseAppUsageInfo -> get null table");
            return null;
        }
        ArrayList<Integer> usageList = new ArrayList<>();
        AppUsageInfo info = new AppUsageInfo();
        // time string 2 usage list
        List<Double> timeList = GsonUtil2.gsonToList(table.getTimeString(), Double.class);
        // Each number in the time string becomes an int slot in usageList, and the returned total
        // is what code 7 uses as elapsed time.
        long sum = doubleListToIntegerList(usageList, timeList);
        // For code 7 elapsed time is the whole list's total and duration is its final slot; an
        // empty list falls to the branch below, where 7 is out of range and both become 0.
        if (typeCode == 7 && !usageList.isEmpty()) {
            info.setTimeElapsed(sum);
            info.setDuration(usageList.get(usageList.size() - 1));
        } else {
            // Otherwise the type code counts back from the end: with 7 slots, code 0 reads index 6
            // and code 2 reads index 4. Codes outside 0 to size-1 yield zero times, which the
            // caller filters out.
            if (typeCode < 0 || typeCode >= usageList.size()) {
                Logger2.warn("AppUsageHelper","parseAppUsageInfo -> illegal type code");
                info.setTimeElapsed(0);
                info.setDuration(0);
            } else {
                info.setTimeElapsed(usageList.get(usageList.size() - typeCode - 1));
                info.setDuration(info.getTimeElapsed());
            }
        }
        // Never null here; null is returned only for a null table.
        return info;
    }

    /**
     * double list to integer list and return sum
     *
     * @param intList    int list
     * @param doubleList double list
     * @return the sum of doubles
     */
    public static long doubleListToIntegerList(ArrayList<Integer> intList, List<Double> doubleList) {
        long sum = 0;
        // With either list null nothing is added and 0 is returned.
        if (intList == null || doubleList == null) {
            Logger2.error("AppUsageHelper","doubleListToIntegerList -> get null list");
            return 0;
        }
        for (Double d : doubleList) {
            // Casting to int truncates toward zero, so 2.9 is stored as 2.
            intList.add((int) (d / 1));
            // The compound assignment converts the running total back to long at each step, so
            // fractions are dropped as they accumulate: 1.5 then 1.5 gives 1 and then 2.
            sum += d;
        }
        return sum;
    }
}
