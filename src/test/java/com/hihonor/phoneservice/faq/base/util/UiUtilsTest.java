/*
 * Calls isDarkMode on the application under Robolectric's default configuration and under its
 * "night" qualifier.
 */
package com.hihonor.phoneservice.faq.base.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The FAQ pages' night-mode check reads the themed colour of the current configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class UiUtilsTest {
    @Test
    public void dayThemeIsNotDarkMode() {
        assertFalse(UiUtils.isDarkMode(RuntimeEnvironment.getApplication()));
        // A null context gives false instead of an exception.
        assertFalse(UiUtils.isDarkMode(null));
    }

    @Test
    @Config(qualifiers = "night")
    public void nightThemeIsDarkMode() {
        // The "night" qualifier from @Config changes the configuration the themed colour is read
        // from.
        assertTrue(UiUtils.isDarkMode(RuntimeEnvironment.getApplication()));
    }
}
