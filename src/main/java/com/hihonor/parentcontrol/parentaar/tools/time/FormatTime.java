/*
 * Formats a Calendar's time as display text with Android DateUtils and splits it into five pieces,
 * which callers then select by a position code. The constructor does the formatting and splitting
 * once and stores the results, so getDisplayPart only reads stored state. If the context or
 * calendar is null, or the text does not match the split pattern, the parts stay null and the full
 * text stays empty.
 */
package com.hihonor.parentcontrol.parentaar.tools.time;

import android.content.Context;
import android.text.format.DateUtils;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatTime {
    /**
     * Holds the five regex groups: text before the first number, the first number, one separator
     * character, the second number, and the remaining text.
     */
    private String[] dateParts = new String[5];

    private String dateText = "";

    // Cases 2 and 3 swap the leading and trailing parts for right-to-left languages.
    public String getDisplayPart(int pos) {
        // A position outside 1 to 9 matches no case and returns this empty string.
        String ret = "";
        String language = Locale.getDefault().getLanguage();
        switch (pos) {
            case 1:
                // Uses the leading text, or the trailing text when the leading part is null or
                // empty; for example, "10:30 AM" gives " AM".
                ret = this.dateParts[0] != null && this.dateParts[0].length() != 0 ? this.dateParts[0] : this.dateParts[4];
                break;
            case 2:
                ret = language.contains("ar") || language.contains("fa") || language.contains("iw") ? this.dateParts[4] : this.dateParts[0];
                break;
            case 3:
                if (language.contains("ar") || language.contains("fa") || language.contains("iw")) {
                    ret = this.dateParts[0];
                    break;
                } else {
                    ret = this.dateParts[4];
                    break;
                }
            case 4:
                ret = this.dateParts[1];
                break;
            case 5:
                ret = this.dateParts[3];
                break;
            case 6:
                ret = this.dateParts[2];
                break;
            case 7:
                ret = this.dateParts[1] + this.dateParts[2] + this.dateParts[3];
                break;
            case 8:
                ret = this.dateParts[0] + this.dateParts[1] + this.dateParts[2] + this.dateParts[3] + this.dateParts[4];
                break;
            case 9:
                ret = this.dateText;
                break;
        }
        return ret;
    }

    public static String[] splitDateSegments(Context context, Calendar time) {
        String timeText = formatDateRange(context, time);
        String[] splitTimeParams = new String[5];
        // For example, "10:30 AM" splits into "", "10", ":", "30" and " AM". Only the first match
        // in the text is used.
        Pattern timePattern = Pattern.compile("(\\D*)(\\d+)(.)(\\d+)(.*)");
        Matcher matcher = timePattern.matcher(timeText);
        if (matcher.find()) {
            for (int i = 0; i < 5; i++) {
                splitTimeParams[i] = matcher.group(i + 1);
            }
        }
        return splitTimeParams;
    }

    public static String formatDate(Context context, long millis) {
        return DateUtils.formatDateTime(context, millis, 98330);
    }

    public FormatTime(Context context, Calendar time) {
        if (context == null || time == null) {
            return;
        }
        this.dateParts = splitDateSegments(context, time);
        this.dateText = formatDate(context, time.getTimeInMillis());
    }

    public static String formatDateRange(Context context, Calendar time) {
        if (context == null || time == null) {
            Logger2.error("FormatTime", "getformatDateRangeSegment -> get invalid params");
            return "";
        }
        // Start and end are the same instant, so the result is one formatted moment, shown in the
        // calendar's own time zone.
        return DateUtils.formatDateRange(context, new Formatter(), time.getTimeInMillis(), time.getTimeInMillis(), 2561, time.getTimeZone().getID()).toString();
    }
}
