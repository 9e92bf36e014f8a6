/*
 * Turns per-day delay-use rows and ignore-package rows into one DelayUseEvent. fillUsageMap
 * builds, for each package name, a seven-entry count list covering the last seven days up to
 * today. buildUsageStatistics then adds totals for today and for all rows. Both methods match rows
 * by comparing their date strings with yyyyMMdd dates formatted from the device clock, so a row
 * stored in any other form never counts as today and never lands in the seven-day list. Ignore
 * rows add to counts only, never to use time.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import com.hihonor.parentcontrol.parentaar.data.DelayUseTable;
import com.hihonor.parentcontrol.parentaar.data.IgnorePkgTable;
import com.hihonor.parentcontrol.parentaar.eventmanager.DelayUseEvent;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** 延时使用统计辅助类 */
public class DelayUseStatsHelper {
    private static final String TAG = "DelayUseHelper";

    /**
     * 构造: 延时使用信息事件
     * @param delayUseTables 延时表
     * @param ignorePkgTables 忽略表
     * @return DelayUse 事件
     */
    public static DelayUseEvent buildUsageStatistics(
            List<DelayUseTable> delayUseTables, List<IgnorePkgTable> ignorePkgTables) {
        DelayUseEvent delayUse = new DelayUseEvent();

        // Filled by fillUsageMap before the totals are summed; the event holds this same map
        // object.
        Map<String, List<Long>> lastWeeksDelayUseMap = new HashMap<>();

        fillUsageMap(lastWeeksDelayUseMap, delayUseTables, ignorePkgTables);
        delayUse.setDelayUseMap(lastWeeksDelayUseMap);

        // Uses the same yyyyMMdd pattern as fillUsageMap, so both parts agree on which rows belong
        // to today.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");
        String today = LocalDate.now().format(formatter);

        long todayUseTime = 0L;
        long todayUseCount = 0L;
        long weekUseTime = 0L;
        long weekUseCount = 0L;

        if (delayUseTables != null) {
            for (DelayUseTable delayUseTable : delayUseTables) {
                if (delayUseTable.getDelayData().equals(today)) {
                    todayUseTime += delayUseTable.getDelayTime();
                    todayUseCount += delayUseTable.getDelayCount();
                }
                // Week totals take every row passed in, whatever its date, so they cover the span
                // the caller loaded rather than the map's seven days. E.g. rows of 30 (dated
                // today) and 20 give today 30 and week 50.
                weekUseTime += delayUseTable.getDelayTime();
                weekUseCount += delayUseTable.getDelayCount();
            }
        }

        if (ignorePkgTables != null) {
            for (IgnorePkgTable ignorePkgTable : ignorePkgTables) {
                if (ignorePkgTable.getIgnoreData().equals(today)) {
                    // Ignore rows raise only the counts; use time comes from delay rows alone.
                    todayUseCount = todayUseCount + ignorePkgTable.getIgnoreCount();
                }
                weekUseCount = weekUseCount + ignorePkgTable.getIgnoreCount();
            }
        }

        delayUse.setTodayUseTime(todayUseTime);
        delayUse.setTodayUseCount(todayUseCount);
        delayUse.setWeekUseTime(weekUseTime);
        delayUse.setWeekUseCount(weekUseCount);
        return delayUse;
    }

    /**
     * 按包名填充最近七天每天的使用次数
     * @param dateForMap 输出: 包名到每日使用次数列表的映射
     * @param delayUseTables 延时表
     * @param ignorePkgTables 忽略表
     */
    public static void fillUsageMap(
            Map<String, List<Long>> dateForMap,
            List<DelayUseTable> delayUseTables,
            List<IgnorePkgTable> ignorePkgTables) {
        DateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);

        // 计算日期范围
        Calendar calendar = Calendar.getInstance();
        List<String> dates = new ArrayList<>();

        calendar.setTime(new Date());
        // Builds seven date strings, oldest first. Each pass steps back i days, formats the date,
        // then steps forward i days so the calendar returns to now. With i running from 6 down to
        // 0, index 0 is six days ago and index 6 is today.
        for (int i = 6; i >= 0; i--) {
            calendar.add(Calendar.DAY_OF_MONTH, -i);
            dates.add(formatter.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, i);
        }
        Map<String, Map<String, Long>> pkgMap = new HashMap<>();

        for (DelayUseTable delayUseTable : delayUseTables) {
            pkgMap.putIfAbsent(delayUseTable.getPackageName(), new HashMap<>());
            // put, not add: a later delay row for the same package and date replaces the earlier
            // count.
            pkgMap.get(delayUseTable.getPackageName()).put(delayUseTable.getDelayData(), delayUseTable.getDelayCount());
        }

        for (IgnorePkgTable ignorePkgTable : ignorePkgTables) {
            String pkgName = ignorePkgTable.getPackageName();
            // The package entry is created before the try, so if merging this row throws, the
            // package still appears in the output with a zero for that date.
            pkgMap.putIfAbsent(pkgName, new HashMap<>());
            Map<String, Long> dateMap = pkgMap.get(pkgName);
            try {
                // Ignore counts are added onto any delay count already there; e.g. a delay count
                // of 3 plus an ignore count of 2 on the same day gives 5.
                Long value =
                        dateMap.getOrDefault(ignorePkgTable.getIgnoreData(), 0L)
                                + ignorePkgTable.getIgnoreCount();
                dateMap.put(ignorePkgTable.getIgnoreData(), value);
            } catch (Exception e) {
                Logger2.error(TAG, "parseDelayUseMap -> dateMap put error: " + e.getMessage());
            }
        }

        // 按日期顺序生成每个包名的使用次数列表，缺失日期补0
        for (Map.Entry<String, Map<String, Long>> entry : pkgMap.entrySet()) {
            String pkgName = entry.getKey();
            Map<String, Long> dateMap = entry.getValue();
            List<Long> countList = new ArrayList<>();
            for (String date : dates) {
                // Days with no row become 0, and dates outside the seven are dropped, so a package
                // whose rows are all older gets seven zeros. An entry already in dateForMap under
                // the same package name is replaced.
                countList.add(dateMap.getOrDefault(date, 0L));
            }
            dateForMap.put(pkgName, countList);
        }
    }
}
