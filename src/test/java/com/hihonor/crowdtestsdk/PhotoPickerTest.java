/*
 * Exercises PhotoFolderActivity on a temporary folder, and the pinyin matcher of
 * AppChoiceDialogWithSearch. The picker gets the folder path in the "dir" extra, and its grid
 * adapter lists the folder's photo. Clicking that item's select control and then OK finishes the
 * activity with RESULT_OK and the chosen paths under "pathList". With "isSelectPhotos" false on an
 * empty folder, the activity finishes at once. The matcher is checked for initials, full pinyin
 * and a non-match.
 */
package com.hihonor.crowdtestsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.hihonor.beta.common.AppContext;
import com.hihonor.crowdtestsdk.feedback.widgets.photoSelector.PhotoFolderActivity;
import com.hihonor.crowdtestsdk.widgets.AppChoiceDialogWithSearch;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/** The photo picker of the feedback and task screens, and the app search by pinyin. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    /**
     * A fresh folder for each test, removed by JUnit afterwards, so the picker sees only files the
     * test made.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void folderPickerReturnsThePickedPhotos() throws Exception {
        File photo = folder.newFile("a.jpg");
        // The text file sits beside the photo, so the count of 1 below shows that only the .jpg is
        // listed.
        folder.newFile("notes.txt");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoFolderActivity.class)
                .putExtra("dir", folder.getRoot().getPath());
        PhotoFolderActivity activity = Robolectric.buildActivity(PhotoFolderActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.sdk_crowdtest_id_gridView);
        assertEquals(1, grid.getAdapter().getCount());

        // Builds the first cell straight from the adapter, with no recycled view, to reach its
        // select control.
        View item = grid.getAdapter().getView(0, null, grid);
        item.findViewById(R.id.sdk_crowdtest_item_select).performClick();
        activity.findViewById(R.id.sdk_crowdtest_id_ok).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<String> paths = shadowOf(activity).getResultIntent().getStringArrayListExtra("pathList");
        // The photo is the only entry, so index 0 holds its full path.
        assertEquals(photo.getPath(), paths.get(0));
    }

    @Test
    public void pickerWithNothingToShowCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoFolderActivity.class)
                .putExtra("dir", folder.getRoot().getPath())
                .putExtra("isSelectPhotos", false);
        PhotoFolderActivity activity = Robolectric.buildActivity(PhotoFolderActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appSearchMatchesInitialsAndFullPinyin() {
        // "wx" is made of the initials of the two characters and "weixin" is their full pinyin;
        // "qq" matches neither.
        assertTrue(AppChoiceDialogWithSearch.containsPY("微信", "wx"));
        assertTrue(AppChoiceDialogWithSearch.containsPY("微信", "weixin"));
        assertFalse(AppChoiceDialogWithSearch.containsPY("微信", "qq"));
    }
}
