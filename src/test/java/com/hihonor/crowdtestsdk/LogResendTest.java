/*
 * Checks that a log-upload resend naming an id with no stored log record starts no service. A log
 * row for id 77 is inserted through the app's content resolver. DisposeLogUploadResend is then
 * asked to resend id 78. Robolectric's record of started services must stay empty.
 */
package com.hihonor.crowdtestsdk;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;

import com.hihonor.beta.common.AppContext;
import com.hihonor.crowdtestsdk.db.FeedbackHistoryConstants;
import com.hihonor.crowdtestsdk.receiver.task.DisposeLogUploadResend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A resend for an id that no feedback record holds sends nothing (the found id takes
 * RouteCommandTest's chain).
 */
@RunWith(RobolectricTestRunner.class)
public class LogResendTest {
    @Test
    public void resendOfAnUnknownIdSendsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
        ContentValues values = new ContentValues();
        values.put("log_id", 77L);
        values.put("log_path", "/sdcard/beta/77.zip");
        app.getContentResolver().insert(FeedbackHistoryConstants.getContentUriLog(), values);

        // Id 78 is one more than the stored 77, so no row matches it. A null from
        // getNextStartedService means no service start was recorded.
        DisposeLogUploadResend.dispose(new Intent().putExtra("id", 78L));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
