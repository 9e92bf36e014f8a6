/*
 * Runs MatterCertDb calls on a single worker thread, since Room refuses main-thread access. The
 * test waits on the Future, so an assertion error inside the task fails the test through
 * ExecutionException.
 */
package com.hihonor.hwddmp.matter.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Matter certificate store (Room) keeps one NOC per user and device and forgets it on delete.
 */
@RunWith(RobolectricTestRunner.class)
public class MatterCertDbTest {
    @Test
    public void userCertIsReplacedAndDeleted() throws Exception {
        MatterCertDb db = MatterCertDb.getInstance(RuntimeEnvironment.getApplication());
        ExecutorService io = Executors.newSingleThreadExecutor();
        try {
            io.submit(() -> {
                db.saveNewCertWithUserId("noc-1", "icac-1", "dev", "user");
                // A second save for the same user and device replaces the first, so the lookup
                // below returns noc-2.
                db.saveNewCertWithUserId("noc-2", "icac-2", "dev", "user");
                assertTrue(db.isExistCertWithUserId("user", "dev"));
                // Lookups key on both user and device; another user with the same device finds
                // nothing.
                assertFalse(db.isExistCertWithUserId("other", "dev"));
                assertEquals("noc-2", db.getControllerCertWithUserId("user", "dev").mNoc);

                db.deleteAllInfo();
                assertFalse(db.isExistCertWithUserId("user", "dev"));
            }).get();
        } finally {
            // Shutting down in finally ends the worker even when get throws.
            io.shutdown();
        }
    }
}
