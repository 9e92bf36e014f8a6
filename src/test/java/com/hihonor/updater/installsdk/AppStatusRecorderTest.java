/*
 * Feeds install statuses to the static AppStatusRecorder and checks the pending flag. An empty
 * package name or a null status is not recorded. A package whose latest status is settled does not
 * count as pending. A later settled status for the same package clears its pending state.
 */
package com.hihonor.updater.installsdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hihonor.updater.installsdk.api.AppStatusInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Install status record: a package counts as pending until it reaches a settled status. */
@RunWith(RobolectricTestRunner.class)
public class AppStatusRecorderTest {
    /**
     * Builds a status with only a package name and a status code set.
     */
    private static AppStatusInfo status(String pkg, int code) {
        AppStatusInfo info = new AppStatusInfo();
        info.setPackageName(pkg);
        info.setStatus(code);
        return info;
    }

    @Test
    public void pendingUntilLatestStatusIsSettled() {
        // Nothing is kept for an empty package name, and null is ignored without an exception.
        AppStatusRecorder.recordStatus(status("", 1));
        AppStatusRecorder.recordStatus(null);
        assertFalse(AppStatusRecorder.getPackageNames().contains(""));

        // Status 2008 counts as settled, so a first record with it leaves nothing pending.
        AppStatusRecorder.recordStatus(status("com.example.a", 2008));
        assertFalse(AppStatusRecorder.hasIncompleteTasks());
        // Status 2001 is not settled, so package b is now pending.
        AppStatusRecorder.recordStatus(status("com.example.b", 2001));
        assertTrue(AppStatusRecorder.hasIncompleteTasks());
        // A newer record for b replaces the old one; 2012 is settled, so nothing is pending.
        AppStatusRecorder.recordStatus(status("com.example.b", 2012));
        assertFalse(AppStatusRecorder.hasIncompleteTasks());
        // A null status counts as settled; status code 0 does not.
        assertTrue(AppStatusRecorder.isSettled(null));
        assertFalse(AppStatusRecorder.isSettled(status("com.example.c", 0)));
    }
}
