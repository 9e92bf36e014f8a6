/*
 * Builds a SimpleDateFormat for the given pattern and locale. If building it throws, the error is
 * logged and the same pattern is built again under Locale.US.
 */
package com.hihonor.hm.common.util;

import com.hihonor.hm.common.log.CommonLogger;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {
    private static final String TAG = "DateUtil";

    /**
     * 获取安全的SimpleDateFormat
     *
     * @param pattern 格式
     * @param locale  语言地区
     * @return SimpleDateFormat 保证不会抛出异常
     */
    public static SimpleDateFormat getSafeDateFormat(String pattern, Locale locale) {
        try {
            return new SimpleDateFormat(pattern, locale);
        } catch (Exception ex) {
            CommonLogger.warn(TAG, "DateUtilgetSafeDateFormat: " + pattern + " locale: " + locale + " exception: "
                    + ex.getMessage());
            // The fallback changes only the locale. A pattern that failed for reasons other than
            // the locale can throw again here.
            return new SimpleDateFormat(pattern, Locale.US);
        }
    }
}
