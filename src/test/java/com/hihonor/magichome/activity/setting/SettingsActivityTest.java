/*
 * Tests that the settings page, started under Robolectric, shows a non-blank title in its app bar
 * and at least ten visible switch rows, each with a non-blank main title. collectShownRows walks
 * the view tree below the scroll layout. It collects only rows that are visible along with every
 * ancestor up to that layout, so hidden rows are exempt from the label check.
 */
package com.hihonor.magichome.activity.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.magichome.widget.HonorAppBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The settings page: its title, and a label on each row it shows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void settingsPageShowsItsTitleAndALabelOnEveryRow() {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric, bindService for this action returns false, so the activity starts
        // without that service.
        shadowOf(app).declareActionUnbindable("com.hihonor.hwddmp.cloudlink.CloudLinkService");
        // Sets a fixed ANDROID_ID in secure settings before the activity is created.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1ec7ab1e5e77a1");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Runs the tasks posted to the main looper during setup, so the rows reach their final
        // state before they are checked.
        shadowOf(Looper.getMainLooper()).idle();

        HonorAppBar appBar = activity.findViewById(R.id.app_bar);
        assertNotNull(appBar);
        assertFalse("the settings page has no title", appBar.getTitle().toString().trim().isEmpty());

        List<HiPreferenceSwitchView> rows = new ArrayList<>();
        collectShownRows(activity.findViewById(R.id.setting_scroll_layout), rows);
        // The row count goes into the message, so a failure shows how many rows were found.
        assertTrue("the settings page shows only " + rows.size() + " rows", rows.size() >= 10);
        for (HiPreferenceSwitchView row : rows) {
            // The resource entry name identifies the failing row in the message; this requires
            // every collected row to have an id.
            String name = activity.getResources().getResourceEntryName(row.getId());
            assertFalse("row " + name + " shows no label",
                    row.getMainTitleView().getText().toString().trim().isEmpty());
        }
    }

    /**
     * Depth-first walk: a view that is not visible ends its branch, a switch row is collected
     * without looking inside it, and any other group is descended into in child order.
     */
    private static void collectShownRows(View view, List<HiPreferenceSwitchView> rows) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof HiPreferenceSwitchView) {
            rows.add((HiPreferenceSwitchView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectShownRows(group.getChildAt(i), rows);
            }
        }
    }
}
