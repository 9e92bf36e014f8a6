/*
 * Follows an upload-feedback resend from RouteReceiver to RouteService and on to LogUploadService.
 * A log row for id 12 is inserted first. A broadcast with another action starts nothing, while one
 * with ACTION starts RouteService. Handling that routed intent then starts LogUploadService with
 * the RESEND command and the stored log path.
 */
package com.hihonor.crowdtestsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.logupload.LogUploadService;
import com.hihonor.crowdtestsdk.db.FeedbackHistoryConstants;
import com.hihonor.crowdtestsdk.receiver.RouteReceiver;
import com.hihonor.crowdtestsdk.receiver.RouteService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An upload-feedback command goes from the receiver to RouteService, which runs it; other actions are dropped. */
@RunWith(RobolectricTestRunner.class)
public class RouteCommandTest {
    private static final String ACTION = "com.hihonor.crowdtestsdk.UPLOAD_FEEDBACK_COMMAND";

    @Test
    public void receiverRoutesTheCommandToTheServiceWhichRunsIt() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
        ContentValues values = new ContentValues();
        values.put("log_id", 12L);
        values.put("log_path", "/sdcard/beta/12.zip");
        app.getContentResolver().insert(FeedbackHistoryConstants.getContentUriLog(), values);

        // Same command extra but a different action, so the action alone decides whether the
        // intent is routed.
        new RouteReceiver().onReceive(app, new Intent("other.ACTION").putExtra("command", "resend"));
        assertNull(shadowOf(app).getNextStartedService());

        new RouteReceiver().onReceive(app, new Intent(ACTION).putExtra("command", "resend").putExtra("id", 12L));
        Intent routed = shadowOf(app).getNextStartedService();
        assertEquals(RouteService.class.getName(), routed.getComponent().getClassName());

        // onHandleIntent is called directly on the test thread, so the upload start is recorded
        // before the next line reads it.
        Robolectric.buildService(RouteService.class, routed).create().get().onHandleIntent(routed);
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(LogUploadService.RESEND, upload.getStringExtra("command"));
        // This path exists only in the row inserted for id 12, so the service must have looked the
        // log up by the intent's id.
        assertEquals("/sdcard/beta/12.zip", upload.getStringExtra("filepath"));
    }
}
