/*
 * Turns an RRULE recurrence string into localized readable text, with the rule anchored at the
 * event's start instant through CustTime.
 */
package com.hihonor.magichome.familyspace.helper;

import android.content.Context;
import android.text.TextUtils;

import com.android.calendarcommon2.EventRecurrence;
import com.hihonor.magichome.utils.LogUtil;

public class CalendarUtils {
    private static final String TAG = "CalendarUtils";
    public static String buildTimeString(long startTime, String rrule, boolean localAllDay, Context context) {
        String localDefault = CustTime.getDefaultZoneId();
        String timeString = "";
        // A null or empty rule skips all parsing and returns the empty string.
        if (!TextUtils.isEmpty(rrule)) {
            EventRecurrence recurrence = new EventRecurrence();
            try {
                recurrence.parse(rrule);
            } catch (EventRecurrence.InvalidFormatException e) {
                // A parse failure is only logged, and formatting continues with the same
                // recurrence object.
                LogUtil.logErrorWithThrowable(TAG, "updateTimeString: exception ", e);
            }
            CustTime startDate =  new CustTime(localDefault);
            // setMillis ignores the value -1, so in that case the start stays at the moment the
            // CustTime was created.
            startDate.setMillis(startTime);
            if (localAllDay) {
                // For all-day events the start is viewed in the zone named by CustTime.utcZoneName
                // instead of the device default.
                startDate.setZoneId(CustTime.utcZoneName);
            }
            recurrence.setStartDate(startDate.toTime());
            timeString = EventRecurrenceFormatter.formatRecurrence(context, context.getResources(), recurrence);
        }
        return timeString;
    }
}
