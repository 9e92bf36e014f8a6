/*
 * Exercises the link-config content provider through the application's ContentResolver. The test
 * makes an empty query, then one insert carrying two keys, then queries for all rows and for
 * chosen keys. Each ContentValues entry becomes its own row. Selection arguments act as a key
 * filter in which unknown keys produce no row.
 */
package com.hihonor.hwddmp.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Link settings written through the provider are read back, all of them or the keys asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkConfigProviderTest {
    private static final Uri URI = Uri.parse("content://com.hihonor.magichome.linkconfig");

    @Test
    public void insertedSettingsAreQueried() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor empty = resolver.query(URI, null, null, null, null)) {
            assertEquals(0, empty.getCount());
        }
        ContentValues values = new ContentValues();
        values.put("p2p_channel", "36");
        values.put("ble_scan", "off");
        resolver.insert(URI, values);

        try (Cursor all = resolver.query(URI, null, null, null, null)) {
            assertEquals(2, all.getCount());
        }
        // The selection string is null and the args list keys; "missing" has no row, so only
        // ble_scan matches.
        try (Cursor one = resolver.query(URI, null, null, new String[] {"ble_scan", "missing"}, null)) {
            assertEquals(1, one.getCount());
            assertTrue(one.moveToFirst());
            // Each row carries its stored setting under the "value" column.
            assertEquals("off", one.getString(one.getColumnIndex("value")));
        }
    }
}
