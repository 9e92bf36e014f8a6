/*
 * Reads per-student, per-package settings from the stored rating record and returns them as
 * strings or flags. Each method does its own record lookup. A missing record or a null field falls
 * back to "-1", which the value getters return unchanged and the flag checks treat as disabled.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import com.hihonor.parentcontrol.parentaar.data.RatingInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.RatingInfoDbHelper;

public class DeviceSettingUtils {
    public static String getFirstValue(String studentId, String packageName) {
        RatingInfo ratingInfo = RatingInfoDbHelper.getInstance().getRatingInfo(studentId, packageName);
        if (ratingInfo == null) {
            return "-1";
        }
        // The stored video rating text is returned unchanged, so callers see "-1" both when there
        // is no record and when there is no rating.
        String value = ratingInfo.getVideoRating();
        return value == null ? "-1" : value;
    }

    public static String getSecondValue(String studentId, String packageName) {
        RatingInfo ratingInfo = RatingInfoDbHelper.getInstance().getRatingInfo(studentId, packageName);
        if (ratingInfo == null) {
            return "-1";
        }
        String value = ratingInfo.getVideoSwitchStatus();
        return value == null ? "-1" : value;
    }

    public static boolean isFirstEnabled(String studentId, String packageName) {
        RatingInfo ratingInfo = RatingInfoDbHelper.getInstance().getRatingInfo(studentId, packageName);
        String value = "-1";
        if (ratingInfo != null) {
            String supportValue = ratingInfo.getSupportHnVideo();
            if (supportValue != null) {
                value = supportValue;
            }
        }
        // The match ignores case, so "TRUE" and "True" also enable; any other text, including the
        // "-1" fallback, gives false.
        return value.equalsIgnoreCase("true");
    }

    public static boolean isSecondEnabled(String studentId, String packageName) {
        RatingInfo ratingInfo = RatingInfoDbHelper.getInstance().getRatingInfo(studentId, packageName);
        String value = "-1";
        if (ratingInfo != null) {
            String supportValue = ratingInfo.getVideoSupportRating();
            if (supportValue != null) {
                value = supportValue;
            }
        }
        return value.equalsIgnoreCase("true");
    }

    public static boolean isEitherEnabled(String studentId, String packageName) {
        // Short-circuits: the second lookup runs only when the first flag is false, so this costs
        // at most two database reads.
        return isFirstEnabled(studentId, packageName) || isSecondEnabled(studentId, packageName);
    }
}
