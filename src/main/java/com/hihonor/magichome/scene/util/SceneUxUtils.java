/*
 * Builds the localized text shown for scene time conditions and converts between the DailyTime and
 * DailyTimer2 shapes of a timed condition. getScheduleDescription and
 * getScheduleDescriptionWithRanges join a repeat indicator from getRepeatIndicator to either a
 * clock time from formatTime or a sunrise or sunset offset. Weekly repeats go through
 * getWeeklyRepeatText, which uses isConsecutiveDays to choose between a first-to-last range and a
 * comma list of weekday names from the shared weekDayResIds table. The ranges variant also records
 * NoWrapRange spans so words and the time are kept whole when the text wraps.
 */
package com.hihonor.magichome.scene.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.SceneRunTime;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView.NoWrapRange;
import com.hihonor.magichome.scene.data.condition.DailyTime;
import com.hihonor.magichome.scene.data.condition.DailyTimer2;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SceneUxUtils {
    private static final String TAG = "SceneUxUtils";
    /**
     * Maps weekday keys "1" to "7" (Monday to Sunday) to string resources; filled once in the
     * static block, and a key outside that set has no entry.
     */
    public static HashMap<String, Integer> weekDayResIds = new HashMap<>(7);

    /**
     * English ordinals for days 1 to 3 of the month, indexed by day - 1 in getRepeatIndicator.
     */
    public static final String[] ordinalDayNames = {"1st", "2nd", "3rd"};

    static {
        weekDayResIds.put("1", R.string.monday_week);
        weekDayResIds.put("2", R.string.tuesday_week);
        weekDayResIds.put("3", R.string.wednesday_week);
        weekDayResIds.put("4", R.string.thursday_week);
        weekDayResIds.put("5", R.string.friday_week);
        weekDayResIds.put("6", R.string.saturday_week);
        weekDayResIds.put("7", R.string.sunday_week);
    }

    /**
     * A null input still yields a new, empty DailyTimer2 rather than null.
     */
    public static DailyTimer2 toDailyTimer2(DailyTime dt) {
        DailyTimer2 dt2 = new DailyTimer2();
        if (dt != null) {
            dt2.setRepeat(dt.getRepeat());
            dt2.setDay(dt.getDay());
            dt2.setDaysOfWeek(dt.getDaysOfWeek());
            dt2.setDisplayString(dt.getDisplayString());
            dt2.setTimeType(dt.getTimeType());
            dt2.setMonth(dt.getMonth());
            dt2.setYear(dt.getYear());
            // DailyTimer2 keeps the time as the plain "HH:mm" string, so the SceneRunTime wrapper
            // is unwrapped here and must not be null.
            dt2.setTime(dt.getTime().getValue());
            dt2.setCityName(dt.getCityName());
            dt2.setCityLongitude(dt.getCityLongitude());
            dt2.setCityLatitude(dt.getCityLatitude());
            dt2.setSunState(dt.getSunState());
            dt2.setDeltaTime(dt.getDeltaTime());
        }
        return dt2;
    }

    /**
     * Copies only the city name and coordinates; a null input gives an empty info object.
     */
    public static RemindVoiceInputInfo toRemindVoiceInputInfo(DailyTime dt) {
        RemindVoiceInputInfo remindVoiceInputInfo = new RemindVoiceInputInfo();
        if (dt != null) {
            remindVoiceInputInfo.setName(dt.getCityName());
            remindVoiceInputInfo.setCityLongitude(dt.getCityLongitude());
            remindVoiceInputInfo.setCityLatitude(dt.getCityLatitude());
        }
        return remindVoiceInputInfo;
    }

    /**
     * Unlike toDailyTimer2, a null input returns null.
     */
    public static DailyTime toDailyTime(DailyTimer2 dt) {
        if (dt == null) {
            return null;
        }
        DailyTime dt2 = new DailyTime();
        dt2.setRepeat(dt.getRepeat());
        dt2.setDay(dt.getDay());
        dt2.setDaysOfWeek(dt.getDaysOfWeek());
        dt2.setDisplayString(dt.getDisplayString());
        dt2.setTimeType(dt.getTimeType());
        dt2.setMonth(dt.getMonth());
        dt2.setYear(dt.getYear());
        // The string time is wrapped back into a fresh SceneRunTime.
        SceneRunTime st = new SceneRunTime();
        st.setValue(dt.getTime());
        dt2.setTime(st);
        dt2.setCityName(dt.getCityName());
        dt2.setCityLongitude(dt.getCityLongitude());
        dt2.setCityLatitude(dt.getCityLatitude());
        dt2.setSunState(dt.getSunState());
        dt2.setDeltaTime(dt.getDeltaTime());
        return dt2;
    }

    /**
     * Compares only the hour fields of two "HH:mm" values; an unparsable hour counts as 0.
     */
    public static String getNextDayPrefix(Context context, SceneRunTime startTime, SceneRunTime endTime) {
        String startRawTime = startTime.getValue();
        String endRawTime = endTime.getValue();
        String[] s = startRawTime.split(":");
        int s1 = SysUtil.parseIntOrDefault(s[0], 0);
        s = endRawTime.split(":");
        int s2 = SysUtil.parseIntOrDefault(s[0], 0);
        String prefix = "";
        // Equal hours also count as crossing midnight, e.g. 22:00 to 06:00 gives 6 <= 22, and
        // 08:00 to 08:30 gives 8 <= 8, so both get the next-day prefix.
        if (s2 <= s1) {
            prefix = StringUtil.getLocalizedString(context, R.string.next_day) + " ";
        }
        return prefix;
    }

    public static String getWeekRangeText(Context context, List<String> weekdays) {
        int size = weekdays.size();
        if (size == 0) {
            return "";
        }
        // Only the first and last entries are read, so the list must be in ascending order and
        // parseable as integers.
        int minWeek = Integer.parseInt(weekdays.get(0));
        int maxWeek = Integer.parseInt(weekdays.get(size - 1));
        // A span of 7 such as "0" to "6" gives 6 - 0 + 1 = 7 and the every-day string; "1" to "3"
        // gives Monday-Wednesday.
        return (maxWeek - minWeek + 1) == 7 ? StringUtil.getLocalizedString(context, R.string.every_day) : getWeekdayName(context, minWeek) + "-" + getWeekdayName(context, maxWeek);
    }

    /**
     * Repeat codes: 1 workdays, 2 holidays, 3 every day, 4 chosen weekdays, 5 monthly, 6 yearly, 7
     * one date; any other code returns "".
     */
    public static String getRepeatIndicator(Context context, int repeat, int year, int month, int day, String daysOfWeek) {
        String indicator = "";

        if (repeat == 3) {
            indicator = StringUtil.getLocalizedString(context, R.string.every_day);
        }

        if (repeat == 1) {
            indicator = StringUtil.getLocalizedString(context, R.string.scene_effect_condition_work_day);
        }

        if (repeat == 2) {
            indicator = StringUtil.getLocalizedString(context, R.string.scene_effect_condition_holidays);
        }

        if (repeat == 4) {
            // daysOfWeek must be non-null for code 4; it is a comma-separated list of weekday
            // keys.
            String[] daysArr = daysOfWeek.split(",");
            ArrayList<String> dayList = new ArrayList<>(Arrays.asList(daysArr));
            indicator = getWeeklyRepeatText(context, dayList);
        }
        // The locale result only affects the monthly (code 5) text.
        boolean isChineseLocal = isChineseLocale(context);

        if (repeat == 5) {
            if (isChineseLocal) {
                indicator = StringUtil.getLocalizedString(context, R.string.every_month) + day + StringUtil.getLocalizedString(context, R.string.day_view);
            } else {
                if (day > 0 && day <= 3) {
                    // Day 2 gives "2nd of the month", day 15 gives "15th of the month".
                    indicator = ordinalDayNames[day - 1] + " of the month";
                } else if (day > 3 && day <= 31) {
                    indicator = day + "th of the month";
                } else {
                    // Days outside 1 to 31 only log a warning and leave the indicator empty.
                    LogUtil.logWarn(TAG, "getIndicatorByRepeat invalid day = " + day);
                }
            }
        }

        if (repeat == 6) {
            indicator = StringUtil.getLocalizedString(context, R.string.every_year);
            Calendar now = Calendar.getInstance();
            // The year is irrelevant because it is not shown; Calendar.set treats month as
            // zero-based, so month must already be in that form.
            now.set(0, month, day);
            CharSequence whichDay =
                    DateUtils.formatDateTime(context, now.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
            indicator += " " + whichDay;
        }

        if (repeat == 7) {
            Calendar now = Calendar.getInstance();
            // The full date including year is shown for a one-off run.
            now.set(year, month, day);
            indicator = DateUtils.formatDateTime(context, now.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
        }

        return indicator;
    }

    /**
     * Expects "H:mm" with at least one colon, since the minute part is read from index 1.
     */
    public static String formatTime(Context context, SceneRunTime timeValue) {
        boolean is24Hour = DateFormat.is24HourFormat(context);
        String[] s = timeValue.getValue().split(":");
        int hour = SysUtil.parseIntOrDefault(s[0], 0);
        int minute = SysUtil.parseIntOrDefault(s[1], 0);
        String localTime;
        if (is24Hour) {
            // Hours are not padded but minutes are, so 7:05 stays "7:05".
            localTime = hour + ":" + (minute < 10 ? "0" + minute : "" + minute);
            if (SysUtil.isRtl()) {
                // In right-to-left layouts the whole string is reversed character by character,
                // e.g. "7:05" becomes "50:7".
                localTime = reverseString(localTime);
            }
        } else {
            // The 12-hour form puts a named part of day before the time, e.g. hour 13 minute 5
            // gives the afternoon string then "1:05".
            localTime = getDayPeriod(context, hour) + " " + formatTime12Hour(hour, minute);
        }
        return localTime;
    }

    /**
     * Hours 23 and 0 share the midnight label; any hour outside 0 to 23 gets "".
     */
    public static String getDayPeriod(Context context, int hour) {
        String dayPeriod = "";
        if (hour == 0 || hour == 23) {
            dayPeriod = StringUtil.getLocalizedString(context, R.string.mid_night);
        } else if (hour >= 1 && hour <= 4) {
            dayPeriod = StringUtil.getLocalizedString(context, R.string.early_morning);
        } else if (hour == 5 || hour == 6) {
            dayPeriod = StringUtil.getLocalizedString(context, R.string.day_break);
        } else if (hour == 7 || hour == 8) {
            dayPeriod = StringUtil.getLocalizedString(context, R.string.morning);
        } else if (hour == 9 || hour == 10) {
            dayPeriod = StringUtil.getLocalizedString(context, R.string.forenoon);
        } else if (hour == 11) {
            dayPeriod = StringUtil.getLocalizedString(context, R.string.noon);
        } else if (hour >= 12 && hour <= 16) {
            dayPeriod = StringUtil.getLocalizedString(context, R.string.afternoon);
        } else if (hour == 17 || hour == 18) {
            dayPeriod = StringUtil.getLocalizedString(context, R.string.evening);
        } else if (hour >= 19 && hour <= 22) {
            dayPeriod = StringUtil.getLocalizedString(context, R.string.night);
        }
        return dayPeriod;
    }

    /**
     * Time type 0 is a fixed clock time, 1 is relative to sunrise, 2 is relative to sunset, and
     * anything else shows the select-time prompt.
     */
    public static String getScheduleDescription(Context context, DailyTime time) {
        if (time == null) {
            return "";
        }

        int timeSetType = time.getTimeType();
        String indicator = getRepeatIndicator(context, time.getRepeat(), time.getYear(), time.getMonth(), time.getDay(), time.getDaysOfWeek());

        if (timeSetType == 0) {
            return indicator + " " + formatTime(context, time.getTime());
        }

        if (timeSetType == 1) {
            int deltaTime = time.getDeltaTime();
            int absDelta = Math.abs(deltaTime);
            // 60 and 120 minutes are shown as 1 and 2 hours
            int mins = absDelta == 60 ? 1 : (absDelta == 120 ? 2 : absDelta);
            // The unit is minutes below 60 and hours from 60 up, matched with mins so -120 reads
            // as 2 plus the hour string.
            String hourOrMinuteStr = StringUtil.getLocalizedString(context, absDelta < 60 ? R.string.minute : R.string.hour);
            // A delta of 0 or -1 is treated as exactly at sunrise; other negatives mean before,
            // positives after.
            if (deltaTime == 0 || deltaTime == -1) {
                return indicator + " " + StringUtil.getLocalizedString(context, R.string.sun_rise);
            }
            // For example -30 gives the before-sunrise string followed by "30" and the minute
            // string.
            if (deltaTime < -1) {
                return indicator + " " + StringUtil.getLocalizedString(context, R.string.before_sun_rise) + mins + hourOrMinuteStr;
            }
            return indicator + " " + StringUtil.getLocalizedString(context, R.string.after_sun_rise) + mins + hourOrMinuteStr;
        }

        if (timeSetType == 2) {
            int deltaTime = time.getDeltaTime();
            int absDelta = Math.abs(deltaTime);
            int mins = absDelta == 60 ? 1 : (absDelta == 120 ? 2 : absDelta);
            String hourOrMinuteStr = StringUtil.getLocalizedString(context, absDelta < 60 ? R.string.minute : R.string.hour);
            if (deltaTime == 0 || deltaTime == -1) {
                return indicator + " " + StringUtil.getLocalizedString(context, R.string.sun_set);
            }
            if (deltaTime < -1) {
                return indicator + " " + StringUtil.getLocalizedString(context, R.string.before_sun_set) + mins + hourOrMinuteStr;
            }
            return indicator + " " + StringUtil.getLocalizedString(context, R.string.after_sun_set) + mins + hourOrMinuteStr;
        }

        // Fallback for time types other than 0, 1 and 2.
        return indicator + " " + StringUtil.getLocalizedString(context, R.string.select_time);
    }

    /**
     * Like getScheduleDescription, but appends no-wrap spans to the caller's non-null ranges list;
     * only the fixed-time case adds spans.
     */
    public static String getScheduleDescriptionWithRanges(Context context, DailyTime time, List<NoWrapRange> ranges) {
        if (time == null) {
            return "";
        }

        int timeSetType = time.getTimeType();
        String indicator = getRepeatIndicator(context, time.getRepeat(), time.getYear(), time.getMonth(), time.getDay(), time.getDaysOfWeek());

        if (timeSetType == 0) {
            // Each word of the indicator becomes its own span so words are not broken across
            // lines.
            ranges.addAll(splitIntoWordRanges(indicator));
            String localTime = formatTime(context, time.getTime());
            NoWrapRange timeRange = new NoWrapRange();
            indicator = indicator + " " + localTime;
            // With indicator "Every day" and time "7:05", the joined text is 14 characters, so the
            // time span runs from 10 to 13 inclusive.
            timeRange.setFromIdx(indicator.length() - localTime.length());
            timeRange.setToIdx(indicator.length() - 1);
            ranges.add(timeRange);
            return indicator;
        }

        // The sunrise and sunset branches return text without adding any spans.
        if (timeSetType == 1) {
            int deltaTime = time.getDeltaTime();
            int absDelta = Math.abs(deltaTime);
            int mins = absDelta == 60 ? 1 : (absDelta == 120 ? 2 : absDelta);
            String hourOrMinuteStr = StringUtil.getLocalizedString(context, absDelta < 60 ? R.string.minute : R.string.hour);
            if (deltaTime == 0 || deltaTime == -1) {
                return indicator + " " + StringUtil.getLocalizedString(context, R.string.sun_rise);
            }
            if (deltaTime < -1) {
                return indicator + " " + StringUtil.getLocalizedString(context, R.string.before_sun_rise) + mins + hourOrMinuteStr;
            }
            return indicator + " " + StringUtil.getLocalizedString(context, R.string.after_sun_rise) + mins + hourOrMinuteStr;
        }

        // every type other than sunrise and -1 is treated as sunset
        if (timeSetType != -1) {
            int deltaTime = time.getDeltaTime();
            int absDelta = Math.abs(deltaTime);
            int mins = absDelta == 60 ? 1 : (absDelta == 120 ? 2 : absDelta);
            String hourOrMinuteStr = StringUtil.getLocalizedString(context, absDelta < 60 ? R.string.minute : R.string.hour);
            if (deltaTime == 0 || deltaTime == -1) {
                return indicator + " " + StringUtil.getLocalizedString(context, R.string.sun_set);
            }
            if (deltaTime < -1) {
                return indicator + " " + StringUtil.getLocalizedString(context, R.string.before_sun_set) + mins + hourOrMinuteStr;
            }
            return indicator + " " + StringUtil.getLocalizedString(context, R.string.after_sun_set) + mins + hourOrMinuteStr;
        }
        // Reached only for time type -1.
        return indicator + " " + StringUtil.getLocalizedString(context, R.string.specify_the_time);
    }

    /**
     * Accepts 0 to 7, with 0 folded into 7; any other value finds no entry and unboxing the null
     * lookup throws.
     */
    public static String getWeekdayName(Context context, int weekday) {
        int day = weekday;
        // 0 stands for Sunday, which is keyed as "7"
        if (weekday == 0) {
            day = 7;
        }

        String key = "" + day;
        int id = weekDayResIds.get(key);
        String localizedString = StringUtil.getLocalizedString(context, id);
        return localizedString;
    }

    /**
     * The key must be one of "1" to "7", otherwise unboxing the missing entry throws.
     */
    public static String getWeekdayNameByKey(Context context, String key) {
        int id = weekDayResIds.get(key);
        String localizedString = StringUtil.getLocalizedString(context, id);
        return localizedString;
    }

    /**
     * Reorders the caller's list in place when its last entry is "7", and expects at least one
     * entry.
     */
    public static String getWeeklyRepeatText(Context context, ArrayList<String> daysOfWeek) {
        String indicator = StringUtil.getLocalizedString(context, R.string.every_week) + "-";
        int size = daysOfWeek.size();
        boolean days = isConsecutiveDays(context, daysOfWeek);
        if (days) {
            // Sunday is moved to the front as "0" so the range text starts from it, e.g.
            // ["1","2","7"] becomes ["0","1","2"] and reads Sunday-Tuesday.
            if (daysOfWeek.get(size - 1).equalsIgnoreCase("7")) {
                daysOfWeek.remove(size - 1);
                daysOfWeek.add(0, "0");
            }
            indicator = indicator + getWeekRangeText(context, daysOfWeek) + ",";
            indicator = indicator.substring(0, indicator.length() - 1);
        } else {
            // For a plain list Sunday is moved to the front but keeps key "7", which
            // getWeekdayNameByKey can look up.
            if (daysOfWeek.get(size - 1).equalsIgnoreCase("7")) {
                daysOfWeek.remove(size - 1);
                daysOfWeek.add(0, "7");
            }
            StringBuilder sb = new StringBuilder();
            int i = 0;
            while (i < size) {
                if (i == size - 1) {
                    sb.append(getWeekdayNameByKey(context, daysOfWeek.get(i)));
                } else {
                    sb.append(getWeekdayNameByKey(context, daysOfWeek.get(i)));
                    sb.append(",");
                }
                i++;
            }
            // The list case returns only the comma-joined names, without the every-week prefix
            // used for ranges.
            indicator = sb.toString();
        }
        return indicator;
    }

    /**
     * Skips spaces from previousIdx, then scans to the next space; returns the index just after
     * the word, which is a space or the string length.
     */
    public static int addWordRange(String s, List<NoWrapRange> ranges, int previousIdx) {
        int sLength = s.length();
        int idx = previousIdx;
        String tmp = "";
        for (; idx < sLength; idx++) {
            tmp = s.substring(idx, idx + 1);
            if (!tmp.equalsIgnoreCase(" ")) {
                break;
            }
        }
        // For "Every day" starting at 0, the word starts at 0, the scan stops at 5, so the span is
        // 0 to 4 with content "Every" and 5 is returned.
        int wordStart = idx;
        for (; idx < sLength; idx++) {
            tmp = s.substring(idx, idx + 1);
            if (tmp.equalsIgnoreCase(" ")) {
                break;
            }
        }

        NoWrapRange range = new NoWrapRange();
        range.setWordBreak(true);
        range.setFromIdx(wordStart);
        // The end index is inclusive; when only spaces remain the span runs from length to length
        // - 1 with empty content.
        range.setToIdx(idx - 1);
        range.setContent(s.substring(wordStart, idx));
        ranges.add(range);
        return idx;
    }

    /**
     * A null string yields an empty list; an empty string still yields one empty span because the
     * first call runs before the loop check.
     */
    public static List<NoWrapRange> splitIntoWordRanges(String s) {
        List<NoWrapRange> ranges = new ArrayList<>();
        if (s == null) {
            return ranges;
        }

        int sLength = s.length();
        // Each call resumes at the index returned by the previous one, so spans are produced left
        // to right without overlap.
        int idx = addWordRange(s, ranges, 0);

        while (idx < sLength) {
            idx = addWordRange(s, ranges, idx);
        }

        return ranges;
    }

    /**
     * Counts as Chinese only when the language is zh and the region is CN, TW, HK or MO; a null
     * context gives false.
     */
    public static boolean isChineseLocale(Context context) {
        if (context == null) {
            return false;
        }
        Configuration config = context.getResources().getConfiguration();
        String language = config.locale.getLanguage();
        String country = config.locale.getCountry();
        boolean inChina = false;
        inChina = ("CN".equals(country) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country)) ? true : false;
        return "zh".equals(language) && inChina;
    }

    /**
     * Fewer than three days never counts as consecutive, so two adjacent days are listed by name
     * rather than as a range.
     */
    public static boolean isConsecutiveDays(Context context, ArrayList<String> daysOfWeek) {
        if (daysOfWeek == null || daysOfWeek.size() < 3) {
            return false;
        }
        // Works on a copy so the caller's list is not reordered by this check.
        ArrayList<String> daysToHighlight = daysOfWeek.clone() instanceof ArrayList ? (ArrayList<String>) daysOfWeek.clone() : new ArrayList<String>();
        int size = daysToHighlight.size();
        // move a trailing Sunday ("7") to the front as "0"
        if (daysToHighlight.get(size - 1).equalsIgnoreCase("7")) {
            daysToHighlight.remove(size - 1);
            daysToHighlight.add(0, "0");
        }

        // Entries must parse as integers and be in ascending order; each must be exactly one more
        // than the one before.
        int preDay = Integer.parseInt(daysToHighlight.get(0));
        int currDay = preDay;
        for (int i = 1; i < daysToHighlight.size(); i++) {
            currDay = Integer.parseInt(daysToHighlight.get(i));
            if (currDay != preDay + 1) {
                return false;
            }
            preDay = currDay;
        }
        return true;
    }

    public static String reverseString(String s) {
        StringBuilder sb = new StringBuilder(s);
        return sb.reverse().toString();
    }

    /**
     * Hour 0 shows as 12, 13 to 23 drop by 12, and 1 to 12 stay as they are, so 0:07 gives "12:07"
     * and 12:30 stays "12:30".
     */
    public static String formatTime12Hour(int hour, int minute) {
        int displayHour;
        if (hour == 0) {
            displayHour = 12;
        } else if (hour > 12) {
            displayHour = hour - 12;
        } else {
            displayHour = hour;
        }
        String localTime = displayHour + ":" + (minute < 10 ? "0" + minute : "" + minute);
        // Reversed in right-to-left layouts in the same way as the 24-hour form.
        return SysUtil.isRtl() ? reverseString(localTime) : localTime;
    }
}
