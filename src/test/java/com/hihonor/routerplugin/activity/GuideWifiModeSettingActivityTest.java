/*
 * Starts the Wi-Fi mode setting guide activity with no router capability data and checks that the
 * backup block is a BackupConfigLayout that is present in the layout but hidden.
 */
package com.hihonor.routerplugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.view.BackupConfigLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Wi-Fi setting guide page opens on its layout; with no router capability known it offers no
 * configuration backup.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideWifiModeSettingActivityTest {

    @Test
    public void opensWithBackupBlockHiddenWithoutCapability() {
        // The app-wide context has to be set before the activity is built, because setup runs its
        // create, start and resume steps at once.
        App.setAppContext(RuntimeEnvironment.getApplication());
        GuideWifiModeSettingActivity activity =
                Robolectric.buildActivity(GuideWifiModeSettingActivity.class).setup().get();

        View backup = activity.findViewById(R.id.backupConfigLayout);
        assertTrue(backup instanceof BackupConfigLayout);
        // GONE, not INVISIBLE: the hidden block takes no space in the page.
        assertEquals(View.GONE, backup.getVisibility());
    }
}
