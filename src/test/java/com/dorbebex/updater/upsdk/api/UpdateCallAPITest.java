/*
 * Covers two entry points of the update SDK. One is the mark held in a component's enabled state.
 * The other is queryAppUpdateInfo's early refusals, read through the result codes its callback
 * reports.
 */
package com.dorbebex.updater.upsdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import com.dorbebex.updater.upsdk.MarkAppCanUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The update SDK's entry: the "may update" mark and the guards before a query reaches the updater. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCallAPITest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void markCanUpdateTogglesTheMarkerComponentInverted() {
        // The mark is stored inverted: asking for false enables the marker service component, and
        // reading it back gives false.
        assertTrue(UpdateCallAPI.setMarkCanUpdate(context, false));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(context, MarkAppCanUpdateService.class)));
        assertFalse(UpdateCallAPI.getMarkCanUpdate(context));

        // Setting true reverses the component state, and the getter then reports true.
        assertTrue(UpdateCallAPI.setMarkCanUpdate(context, true));
        assertTrue(UpdateCallAPI.getMarkCanUpdate(context));
    }

    @Test
    public void queryWithoutContextOrTooSoonIsRefused() {
        List<Integer> codes = new ArrayList<>();
        UpdateCallAPI.queryAppUpdateInfo(null, info -> codes.add(info.getResultCode()));
        UpdateCallAPI.queryAppUpdateInfo(context, info -> codes.add(info.getResultCode()));
        UpdateCallAPI.queryAppUpdateInfo(context, info -> codes.add(info.getResultCode()));
        // Three calls give two codes: 2 for the null context, and 9 for a query repeated straight
        // after another. The first query with a context reports nothing before this check.
        assertEquals(List.of(2, 9), codes);
    }
}
