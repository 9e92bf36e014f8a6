package com.hihonor.parentcontrol.parentaar.utils;

import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.data.RatingInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.RatingInfoDbHelper;

/**
 * The content ratings a child's device reported (rating table): which ratings the device
 * supports ("true") and the switch values ("1" on, "0" off, "-1" none stored).
 */
public class ContentRatingUtils {
    private ContentRatingUtils() {
    }

    /**
     * The stored market rating as its numeric option code; -1 when none is set or it is not a
     * number.
     *
     * @param rating stored market rating
     * @return option code
     */
    public static int toOptionCode(String rating) {
        if (TextUtils.isEmpty(rating)) {
            return -1;
        }
        try {
            return Integer.parseInt(rating.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String getMusicValue(String studentId, String imId) {
        RatingInfo ratingInfo = RatingInfoDbHelper.getInstance().getRatingInfo(studentId, imId);
        String value = ratingInfo == null ? null : ratingInfo.getMusicRating();
        return value == null ? "-1" : value;
    }

    public static String getReaderValue(String studentId, String imId) {
        RatingInfo ratingInfo = RatingInfoDbHelper.getInstance().getRatingInfo(studentId, imId);
        String value = ratingInfo == null ? null : ratingInfo.getReaderRating();
        return value == null ? "-1" : value;
    }

    /**
     * Whether the music rating switch is on.
     */
    public static boolean isVersionOne(String studentId, String imId) {
        return "1".equals(getMusicValue(studentId, imId));
    }

    /**
     * Whether the reader rating switch is on.
     */
    public static boolean isDevOptPttRestricted(String studentId, String imId) {
        return "1".equals(getReaderValue(studentId, imId));
    }

    /**
     * Whether the device supports the music rating.
     */
    public static boolean isVideoRatingEnabled(String studentId, String imId) {
        RatingInfo ratingInfo = RatingInfoDbHelper.getInstance().getRatingInfo(studentId, imId);
        return ratingInfo != null && "true".equalsIgnoreCase(ratingInfo.getMusicSupportRating());
    }

    /**
     * Whether the device supports the reader rating.
     */
    public static boolean isMusicRatingEnabled(String studentId, String imId) {
        RatingInfo ratingInfo = RatingInfoDbHelper.getInstance().getRatingInfo(studentId, imId);
        return ratingInfo != null && "true".equalsIgnoreCase(ratingInfo.getReaderSupportRating());
    }

    public static boolean isBrowserRatingEnabled(String studentId, String imId) {
        RatingInfo ratingInfo = RatingInfoDbHelper.getInstance().getRatingInfo(studentId, imId);
        return ratingInfo != null && "true".equalsIgnoreCase(ratingInfo.getBrowserSupportRating());
    }
}
