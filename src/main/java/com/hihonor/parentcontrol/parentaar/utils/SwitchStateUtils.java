/*
 * Reads and writes the web-view switch status stored in a student's rating record for a package,
 * with "1" and "0" as the only valid switch values.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import com.hihonor.parentcontrol.parentaar.data.RatingInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.RatingInfoDbHelper;

public class SwitchStateUtils {
    public static boolean isValidSwitchValue(String state) {
        if (state == null) {
            return false;
        }
        // The "-1" fallback returned by getStateValue therefore counts as invalid.
        return state.equals("1") || state.equals("0");
    }

    public static String getStateValue(String studentId, String packageName) {
        RatingInfo ratingInfo = RatingInfoDbHelper.getInstance().getRatingInfo(studentId, packageName);
        if (ratingInfo == null) {
            return "-1";
        }
        String value = ratingInfo.getWebViewSwitchStatus();
        return value == null ? "-1" : value;
    }

    public static void setStateValue(String studentId, String packageName, String stateValue) {
        RatingInfo ratingInfo = RatingInfoDbHelper.getInstance().getRatingInfo(studentId, packageName);
        // When no record exists nothing is stored. Otherwise the given value is written as is and
        // saved through insertOrUpdate.
        if (ratingInfo != null) {
            ratingInfo.setWebViewSwitchStatus(stateValue);
            RatingInfoDbHelper.getInstance().insertOrUpdate(ratingInfo);
        }
    }
}
