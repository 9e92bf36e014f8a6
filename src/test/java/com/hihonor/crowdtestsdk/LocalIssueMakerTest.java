/*
 * Writes a small file into the cache directory and builds a DBItemSet for a new, send-now feedback
 * tied to report number Q123. It then asks the maker from LocalIssueMakerFactory to pack that
 * feedback with the file as its one attachment. Packing runs asynchronously, so the test idles the
 * main looper and polls the shadow application for a started service. It then checks that the
 * upload Intent names a non-empty zip, and that the history row records that zip path, send status
 * "2" and the report number.
 */
package com.hihonor.crowdtestsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.hihonor.beta.common.AppContext;
import com.hihonor.crowdtestsdk.common.CreateType;
import com.hihonor.crowdtestsdk.common.SendType;
import com.hihonor.crowdtestsdk.db.FeedbackHistoryConstants;
import com.hihonor.crowdtestsdk.feedback.common.BugInfo;
import com.hihonor.crowdtestsdk.feedback.common.DBItemSet;
import com.hihonor.crowdtestsdk.feedback.description.common.localdevice.LocalIssueMaker;
import com.hihonor.crowdtestsdk.feedback.description.common.localdevice.LocalIssueMakerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** A feedback made on this device is recorded, packed with its attachment and handed to the upload service. */
@RunWith(RobolectricTestRunner.class)
public class LocalIssueMakerTest {
    @Test
    public void feedbackIsRecordedPackedAndHandedToUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
        File shot = new File(app.getCacheDir(), "shot.txt");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write("screen flickers".getBytes("UTF-8"));
        }
        // The values the assertions depend on are the description, report number Q123, and the
        // create and send types, which are passed as enum ordinals.
        DBItemSet item = new DBItemSet(0L, 3, "screen flickers", 0, System.currentTimeMillis(), null, null, null,
            new ArrayList<>(), new ArrayList<>(), "", "", null, "Q123", CreateType.CREATE_TYPE.NEW.ordinal(),
            SendType.SEND_TYPE.SEND_NOW.ordinal(), -1L);
        LocalIssueMaker maker = LocalIssueMakerFactory.newIssueMaker();
        // The maker writes its history row under the log URI passed here; the one-element path
        // list is the attachment it packs.
        maker.startPackageBug(FeedbackHistoryConstants.getContentUriLog(), item, new BugInfo(app, "Q123"),
            Collections.singletonList(shot.getAbsolutePath()), SendType.SEND_TYPE.SEND_NOW, true);

        Intent upload = null;
        // Up to 100 rounds. Each idles the main looper and checks for a started service, sleeping
        // 100 ms only when none has started yet, for about 10 s in all.
        for (int i = 0; i < 100 && upload == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            upload = shadowOf(app).getNextStartedService();
            if (upload == null) {
                Thread.sleep(100);
            }
        }
        assertNotNull(upload);
        assertEquals("com.hihonor.crowdtestsdk.UPLOAD_COMMAND", upload.getAction());
        // The "filepath" extra names the packed zip, which must exist with a length above zero.
        String zip = upload.getStringExtra("filepath");
        assertTrue(new File(zip).length() > 0);
        try (Cursor c = app.getContentResolver().query(FeedbackHistoryConstants.getContentUriLog(),
            new String[] {"log_path", "send_status", "tbdts_no"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            // The row's log_path must equal the zip handed to upload, which ties the stored
            // feedback to its packed file.
            assertEquals(zip, c.getString(0));
            // send_status is stored as the string "2" once the send-now feedback has been packed.
            assertEquals("2", c.getString(1));
            assertEquals("Q123", c.getString(2));
        }
    }
}
