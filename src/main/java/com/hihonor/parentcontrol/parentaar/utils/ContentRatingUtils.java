package com.hihonor.parentcontrol.parentaar.utils;

import android.text.TextUtils;

/**
 * Content rating values as the export data carries them.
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
}
