/*
 * Builds FunctionConfig objects that hold one enabled search function and a chosen version, and
 * passes them through ConfigSPUtils under the "app" key on the Robolectric application's storage.
 * getSPConfig reads the cached config and shouldUpdateConfig reports whether a fetch is due.
 * updateConfig takes the new config and the current one and returns whichever stays in effect.
 */
package com.hihonor.android.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.hihonor.android.support.bean.Function;
import com.hihonor.android.support.bean.FunctionConfig;
import com.hihonor.android.support.utils.sp.ConfigSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The support SDK's cached function config: nothing is cached at first, a newer version replaces
 * the cache, and one that is not newer leaves the old config in place.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigSPUtilsTest {

    /**
     * Only the version differs between calls, so the test tells the cached config apart by its
     * version.
     */
    private static FunctionConfig config(int version) {
        Function search = new Function();
        search.setName(FunctionConfig.SEARCH);
        search.setEnable(true);
        FunctionConfig config = new FunctionConfig();
        config.setVersion(version);
        config.setFunctions(Collections.singletonList(search));
        return config;
    }

    @Test
    public void newerVersionIsCachedAndOlderKeepsTheOld() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(ConfigSPUtils.getSPConfig(context, "app"));
        assertTrue(ConfigSPUtils.shouldUpdateConfig(context, "app"));

        FunctionConfig first = config(2);
        // With no current config (null), the same instance comes back and the cache reads back
        // version 2.
        assertSame(first, ConfigSPUtils.updateConfig(context, "app", first, null, true));
        assertEquals(Integer.valueOf(2), ConfigSPUtils.getSPConfig(context, "app").getVersion());

        FunctionConfig older = config(1);
        // Version 1 against current version 2: the current object is returned and the cache still
        // holds version 2.
        assertSame(first, ConfigSPUtils.updateConfig(context, "app", older, first, true));
        assertEquals(Integer.valueOf(2), ConfigSPUtils.getSPConfig(context, "app").getVersion());
    }
}
