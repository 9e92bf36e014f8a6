package com.hihonor.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;


import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.base.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The router module's file provider hands out content URIs for files under the roots its paths
 * file names, and answers their name and size; files outside those roots get no URI.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterFileProviderTest {
    private static final String AUTHORITY = "com.hihonor.magichome.router.fileprovider";

    @Test
    public void sharesFilesUnderItsRootsOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the app hands the router module its context once the privacy terms are agreed
        App.setAppContext(context);
        FileProvider provider = Robolectric.buildContentProvider(FileProvider.class).create().get();
        File dir = new File(context.getFilesDir(), "backup");
        dir.mkdirs();
        File file = new File(dir, "router cfg.json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3, 4, 5});
        }

        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        assertEquals("content://" + AUTHORITY + "/router_files/backup/router%20cfg.json", uri.toString());
        try (Cursor cursor = provider.query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("router cfg.json", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(5L, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }

        File outside = new File(context.getDataDir(), "other.txt");
        assertNull(FileProvider.getUriForFile(context, AUTHORITY, outside));
    }
}
