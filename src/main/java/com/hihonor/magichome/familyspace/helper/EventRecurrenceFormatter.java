/*
 * Turns a calendar EventRecurrence into a readable phrase: a daily, weekly, monthly or yearly text
 * followed by its end condition, built from string, plural and array resources. formatRecurrence
 * builds the end text first from the until date and the occurrence count, raises the interval to
 * at least 1, and then dispatches on freq. The daily and yearly cases are handled inline, while
 * the weekly and monthly cases go to formatWeeklyRecurrence and formatMonthlyRecurrence. The
 * monthly path fills the shared static weekDayStrings cache through loadWeekDayStrings before
 * reading it, and falls back to getMonthlyRecurrenceText when no nth-weekday label applies.
 */
package com.hihonor.magichome.familyspace.helper;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.util.TimeFormatException;

import com.android.calendarcommon2.EventRecurrence;
import com.hihonor.magichome.familyspace.R;

import java.util.Arrays;

/**
 * Static methods used for formatting event recurrences.
 */
public class EventRecurrenceFormatter {
    private static final String TAG = "EventRecurrenceFormatter";
    /**
     * Indexed by weekday, with 0 for the Sunday array through 6 for Saturday. Each referenced
     * array is indexed by the occurrence position within the month that formatMonthlyRecurrence
     * computes.
     */
    public static final int[] repeatByNthArrayIds = {
            R.array.repeat_by_nth_sun,
            R.array.repeat_by_nth_mon,
            R.array.repeat_by_nth_tues,
            R.array.repeat_by_nth_wed,
            R.array.repeat_by_nth_thurs,
            R.array.repeat_by_nth_fri,
            R.array.repeat_by_nth_sat,
    };
    /**
     * Shared cache with one slot per weekday. A slot stays null until loadWeekDayStrings fills it,
     * and each later load overwrites it with the current resources.
     */
    public static String[][] weekDayStrings = new String[7][];

    public static String getDayOfWeekName(int dayOfWeek, int dateStyle) {
        // The flag is first mapped to 1..7, the day numbering DateUtils.getDayOfWeekString takes,
        // where 1 is Sunday.
        return DateUtils.getDayOfWeekString(getWeekDayFromFlag(dayOfWeek),
                dateStyle);
    }

    public static int getWeekDayFromFlag(int dayOfWeek) {
        int weekDay;
        // Maps seven consecutive powers of two, 2^16 through 2^22, to 1 through 7. Any other
        // value, including a combination of several flags, gives 0.
        switch (dayOfWeek) {
            case 65536:
                weekDay = 1;
                break;
            case 131072:
                weekDay = 2;
                break;
            case 262144:
                weekDay = 3;
                break;
            case 524288:
                weekDay = 4;
                break;
            case 1048576:
                weekDay = 5;
                break;
            case 2097152:
                weekDay = 6;
                break;
            case 4194304:
                weekDay = 7;
                break;
            default:
                weekDay = 0;
                break;
        }
        return weekDay;
    }

    /**
     * Interval 1 uses the plain monthly string. Otherwise the plural form is chosen by interval
     * and also filled with it, so 3 picks the form for three and inserts 3. The end text is
     * appended unchanged.
     */
    public static String getMonthlyRecurrenceText(int interval, String end, Resources res) {
        if (interval == 1) {
            return res.getString(R.string.monthly) + end;
        } else {
            return res.getQuantityString(R.plurals.recurrence_interval_monthly, interval, interval) + end;
        }
    }

    public static String formatRecurrence(Context context, Resources res, EventRecurrence recurrence) {
        StringBuilder endString = new StringBuilder();
        // A malformed until string is swallowed, so the result simply lacks the end-by-date part.
        if (recurrence.until != null) {
            try {
                CustTime endDate = new CustTime();
                endDate.parseTimeString(recurrence.until);
                String dateStr = DateUtils.formatDateTime(
                        context, endDate.getMillis(false), DateUtils.FORMAT_NUMERIC_DATE);
                endString.append(res.getString(R.string.endByDate, dateStr));
            } catch (TimeFormatException e) {
            }
        }
        int cnt = recurrence.count;
        // Count and until are appended independently; when both are set, both phrases appear with
        // the date first.
        if (cnt > 0) {
            endString.append(res.getQuantityString(
                    R.plurals.endByCount, cnt, cnt));
        }
        String endStr = endString.toString();
        int interval = recurrence.interval;
        // Zero or negative intervals are treated as 1, so the plural resources below never receive
        // a value under 1.
        if (interval <= 1) {
            interval = 1;
        }
        // freq 4 uses the daily strings, 5 weekly, 6 monthly and 7 yearly. Any other value returns
        // null, so callers must handle a null result.
        switch (recurrence.freq) {
            case 4:
                if (interval == 1) {
                    return res.getString(R.string.daily) + endStr;
                } else {
                    return res.getQuantityString(R.plurals.daily_custom, interval, interval) + endStr;
                }
            case 5:
                return formatWeeklyRecurrence(recurrence, interval, endStr, res);
            case 6:
                return formatMonthlyRecurrence(recurrence, interval, endStr, res);
            case 7:
                if (interval == 1) {
                    return res.getString(R.string.yearly_plain) + endStr;
                } else {
                    return res.getQuantityString(R.plurals.recurrence_interval_yearly, interval, interval) + endStr;
                }
            default:
                return null;
        }
    }


