/*
 * Opens the connect activity with an intent that carries no picked network and checks that the
 * activity finishes during creation. Its result intent tells the caller to do nothing.
 */
package com.hihonor.routerplugin.wifioffload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hihonor.comp.common.lib.base.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The connect page opened without a picked network closes at once and tells the offload page to
 * do nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiConnectActivityTest {

    @Test
    public void withoutScanResultReturnsNothing() {
        App.setAppContext(RuntimeEnvironment.getApplication());
        // The intent has no extras at all, which is the case under test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiConnectActivity.class);
        // Only create() is run, so finishing must already happen in onCreate.
        WifiConnectActivity activity = Robolectric.buildActivity(WifiConnectActivity.class, intent).create().get();

        assertTrue(activity.isFinishing());
        // The result set before finishing is read through the Robolectric shadow.
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(WlanConnManager.WIFI_CONNECT_DO_NOTHING,
                result.getStringExtra(WlanConnManager.WIFI_CONNECT_RESULT));
    }
}
