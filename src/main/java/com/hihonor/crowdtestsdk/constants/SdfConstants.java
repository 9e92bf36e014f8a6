package com.hihonor.crowdtestsdk.constants;

import com.hihonor.crowdtestsdk.task.util.TimeUtil;

/**
 * Date formats of the feedback and task pages: server times come in TimeUtil.COMMON form.
 */
public final class SdfConstants {
    private SdfConstants() {
    }

    /** Local "yyyy-MM-dd HH:mm:ss" of epoch milliseconds. */
    public static String getDateTime(long millis) {
        return TimeUtil.getMillisToSecond(millis);
    }

    /** Server time shown as "yyyy-MM-dd HH:mm:ss". */
    public static String getDateTime2(String common) {
        return TimeUtil.getCommonToSecond(common);
    }

    /** Server time shown as "yyyy/MM/dd HH:mm". */
    public static String getDateTime3(String common) {
        long millis = TimeUtil.getCommonToMillis(common);
        return millis <= 0 ? "" : TimeUtil.getTimeFromFormat(millis, TimeUtil.DATE_TIME_NO_SECOND);
    }

    /** Epoch milliseconds of a server time, 0 when it does not parse. */
    public static long getDateTimeShortMillis(String common) {
        return TimeUtil.getCommonToMillis(common);
    }

    /** Server time form of epoch milliseconds. */
    public static String getDateTimeShortMillisToCommon(long millis) {
        return TimeUtil.getMillisToCommon(millis);
    }

    /** Server time shown as "yyyy-MM-dd HH:mm:ss". */
    public static String getDateTimeToString(String common) {
        return TimeUtil.getCommonToSecond(common);
    }

    /** "yyyyMMddHHmmss" of epoch milliseconds. */
    public static String getMillisToSecondNoSplit(long millis) {
        return TimeUtil.getMillisToSecondNoSplit(millis);
    }
}