    public static String formatMonthlyRecurrence(EventRecurrence recurrence, int interval, String endStr, Resources res) {
        // The nth-weekday label is used only with exactly one BYDAY entry. Its position comes from
        // the start date rather than from bydayNum, except when bydayNum is -1.
        if (recurrence.bydayCount == 1) {
            int weekDay = recurrence.startDate.weekDay;
            loadWeekDayStrings(res, weekDay);
            // Integer division gives the week of the month counted from 0. For example, day 15
            // gives (15-1)/7 = 2, the third occurrence, while -1 in bydayNum selects index 4, the
            // last-occurrence label.
            int pos = (recurrence.startDate.monthDay - 1) / 7;
            if (recurrence.bydayNum[0] == -1) {
                pos = 4;
            }
            // Falls back to the plain monthly text when the weekday is outside 0..6 or the
            // resource array has no entry at pos.
            if (weekDay < 0 || weekDay >= weekDayStrings.length
                    || pos < 0 || pos >= weekDayStrings[weekDay].length) {
                return getMonthlyRecurrenceText(interval, endStr, res);
            }
            StringBuilder monthStr = new StringBuilder();
            if (interval == 1) {
                monthStr.append(res.getString(R.string.monthly));
            } else {
                monthStr.append(
                        res.getQuantityString(R.plurals.recurrence_interval_monthly, interval, interval));
            }
            // Produces the monthly phrase, then the nth-weekday label in parentheses, then the end
            // text.
            monthStr.append(" (").append(weekDayStrings[weekDay][pos]).append(")").append(endStr);
            return monthStr.toString();
        } else {
            return getMonthlyRecurrenceText(interval, endStr, res);
        }
    }

    public static String formatWeeklyRecurrence(EventRecurrence recurrence, int interval, String end, Resources res) {
        // An every-weekday rule returns early, before any day list is built.
        if (recurrence.repeatsOnEveryWeekDay()) {
            return res.getString(R.string.every_weekday) + end;
        }
        int dayNameFormat;
        // A single day is shown with its long name; several days use the medium form.
        if (recurrence.bydayCount == 1) {
            dayNameFormat = DateUtils.LENGTH_LONG;
        } else {
            dayNameFormat = DateUtils.LENGTH_MEDIUM;
        }
        StringBuilder sb = new StringBuilder();
        int dayCount = recurrence.bydayCount;
        // With no BYDAY entries the phrase has no day list at all.
        if (dayCount <= 0) {
            if (interval == 1) {
                return res.getString(R.string.weekly_plain) + end;
            } else {
                return res.getQuantityString(R.plurals.recurrence_interval_weekly, interval, interval) + end;
            }
        }
        // dayCount becomes the index of the last day. The loop appends the first bydayCount-1
        // names each followed by ", ", and the last name follows with no separator, so three days
        // give "d1, d2, d3".
        dayCount -= 1;
        int[] dayIntegers = recurrence.byday;
        // Sorting a copy leaves recurrence.byday in its original order. Ascending flag values put
        // the days in Sunday-first order.
        int[] days = Arrays.copyOf(dayIntegers, dayIntegers.length);
        Arrays.sort(days);
        for (int i = 0; i < dayCount; i++) {
            sb.append(getDayOfWeekName(days[i], dayNameFormat))
                    .append(", ");
        }
        sb.append(getDayOfWeekName(days[dayCount], dayNameFormat));
        String dayString = sb.toString();

        if (interval == 1) {
            // The weekly plural takes interval as both the quantity and the first argument, and
            // the joined day names as the second argument.
            return res.getString(R.string.weekly, dayString) + end;
        } else {
            return res.getQuantityString(R.plurals.weekly_custom, interval, interval, dayString) + end;
        }
    }


    public static void loadWeekDayStrings(Resources res, int weekDay) {
        // An out-of-range weekday is ignored and its cache slot is left untouched.
        if (weekDay < 0 || weekDay >= weekDayStrings.length
                || weekDay >= repeatByNthArrayIds.length) {
            return;
        }
        weekDayStrings[weekDay] = res.getStringArray(repeatByNthArrayIds[weekDay]);
    }
}
