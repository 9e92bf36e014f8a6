package com.hihonor.magichome.activity.home.operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The H5 OTA check accepts only the "ota" and "mcu" scopes; bad input never passes as valid. */
@RunWith(RobolectricTestRunner.class)
public class CheckOtaOperatorTest {
    @Test
    public void scopesAreParsedAndChecked() {
        assertEquals(new HashSet<>(Arrays.asList("ota", "mcu")),
                CheckOtaOperator.parseScope("{\"scope\":[\"ota\",\"mcu\"]}"));
        // one unknown scope rejects the whole request
        assertNull(CheckOtaOperator.parseScope("{\"scope\":[\"ota\",\"wifi\"]}"));
        assertNull(CheckOtaOperator.parseScope(""));
        // malformed or scope-less input gives an empty set, not a valid one
        assertTrue(CheckOtaOperator.parseScope("{\"scope\":").isEmpty());
        assertTrue(CheckOtaOperator.parseScope("{\"other\":1}").isEmpty());
    }
}
