package com.hihonor.parentcontrol.parentaar.utils;

import com.hihonor.parentcontrol.parentaar.data.ConcentrationRecord;
import com.hihonor.parentcontrol.parentaar.data.FocusTimeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Splits focus periods into segments: the stretches between not-focused records (long gaps, the
 * focused time) and the records themselves (reminded at remindTime, lasting during seconds).
 */
public final class TimeSegmentUtils {
    private TimeSegmentUtils() {
    }

    /** A stretch of a focus period; longGap marks focused time, otherwise a not-focused record. */
    public static final class TimeSegment {
        private final long start;

        private final long end;

        private final boolean longGap;

        public TimeSegment(long start, long end, boolean longGap) {
            this.start = start;
            this.end = end;
            this.longGap = longGap;
        }

        public long getStart() {
            return start;
        }

        public long getEnd() {
            return end;
        }

        public boolean isLongGap() {
            return longGap;
        }
    }

    /** The segments of each period in time order; records outside every period are left out. */
    public static List<TimeSegment> buildTimeSegments(List<FocusTimeInfo> periods, List<ConcentrationRecord> records) {
        List<TimeSegment> segments = new ArrayList<>();
        if (periods == null || periods.isEmpty()) {
            return segments;
        }
        List<FocusTimeInfo> sortedPeriods = new ArrayList<>(periods);
        Collections.sort(sortedPeriods, Comparator.comparingLong(FocusTimeInfo::getStartTime));
        List<ConcentrationRecord> sortedRecords = records == null ? new ArrayList<>() : new ArrayList<>(records);
        Collections.sort(sortedRecords, Comparator.comparingLong(ConcentrationRecord::getRemindTime));
        for (FocusTimeInfo period : sortedPeriods) {
            long cursor = period.getStartTime();
            long end = period.getEndTime();
            for (ConcentrationRecord record : sortedRecords) {
                long at = record.getRemindTime();
                if (at < period.getStartTime() || at >= end || at < cursor) {
                    continue;
                }
                if (at > cursor) {
                    segments.add(new TimeSegment(cursor, at, true));
                }
                long recordEnd = Math.min(end, at + record.getDuring() * 1000L);
                segments.add(new TimeSegment(at, recordEnd, false));
                cursor = recordEnd;
            }
            if (cursor < end) {
                segments.add(new TimeSegment(cursor, end, true));
            }
        }
        return segments;
    }
}
