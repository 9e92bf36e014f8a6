/*
 * Turns times into display text. Two parsers read album timestamps written in different patterns
 * and label them as today, yesterday or a long locale date, with the labels taken from string
 * resources through KidsWatchModule's context. formatTime formats epoch milliseconds as a long
 * date, and formatTime2 passes straight to CalendarUtils.
 */
package com.dorbebex.kidswatch.app.business.wechat.utils;

import android.content.Context;

import com.hihonor.magichome.widget.date.utils.CalendarUtils;
import com.dorbebex.kidswatch.app.KidsWatchModule;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.common.util.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    private static final String ALBUM_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private static final String ALBUM_DATE_FORMATV2 = "yyyyMMddHHmmss";

    /**
     * format Album Time.
     *
     * @param time the time
     * @return formated time
     */
    public static String formatAlbumTime(String time) {
        try {
            // A fresh formatter is made on each call, so no formatter state is shared between
            // threads; it uses the default locale.
            SimpleDateFormat format = new SimpleDateFormat(ALBUM_DATE_FORMAT, Locale.getDefault());
            Date date = format.parse(time);
            // Today is checked before yesterday; any other date falls through to the locale's long
            // date format. A parse error or null input is caught and yields an empty string
            // instead.
            if (DateUtils.isToday(date.getTime())) {
                return KidsWatchModule.getContext().getString(R.string.kidswatch_today);
            } else if (DateUtils.isYesterday(date.getTime())) {
                return KidsWatchModule.getContext().getString(R.string.kidswatch_yesterday);
            } else {
                return DateFormat.getDateInstance(DateFormat.LONG).format(date);
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * format Album Time.
     *
     * @param time the time
     * @return formated time
     */
    public static String formatAlbumTimeV2(String time) {
        try {
            // Same flow as formatAlbumTime, but it expects a 14-digit text with no separators in
            // year, month, day, hour, minute, second order.
            SimpleDateFormat format = new SimpleDateFormat(ALBUM_DATE_FORMATV2, Locale.getDefault());
            Date date = format.parse(time);
            if (DateUtils.isToday(date.getTime())) {
                return KidsWatchModule.getContext().getString(R.string.kidswatch_today);
            } else if (DateUtils.isYesterday(date.getTime())) {
                return KidsWatchModule.getContext().getString(R.string.kidswatch_yesterday);
            } else {
                return DateFormat.getDateInstance(DateFormat.LONG).format(date);
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * format Time.
     *
     * @param time the time
     * @return formated time
     */
    public static String formatTime(long time) {
        String transDateStr = "";
        try {
            Date date = new Date(time);
            transDateStr = DateFormat.getDateInstance(DateFormat.LONG).format(date);
            return transDateStr;
        } catch (Exception e) {
            return transDateStr;
        }
    }

    /**
     * formatTime2.
     *
     * @param context the context
     * @param time    the time
     * @return the string
     */
    public static String formatTime2(Context context, long time) {
        // The context is passed through for CalendarUtils to use.
        return CalendarUtils.formatMessageTime(context, time);
    }
}
