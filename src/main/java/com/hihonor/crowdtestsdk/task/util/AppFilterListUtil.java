/*
 * Decides whether a usage-stats record should be skipped for a time window. A record is skipped
 * when its package is in a fixed exclusion list, when its last use falls outside [startTime,
 * endTime], or when its foreground time exceeds the span from startTime to its last use.
 */
package com.hihonor.crowdtestsdk.task.util;

import android.app.usage.UsageStats;

import com.hihonor.beta.common.log.L;

import java.util.Arrays;
import java.util.List;

public class AppFilterListUtil {

    public static List<String> filterlist = Arrays.asList("com.huawei.hwid",
            "com.huawei.parentcontrol",
            "com.huawei.android.hwouc", "com.huawei.android.hwoucbeta",
            "com.huawei.launcher",
            "com.huawei.locationsharing", "com.huawei.intelligent");

    /**
     * Runs all three checks without stopping early, so each failing check reaches its own L.e
     * call; isIgnoreSimple returns the same result without those calls.
     */
    public static boolean isIgnore(UsageStats item, long startTime, long endTime) {
        boolean isFilter = false;
        if (filterlist.contains(item.getPackageName())) {
            L.e("BetaClub", "[AppFilterListUtil.isIgnore]error 1:" + item.getPackageName());
            isFilter = true;
        }
        if (item.getLastTimeUsed() < startTime || item.getLastTimeUsed() > endTime) {
            L.e("BetaClub", "[AppFilterListUtil.isIgnore]error 2:" + item.getPackageName());
            isFilter = true;
        }
        // Example: startTime 1000, last used 1500, foreground 600; 600 > 500, so the record is
        // ignored.
        if (item.getTotalTimeInForeground() > (item.getLastTimeUsed() - startTime)) {
            L.e("BetaClub", "[AppFilterListUtil.isIgnore]error 3:" + item.getPackageName());
            isFilter = true;
        }
        return isFilter;
    }

    public static boolean isIgnoreSimple(UsageStats item, long startTime, long endTime) {
        boolean isFilter = filterlist.contains(item.getPackageName());
        if (item.getLastTimeUsed() < startTime || item.getLastTimeUsed() > endTime) {
            isFilter = true;
        }

        isFilter = isFilter || item.getTotalTimeInForeground() > (item.getLastTimeUsed() - startTime);
        return isFilter;
    }

}
