/*
 * Checks that StatReporter merges same-day rows in its database instead of adding new ones. Two
 * count rows for event "ev" and object "open" become one row with value 2. Two sum rows for
 * "bytes", with 5 and 7, become one row with 12. The rows are then read back through the
 * reporter's statDao by today's date.
 */
package com.hihonor.hm.common.report;

import static org.junit.Assert.assertEquals;

import com.hihonor.hm.common.report.db.entity.StatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Daily statistics: rows of the same day, event, object and dimension merge in the database by
 * their method instead of piling up.
 */
@RunWith(RobolectricTestRunner.class)
public class StatReporterTest {

    @Test
    public void todaysRowsMergeByMethod() {
        // The anonymous subclass supplies the tag that getTag must return; it matches the tag
        // written into each StatInfo.
        StatReporter reporter = new StatReporter(RuntimeEnvironment.getApplication()) {
            @Override
            public String getTag() {
                return "stat_test";
            }
        };
        reporter.updateToDatabase("ev", Collections.singletonList(StatInfo.newCount("stat_test", "ev", "open")));
        reporter.updateToDatabase("ev", Collections.singletonList(StatInfo.newCount("stat_test", "ev", "open")));
        // Sums add their values, 5 + 7 = 12, while counts add one per row, giving 2 from two rows.
        reporter.updateToDatabase("ev", Collections.singletonList(StatInfo.newSum("stat_test", "ev", "bytes", 5)));
        reporter.updateToDatabase("ev", Collections.singletonList(StatInfo.newSum("stat_test", "ev", "bytes", 7)));

        // Today's key is formatted as yyyy-MM-dd with an English locale, the same form queryByDate
        // and queryNotToday are given here.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        List<StatInfo> rows = reporter.statDao.queryByDate(today, "ev");
        assertEquals(2, rows.size());
        // The count row is expected before the sum row, in the order they were first stored.
        assertEquals(Long.valueOf(2), rows.get(0).statValue);
        assertEquals(Long.valueOf(12), rows.get(1).statValue);
        // No row was dated on another day, so nothing older is waiting to be reported.
        assertEquals(0, reporter.statDao.queryNotToday(today, "ev").size());
    }
}
