/*
 * Turns per-package usage rows into an AppListEvent holding the top-N apps and their share of the
 * total time. Each entry point first calls a parse step. That step reads each row's JSON number
 * array, merges rows of the same package into one AppUsageInfo and sums a total. The entry point
 * then cuts the sorted list to topN, writes percentage fields, resolves icons and wraps the list
 * with the total. The status-filtered path also loads the student's ignore, delay and app-info
 * rows once, grouped by package, and copies those values and AppTimeProviderHelper data onto each
 * entry. Which figures are taken from the array depends on the type code.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.data.AppTime;
import com.hihonor.parentcontrol.parentaar.data.AppUsageInfo;
import com.hihonor.parentcontrol.parentaar.data.AppUsageTable;
import com.hihonor.parentcontrol.parentaar.data.DelayUseTable;
import com.hihonor.parentcontrol.parentaar.data.IgnorePkgTable;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DelayUseDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.IgnorePkgDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.AppInfoTable;
import com.hihonor.parentcontrol.parentaar.eventmanager.AppListEvent;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUsageExtraHelper {
    private static final String TAG = "AppUsageExtraHelper";

    private static final int PERCENTAGE_BASE = 100;

    /**
     * Uses the status-filtered parse, so rows are kept or dropped by status according to typeCode.
     */
    public static AppListEvent parseAppListEventTopN(List<AppUsageTable> appUsageTables,
                                                     Map<String, String> packageMap, int topN, int typeCode,
                                                     AppListDbHelper.IconLoadTracker tracker) {
        Logger2.debug(TAG,"parseAppListEventTopN -> parse topN:" + topN);
        List<AppUsageInfo> appUsageInfoList = new ArrayList<>();
        long total = parseAppUsageInfoList(appUsageInfoList, appUsageTables, packageMap, typeCode);

        // subList gives a view of the sorted list, so entries past topN leave the event. Their
        // time still counts in total, so the returned percentages can add up to less than 100.
        if (appUsageInfoList.size() > topN) {
            appUsageInfoList = appUsageInfoList.subList(0, topN);
        }

        parseProcess(appUsageInfoList, total);

        // For 171 and 172, the tag set by parseProcess is replaced with each entry's share of the
        // summed durations of the kept entries only, not of the full total.
        if (typeCode == 171 || typeCode == 172) {
            Logger2.debug(TAG,"parseAppListEventTopN -> parse today process");
            parseTodayProcess(appUsageInfoList);
        }

        AppUsageHelper.resolveAppIcons(appUsageInfoList, tracker);

        AppListEvent event = new AppListEvent();
        event.setAppList(appUsageInfoList);
        event.setDuration(total);
        return event;
    }

    /**
     * Builds the top-N app list event from all usage tables, without filtering by table status.
     */
    public static AppListEvent parseAppListEventTopNAll(List<AppUsageTable> appUsageTables,
                                                        Map<String, String> packageMap, int topN, int typeCode,
                                                        AppListDbHelper.IconLoadTracker tracker) {
        // Same steps as parseAppListEventTopN, but with the unfiltered parse, which accepts only
        // type codes 7 and 0. There is no today-share pass, so the tag stays each entry's share of
        // the total.
        Logger2.debug(TAG,"parseAppListEventTopN -> parse topN:" + topN);
        List<AppUsageInfo> appUsageInfoList = new ArrayList<>();
        long total = parseAppUsageInfoListAll(appUsageInfoList, appUsageTables, packageMap, typeCode);
        if (appUsageInfoList.size() > topN) {
            appUsageInfoList = appUsageInfoList.subList(0, topN);
        }
        parseProcess(appUsageInfoList, total);
        AppUsageHelper.resolveAppIcons(appUsageInfoList, tracker);
        AppListEvent event = new AppListEvent();
        event.setAppList(appUsageInfoList);
        event.setDuration(total);
        return event;
    }

    /**
     * Unlike parseAppUsageInfoList, ignores row status and reads no database or provider data. An
     * empty table list or an empty package map returns 0 and leaves the output list untouched.
     */
    private static long parseAppUsageInfoListAll(@NonNull List<AppUsageInfo> outAppUsageInfoList,
                                                 List<AppUsageTable> appUsageTables, Map<String, String> packageMap,
                                                 int typeCode) {
        if (appUsageTables == null || appUsageTables.isEmpty()) {
            Logger2.error(TAG, "parseAppUsageInfoListAll -> get empty table list");
            return 0;
        }

        if (packageMap == null || packageMap.isEmpty()) {
            Logger2.error(TAG, "parseAppUsageInfoListAll -> get empty map");
            return 0;
        }

        long totalTime = 0;
        Map<String, AppUsageInfo> tempMap = new HashMap<>();
        for (AppUsageTable table : appUsageTables) {
            if (table == null || table.getAppPackage() == null) {
                Logger2.error(TAG, "parseAppUsageInfoListAll -> get invalid table");
                continue;
            }

            if (!packageMap.containsKey(table.getAppPackage())) {
                Logger2.error(TAG, "parseAppUsageInfoListAll -> package not in map");
                continue;
            }

            long[] appUsageInfo = parseAppUsageInfoAll(table, typeCode);

            long timeElapsed = appUsageInfo != null ? appUsageInfo[0] : 0;
            long duration = appUsageInfo != null ? appUsageInfo[1] : 0;

            // Rows with zero elapsed time are skipped, and so is every row under an unsupported
            // type code, so a package appears only if it has some usage.
            if (timeElapsed == 0) {
                continue;
            }

            AppUsageInfo usageInfo;
            // Several rows may share a package. Their times add up, and their time arrays are
            // summed slot by slot into iconName, which holds the row's time string.
            if (tempMap.containsKey(table.getAppPackage())) {
                usageInfo = tempMap.get(table.getAppPackage());
                if (usageInfo != null) {
                    usageInfo.setTimeElapsed(timeElapsed + usageInfo.getTimeElapsed());
                    usageInfo.setDuration(usageInfo.getDuration() + duration);

                    // launchTime and lastUsedTime gather only the times of rows with isBackground
                    // 1. parseProcess later turns launchTime into the category percentage.
                    if (table.getIsBackground() == 1) {
                        usageInfo.setLaunchTime(usageInfo.getLaunchTime() + timeElapsed);
                        usageInfo.setLastUsedTime(usageInfo.getLastUsedTime() + duration);
                    }

                    usageInfo.setIconName(sumStringArrays(usageInfo.getIconName(), table.getTimeString()));
                }
            } else {
                usageInfo = new AppUsageInfo();
                usageInfo.setTimeElapsed(timeElapsed);
                usageInfo.setDuration(duration);
                if (table.getIsBackground() == 1) {
                    usageInfo.setLaunchTime(timeElapsed);
                    usageInfo.setLastUsedTime(duration);
                }
                usageInfo.setIconName(table.getTimeString());
                usageInfo.setPackageName(table.getAppPackage());
                usageInfo.setAppName(packageMap.get(usageInfo.getPackageName()));
                tempMap.put(table.getAppPackage(), usageInfo);
            }
            Logger2.debug(TAG, "parseAppUsageInfoListAll -> parse info:" + usageInfo);
            totalTime += timeElapsed;
        }
        // Collections.sort uses AppUsageInfo's own ordering, and that ordering decides which
        // entries survive the topN cut.
        outAppUsageInfoList.addAll(tempMap.values());
        Collections.sort(outAppUsageInfoList);
        return totalTime;
    }

    /**
     * Example: durations 30 and 90 give a total of 120 and tags 25 and 75. Integer division
     * truncates, so three durations of 1 give 33 each. Null entries are skipped in both passes,
     * and a non-positive total leaves the tags as parseProcess set them.
     */
    private static void parseTodayProcess(List<AppUsageInfo> appUsageInfoList) {
        if (appUsageInfoList == null || appUsageInfoList.isEmpty()) {
            Logger2.error(TAG, "parseTodayProcess -> get empty list");
            return;
        }

        long total = 0;

        for (AppUsageInfo info : appUsageInfoList) {
            if (info == null) {
                continue;
            }

            total += info.getDuration();
        }

        if (total <= 0) {
            Logger2.error(TAG, "parseTodayProcess -> error sum:" + total);
            return;
        }

        for (AppUsageInfo info : appUsageInfoList) {
            if (info == null) {
                continue;
            }

            info.setTag((int) (info.getDuration() * PERCENTAGE_BASE / total));
        }
    }

    /**
     * Runs three database queries once per parse and groups each result by package name, so the
     * per-app loop can look rows up by key. A null or empty result gives an empty map, never a
     * null one.
     */
    private static UsageTableMaps loadTableMaps(String studentId, String studentImId, int typeCode) {
        Map<String, List<IgnorePkgTable>> ignorePkgTableMap = new HashMap<>();
        Map<String, List<DelayUseTable>> delayUseTableMap = new HashMap<>();
        Map<String, List<AppInfoTable>> appInfoTableMap = new HashMap<>();

        List<IgnorePkgTable> ignorePkgTables = IgnorePkgDbHelper.getInstance()
                .queryByStudent(studentId, studentImId);
        List<DelayUseTable> delayUseTables = DelayUseDbHelper.getInstance()
                .queryByIds(studentId, studentImId);
        List<AppInfoTable> appInfoTables = AppListDbHelper.getInstance()
                .queryByStudentId(studentId, studentImId);

        // Group each table list by package name
        if (ignorePkgTables != null && !ignorePkgTables.isEmpty()) {
            for (IgnorePkgTable tmp : ignorePkgTables) {
                ignorePkgTableMap.computeIfAbsent(tmp.getPackageName(),
                        AppUsageExtraHelper::newIgnorePkgList).add(tmp);
            }
        }
        if (delayUseTables != null && !delayUseTables.isEmpty()) {
            for (DelayUseTable tmp : delayUseTables) {
                delayUseTableMap.computeIfAbsent(tmp.getPackageName(),
                        AppUsageExtraHelper::newDelayUseList).add(tmp);
            }
        }
        if (appInfoTables != null && !appInfoTables.isEmpty()) {
            for (AppInfoTable tmp : appInfoTables) {
                appInfoTableMap.computeIfAbsent(tmp.getPackage(),
                        AppUsageExtraHelper::newAppInfoList).add(tmp);
            }
        }
        return new UsageTableMaps(ignorePkgTableMap, delayUseTableMap, appInfoTableMap);
    }

    /**
     * Mapping function for computeIfAbsent: the key is ignored, and a fresh list is created the
     * first time a package is seen.
     */
    private static List<IgnorePkgTable> newIgnorePkgList(String key) {
        return new ArrayList<>();
    }

    private static List<DelayUseTable> newDelayUseList(String key) {
        return new ArrayList<>();
    }

    private static List<AppInfoTable> newAppInfoList(String key) {
        return new ArrayList<>();
    }

    /**
     * Reads the cached student ids before the input checks; loadTableMaps and
     * AppTimeProviderHelper use them later. Fills the output list with one merged entry per
     * package and returns the sum of timeElapsed over the kept rows.
     */
    private static long parseAppUsageInfoList(@NonNull List<AppUsageInfo> outAppUsageInfoList,
                                              List<AppUsageTable> appUsageTables,
                                              Map<String, String> packageMap, int typeCode) {
        String studentId = AccountLoginClient.getInstance().getCacheUserId();
        String studentImId = AccountLoginClient.getInstance().getCacheImId();
        if (appUsageTables == null || appUsageTables.isEmpty()) {
            Logger2.error(TAG, "parseAppUsageInfoList -> get empty table list");
            return 0;
        }

        if (packageMap == null || packageMap.isEmpty()) {
            Logger2.error(TAG, "parseAppUsageInfoList -> get empty map");
            return 0;
        }
        // Loaded once before the loop, so the queries are not repeated for each package.
        UsageTableMaps tableMaps = loadTableMaps(studentId, studentImId, typeCode);
        long totalTime = 0;
        Map<String, AppUsageInfo> tempMap = new HashMap<>();
        for (AppUsageTable table : appUsageTables) {
            if (table == null || table.getAppPackage() == null) {
                Logger2.error(TAG, "parseAppUsageInfoList -> get invalid table");
                continue;
            }

            if (!packageMap.containsKey(table.getAppPackage())) {
                Logger2.error(TAG, "parseAppUsageInfoList -> package not in map");
                continue;
            }

            // Type codes 101 and 171 skip rows with status 3; other codes keep only those rows
            if (typeCode == 101 || typeCode == 171) {
                if (table.getStatus() == 3) {
                    continue;
                }
            } else if (table.getStatus() != 3) {
                continue;
            }

            // Under 101/102, timeElapsed and duration are both the last array value. Under
            // 171/172, timeElapsed is the sum of the whole array and duration is its last value.
            long[] appUsageInfo = parseAppUsageInfo(table, typeCode);

            long timeElapsed = 0;
            long duration = 0;
            if (appUsageInfo != null && appUsageInfo.length >= 2) {
                timeElapsed = appUsageInfo[0];
                duration = appUsageInfo[1];
            }

            if (timeElapsed == 0) {
                continue;
            }

            AppUsageInfo usageInfo;
            if (tempMap.containsKey(table.getAppPackage())) {
                usageInfo = tempMap.get(table.getAppPackage());
                if (usageInfo != null) {
                    usageInfo.setTimeElapsed(timeElapsed + usageInfo.getTimeElapsed());
                    usageInfo.setDuration(usageInfo.getDuration() + duration);

                    if (table.getIsBackground() == 1) {
                        usageInfo.setLaunchTime(usageInfo.getLaunchTime() + timeElapsed);
                        usageInfo.setLastUsedTime(usageInfo.getLastUsedTime() + duration);
                    }
                    usageInfo.setIconName(sumStringArrays(usageInfo.getIconName(), table.getTimeString()));
                }
            } else {
                usageInfo = new AppUsageInfo();
                usageInfo.setTimeElapsed(timeElapsed);
                usageInfo.setDuration(duration);
                if (table.getIsBackground() == 1) {
                    usageInfo.setLaunchTime(timeElapsed);
                    usageInfo.setLastUsedTime(duration);
                }
                usageInfo.setIconName(table.getTimeString());
                usageInfo.setPackageName(table.getAppPackage());
                usageInfo.setAppName(packageMap.get(usageInfo.getPackageName()));
                // Provider values and the counters below are looked up only when a package is
                // first seen, since they depend on the package alone; later rows of that package
                // only add times. A null AppTime leaves mode, level and rank at their defaults.
                AppTime appTime = AppTimeProviderHelper.queryAppTime(AppContextHolder.getContext(),
                        usageInfo.getPackageName(), studentId, studentImId);
                if (appTime != null) {
                    usageInfo.setMode(appTime.getTimeTotal());
                    usageInfo.setLevel(appTime.getStatus());
                    usageInfo.setRank(appTime.getType());
                }
                // The ignore and delay counters apply only to 101 and 171. The delay time sum is
                // written for every type code.
                applyDelayAndIgnoreTime(usageInfo, typeCode, tableMaps);
                applyDelayTime(usageInfo, tableMaps);
                List<AppInfoTable> appInfoTables = tableMaps.getAppInfoTables()
                        .getOrDefault(usageInfo.getPackageName(), null);
                if (appInfoTables != null && !appInfoTables.isEmpty()) {
                    // Only the package's first app-info row is read. launch ^ 1 flips the flag:
                    // status 0 gives launchCount 1 and any other status gives 0. state is 1 only
                    // when isLauncherApp is 1.
                    AppInfoTable tmp = appInfoTables.get(0);
                    int launch = (tmp.getStatus() != 0) ? 1 : 0;
                    int appType = (tmp.getIsLauncherApp() == 1) ? 1 : 0;
                    usageInfo.setLaunchCount(launch ^ 1);
                    usageInfo.setState(appType);
                }
                tempMap.put(table.getAppPackage(), usageInfo);
            }
            Logger2.debug(TAG, "parseAppUsageInfoList -> parse info:" + usageInfo);
            // Every kept row adds to the total, whether merged or new, so the total equals the sum
            // of all entries' timeElapsed.
            totalTime += timeElapsed;
        }
        outAppUsageInfoList.addAll(tempMap.values());
        Collections.sort(outAppUsageInfoList);
        return totalTime;
    }

    /**
     * Writes each entry's share of total, as a whole percentage, into usageType and tag, and its
     * launchTime share into category. Example: timeElapsed 30, launchTime 12 and total 120 give 25
     * and 10. Entries with zero time keep their fields, and a non-positive total changes nothing.
     */
    private static void parseProcess(List<AppUsageInfo> result, long total) {
        if (result == null || result.isEmpty() || total <= 0) {
            Logger2.error(TAG, "parseProcess -> get illegal params");
            return;
        }

        for (AppUsageInfo info : result) {
            if (info == null || info.getTimeElapsed() == 0) {
                Logger2.debug(TAG, "parseProcess -> illegal info");
                continue;
            }
            int process = (int) (info.getTimeElapsed() * PERCENTAGE_BASE / total);
            int category = (int) (info.getLaunchTime() * PERCENTAGE_BASE / total);
            info.setUsageType(process);
            info.setTag(process);
            info.setCategory(category);
        }
    }

    /**
     * Sets foregroundTime to the sum of delayCount plus ignoreCount over the package's rows. For
     * 171, rows of every date count; for 101, only rows whose date string equals today in yyyyMMdd
     * form. Other type codes return before touching the entry, so foregroundTime keeps its
     * default.
     */
    private static void applyDelayAndIgnoreTime(AppUsageInfo info, int typeCode, UsageTableMaps tableMaps) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");
        String date = LocalDate.now().format(formatter);
        if (typeCode != 101
                && typeCode != 171) {
            return;
        }
        List<DelayUseTable> delayTimeList = tableMaps.getDelayUseTables()
                .getOrDefault(info.getPackageName(), null);
        List<IgnorePkgTable> ignoreTimeList = tableMaps.getIgnorePkgTables()
                .getOrDefault(info.getPackageName(), null);
        long foregroundTimeSum = 0;
        // Type code 101 only counts entries dated today
        if (delayTimeList != null && !delayTimeList.isEmpty()) {
            for (DelayUseTable delayUseTable : delayTimeList) {
                if (delayUseTable == null) {
                    continue;
                }
                if (typeCode == 101
                        && !date.equals(delayUseTable.getDelayData())) {
                    continue;
                }
                foregroundTimeSum += delayUseTable.getDelayCount();
            }
        }
        if (ignoreTimeList != null && !ignoreTimeList.isEmpty()) {
            for (IgnorePkgTable ignorePkgTable : ignoreTimeList) {
                if (ignorePkgTable == null) {
                    continue;
                }
                if (typeCode == 101
                        && !date.equals(ignorePkgTable.getIgnoreData())) {
                    continue;
                }

                foregroundTimeSum += ignorePkgTable.getIgnoreCount();
            }
        }

        info.setForegroundTime(foregroundTimeSum);
    }

    /**
     * Sums delayTime over all delay rows of the package, with no date or type filter. With no
     * rows, backgroundTime is set to 0.
     */
    private static void applyDelayTime(AppUsageInfo info, UsageTableMaps tableMaps) {
        List<DelayUseTable> delayTimeList = tableMaps.getDelayUseTables()
                .getOrDefault(info.getPackageName(), null);
        long backgroundTimeSum = 0;
        if (delayTimeList != null && !delayTimeList.isEmpty()) {
            for (DelayUseTable delayUseTable : delayTimeList) {
                if (delayUseTable == null) {
                    continue;
                }
                backgroundTimeSum += delayUseTable.getDelayTime();
            }
        }
        info.setBackgroundTime(backgroundTimeSum);
    }

    /**
     * Bundles the three lookups built by loadTableMaps, each keyed by package name and held as
     * given.
     */
    public static class UsageTableMaps {
        private final Map<String, List<IgnorePkgTable>> ignorePkgTables;
        private final Map<String, List<DelayUseTable>> delayUseTables;
        private final Map<String, List<AppInfoTable>> appInfoTables;

        public UsageTableMaps(
                Map<String, List<IgnorePkgTable>> ignorePkgTables,
                Map<String, List<DelayUseTable>> delayUseTables,
                Map<String, List<AppInfoTable>> appInfoTables
        ) {
            this.ignorePkgTables = ignorePkgTables;
            this.delayUseTables = delayUseTables;
            this.appInfoTables = appInfoTables;
        }

        public Map<String, List<AppInfoTable>> getAppInfoTables() {
            return appInfoTables;
        }

        public Map<String, List<DelayUseTable>> getDelayUseTables() {
            return delayUseTables;
        }

        public Map<String, List<IgnorePkgTable>> getIgnorePkgTables() {
            return ignorePkgTables;
        }
    }

    /**
     * Returns {timeElapsed, duration} for type codes 7 and 0; both are 0 for any other code.
     */
    @Nullable
    private static long[] parseAppUsageInfoAll(AppUsageTable table, int type) {
        // Type 7 works like 171: timeElapsed is the array sum and duration is its last value. Type
        // 0 works like 101: both are the last value. Example: [10,20,30] gives {60, 30} under 7
        // and {30, 30} under 0.
        if (table == null) {
            Logger2.error(TAG, "parseAppUsageInfo -> get null table");
            return null;
        }

        ArrayList<Integer> arrs = new ArrayList<>();
        AppUsageInfo result = new AppUsageInfo();
        long timeElapsed = 0;
        long duration = 0;

        List<Double> detail = GsonUtil2.gsonToList(table.getTimeString(), Double.class);
        timeElapsed = doubleListToIntegerList(arrs, detail);

        if (type == 7 && !arrs.isEmpty()) {
            duration = arrs.get(arrs.size() - 1);
        } else if (type == 0 && !arrs.isEmpty()) {
            timeElapsed = arrs.get(arrs.size() - 1);
            duration = timeElapsed;
        } else {
            Logger2.warn(TAG, "parseAppUsageInfo -> illegal type code");
            timeElapsed = 0;
            duration = 0;
        }

        return new long[] { timeElapsed, duration };
    }

    /**
     * Returns {timeElapsed, duration} for type codes 171/172 and 101/102; both are 0 for any other code.
     */
    @Nullable
    private static long[] parseAppUsageInfo(AppUsageTable table, int type) {
        // An empty time array leaves arrs empty, so every type code falls through to {0, 0} and
        // the caller skips the row.
        if (table == null) {
            Logger2.error(TAG, "parseAppUsageInfo -> get null table");
            return null;
        }

        ArrayList<Integer> arrs = new ArrayList<>();
        AppUsageInfo result = new AppUsageInfo();
        long timeElapsed = 0;
        long duration = 0;

        List<Double> detail = GsonUtil2.gsonToList(table.getTimeString(), Double.class);
        timeElapsed = doubleListToIntegerList(arrs, detail);

        if ((type == 171 || type == 172) && !arrs.isEmpty()) {
            duration = arrs.get(arrs.size() - 1);
        } else if ((type == 101 || type == 102) && !arrs.isEmpty()) {
            timeElapsed = arrs.get(arrs.size() - 1);
            duration = timeElapsed;
        } else {
            Logger2.warn(TAG, "parseAppUsageInfo -> illegal type code");
            timeElapsed = 0;
            duration = 0;
        }

        return new long[] { timeElapsed, duration };
    }

    /**
     * Adds each value, truncated toward zero, to target and returns a running sum. The compound
     * assignment truncates after each addition, so [1.5, 2.5] gives target [1, 2] and sum 3: 1.5
     * becomes 1, then 1 + 2.5 becomes 3. Null input returns 0 and adds nothing.
     */
    public static long doubleListToIntegerList(ArrayList<Integer> target, List<Double> doubles) {
        long sum = 0;

        if (target == null || doubles == null) {
            Logger2.error(TAG, "doubleListToIntegerList -> get null list");
            return 0;
        }

        for (double d : doubles) {
            target.add((int) (d / 1.0));
            sum += d;
        }

        return sum;
    }

    /**
     * 将两个字符串数组拼凑字符串逐项相加
     *
     * @param str1 字符串数组
     * @param str2 字符串数组
     * @return 两个字符串逐项相加后的字符串数组
     */
    public static String sumStringArrays(String str1, String str2) {
        // If one side is missing, the other is returned unchanged, so a package's first row keeps
        // its raw string.
        if (str1 == null) {
            return str2;
        }
        if (str2 == null) {
            return str1;
        }

        String trimmed1 = str1.replaceAll("\\[|\\]", "");
        String trimmed2 = str2.replaceAll("\\[|\\]", "");

        String[] parts1 = trimmed1.split(",");
        String[] parts2 = trimmed2.split(",");
        // Only the common length is kept: [1,2,3] and [4,5] give [5, 7]. A slot that is negative
        // or not a whole number, such as 1.5, counts as 0, so [1.5,2] plus [3,4] gives [3, 6]. The
        // result uses Arrays.toString spacing, which the trim below accepts on the next merge.
        int len = Math.min(parts1.length, parts2.length);

        long[] result = new long[len];

        for (int i = 0; i < len; i++) {
            long num1 = 0;
            try {
                num1 = Long.parseLong(parts1[i].trim());
                if (num1 < 0) {
                    num1 = 0;
                }
            } catch (Exception e) {
                Logger2.error(TAG, "sumStringArrays -> Exception" + e.getMessage());
            }
            long num2 = 0;
            try {
                num2 = Long.parseLong(parts2[i].trim());
                if (num2 < 0) {
                    num2 = 0;
                }
            } catch (Exception e) {
                Logger2.error(TAG, "sumStringArrays -> Exception" + e.getMessage());
            }
            result[i] = num1 + num2;
        }

        return Arrays.toString(result);
    }
}
