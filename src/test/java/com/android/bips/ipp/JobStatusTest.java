package com.android.bips.ipp;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A print job's blocked reasons give the printer's status code and the message shown. */
@RunWith(RobolectricTestRunner.class)
public class JobStatusTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstKnownReasonDecidesCodeAndMessage() {
        JobStatus status = new JobStatus.Builder().addBlockedReason("unknown").addBlockedReason("jam")
                .addBlockedReason("cover-open").build();
        assertEquals(107, status.getStatusCode());
        assertEquals("Printer is jammed", status.getStatusMessage(context));
    }

    @Test
    public void serviceRequestOrNoReasonAsksToCheckThePrinter() {
        JobStatus request = new JobStatus.Builder().addBlockedReason("service-request").addBlockedReason("jam").build();
        assertEquals(111, request.getStatusCode());
        JobStatus none = new JobStatus.Builder().build();
        assertEquals(111, none.getStatusCode());
        assertEquals("Check printer", none.getStatusMessage(context));
    }
}
