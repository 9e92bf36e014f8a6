/*
 * Calls DayWeekVaildate.isValid with a null second argument on well-formed and broken day lists.
 */
package com.hihonor.magichome.scene.base.util.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A scene's repeat days: a comma list of week days 1 to 7, each once; empty means no repeat.
 */
@RunWith(RobolectricTestRunner.class)
public class DayWeekVaildateTest {
    private final DayWeekVaildate validator = new DayWeekVaildate();

    @Test
    public void acceptsDistinctWeekDaysAndNoDays() {
        assertTrue(validator.isValid("1,3,7", null));
        // The empty string is accepted and is not treated as a malformed list.
        assertTrue(validator.isValid("", null));
    }

    @Test
    public void rejectsRepeatsOutOfRangeAndMalformedLists() {
        // Each case breaks one rule: a repeated day, days outside 1 to 7, a trailing comma, an
        // empty element between commas, and a non-numeric entry.
        assertFalse(validator.isValid("1,1", null));
        assertFalse(validator.isValid("0,8", null));
        assertFalse(validator.isValid("1,2,", null));
        assertFalse(validator.isValid("1,,2", null));
        assertFalse(validator.isValid("mon", null));
    }
}
