package com.hihonor.crowdtestsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.logupload.LogUploadService;
import com.hihonor.crowdtestsdk.db.FeedbackHistoryConstants;
import com.hihonor.crowdtestsdk.receiver.task.DisposeLogUploadResend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A resend asks the upload service to send the recorded log of that feedback again; unknown ids send nothing. */
@RunWith(RobolectricTestRunner.class)
public class LogResendTest {
    @Test
    public void resendHandsTheRecordedLogBackToTheUploadService() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
        ContentValues values = new ContentValues();
        values.put("log_id", 77L);
        values.put("log_path", "/sdcard/beta/77.zip");
        app.getContentResolver().insert(FeedbackHistoryConstants.getContentUriLog(), values);

        DisposeLogUploadResend.dispose(new Intent().putExtra("id", 78L));
        assertNull(shadowOf(app).getNextStartedService());

        DisposeLogUploadResend.dispose(new Intent().putExtra("id", 77L).putExtra("appId", "beta"));
        Intent sent = shadowOf(app).getNextStartedService();
        assertNotNull(sent);
        assertEquals(LogUploadService.RESEND, sent.getStringExtra("command"));
        assertEquals("/sdcard/beta/77.zip", sent.getStringExtra("filepath"));
        assertEquals(77L, sent.getLongExtra("id", 0));
        assertEquals("beta", sent.getStringExtra("appId"));
    }
}
