/*
 * Reaches the feedback history and notification providers declared in the manifest through the
 * application's ContentResolver, so each insert, update, query and delete goes through the real
 * providers. The history test takes one row through insert, update, a projected read and delete,
 * checking every affected count. The notification test checks that a survey notification is listed
 * under the survey URI and not under the system one.
 */
package com.hihonor.crowdtestsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.hihonor.beta.common.AppContext;
import com.hihonor.crowdtestsdk.db.FeedbackHistoryConstants;
import com.hihonor.crowdtestsdk.notices.db.NotificationTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feedback and notification providers of the manifest store, find, change and remove rows. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackProvidersTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void feedbackHistoryRowGoesThroughItsWholeLife() {
        ContentValues values = new ContentValues();
        values.put("description", "screen flickers");
        values.put("send_status", "1");
        // The returned URI addresses the new row by id, and the update, query and delete below all
        // use it directly.
        Uri row = resolver.insert(FeedbackHistoryConstants.getContentUriLog(), values);
        assertNotNull(row);

        ContentValues update = new ContentValues();
        update.put("send_status", "3");
        // An update through the row URI with no selection must touch exactly that one row.
        assertEquals(1, resolver.update(row, update, null, null));
        // The projection order fixes the column indexes: 0 is description, 1 is send_status.
        try (Cursor cursor = resolver.query(row, new String[] {"description", "send_status"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("screen flickers", cursor.getString(0));
            assertEquals("3", cursor.getString(1));
        }

        assertEquals(1, resolver.delete(row, null, null));
        try (Cursor cursor = resolver.query(FeedbackHistoryConstants.getContentUriLog(), null, null, null, null)) {
            // The count is zero only because the deleted row was the sole row in a table that
            // starts empty in this test.
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void notificationIsStoredAndListedByItsTable() {
        ContentValues values = new ContentValues();
        values.put(NotificationTable.COLUMN_NAME_TITLE, "New beta test");
        values.put(NotificationTable.COLUMN_NAME_TYPE, 1);
        // Inserted through the survey URI; the type column is set to 1 alongside the title.
        Uri row = resolver.insert(NotificationTable.CONTENT_URI_SURVEY_NOTIFICATION, values);
        assertNotNull(row);
        try (Cursor cursor = resolver.query(NotificationTable.CONTENT_URI_SURVEY_NOTIFICATION, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("New beta test", cursor.getString(cursor.getColumnIndex(NotificationTable.COLUMN_NAME_TITLE)));
        }
        // The same row must not appear when listing through the system notification URI.
        try (Cursor cursor = resolver.query(NotificationTable.CONTENT_URI_SYSTEM_NOTIFICATION, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
        // The id parsed from the returned URI must be positive.
        assertEquals(ContentUris.parseId(row) > 0, true);
    }
}
