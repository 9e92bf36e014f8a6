/*
 * Sums the foreground milliseconds that the system's usage statistics record for the given
 * packages between two time strings, converted by TimeUtil.getCommonToMillis. The end of the
 * window is clamped to now. Zero is returned when there is no context, no package list, no valid
 * window or no usage stats service.
 */
package com.hihonor.crowdtestsdk.task.util;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.hihonor.beta.common.AppContext;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Foreground time of apps within a task's gather window (server times, TimeUtil.COMMON form),
 * from the system's usage statistics; 0 when they are not readable.
 */
public final class UsageStatsUtil {
    private UsageStatsUtil() {
    }

    public static long getTotalTimeInForegroundFromOneDay(String packageName, String start, String end) {
        return getTotalTimeInForegroundFromOneDay(Collections.singletonList(packageName), start, end);
    }

    /** Sum of the foreground milliseconds of the packages between start and end. */
    public static long getTotalTimeInForegroundFromOneDay(List<String> packageNames, String start, String end) {
        Context context = AppContext.getContext();
        if (context == null || packageNames == null) {
            return 0L;
        }
        long begin = TimeUtil.getCommonToMillis(start);
        long finish = TimeUtil.getCommonToMillis(end);
        // An end that did not parse (not above zero) or lies in the future is replaced by now, so
        // the query never reaches past the present.
        if (finish <= 0L || finish > System.currentTimeMillis()) {
            finish = System.currentTimeMillis();
        }
        // A start at or after the clamped end returns 0 instead of querying an empty range.
        if (begin <= 0L || begin >= finish) {
            return 0L;
        }
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return 0L;
        }
        Map<String, UsageStats> stats = manager.queryAndAggregateUsageStats(begin, finish);
        long total = 0L;
        for (String name : packageNames) {
            // Names are trimmed before the lookup, and a null name looks up the empty string. A
            // package missing from the aggregate adds nothing.
            UsageStats usage = stats == null ? null : stats.get(name == null ? "" : name.trim());
            if (usage != null) {
                total += usage.getTotalTimeInForeground();
            }
        }
        return total;
    }
}
