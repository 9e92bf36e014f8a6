/*
 * Opens the SDK's update dialog on a bare Robolectric activity. It then checks, view by view
 * through the SDK's own resource ids, that the app's name, a fixed heading, the description and
 * the version reach the layout.
 */
package com.dorbebex.updater.upsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.dorbebex.updater.upsdk.R;
import com.dorbebex.updater.upsdk.model.AppInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The update reminder: the update SDK's fixed ids find the views of its layout. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void updateDialogFillsItsLayoutThroughTheFixedIds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppInfo2 appInfo = new AppInfo2();
        appInfo.setAppName("Home");
        appInfo.setVersionName("2.0.1");
        appInfo.setDesc("Bug fixes");
        appInfo.setApkSize(2048L);

        // createUpdateDialog returns the dialog already shown, as the first check requires, so no
        // show() call is made here.
        Dialog dialog = DialogManager.createUpdateDialog(activity, appInfo, false, null, null);

        assertTrue(dialog.isShowing());
        assertEquals("Home", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals(activity.getString(R.string.update_new_version_found),
            ((TextView) dialog.findViewById(R.id.tv_content_title)).getText().toString());
        assertEquals("Bug fixes", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // Only the end is checked, since the version line may carry text before the version name.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_app_version)).getText().toString().endsWith("2.0.1"));
    }
}
