/*
 * Runs GetAccountStatusUseCase through a UseCaseRunner on the shared thread-pool scheduler and
 * waits for its result callback. One test registers a stub content provider under the account
 * app's authority; the other registers none. With the stub in place, the status from its single
 * row must reach the result Bundle. Without it, the caller must still get a Bundle, just without
 * the key. Both tests rely on runUseCase idling the main looper between polls, so that a callback
 * posted there can run.
 */
package com.hihonor.cloudservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.hihonor.cloudservice.honorid.usecase.GetAccountStatusUseCase;
import com.hihonor.honorid.ThreadPoolScheduler;
import com.hihonor.honorid.UseCaseRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The account-status check that decides whether a sign-in falls back to the account app. */
@RunWith(RobolectricTestRunner.class)
public class GetAccountStatusUseCaseTest {

    /** The account app's status provider, answering one row. */
    public static class StatusProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, projection and selection: every query gets the same one-row cursor.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The column name is the key the test later reads from the result Bundle.
            MatrixCursor cursor = new MatrixCursor(new String[] {"accountstatus"});
            cursor.addRow(new Object[] {"blocked"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Polls up to 100 times, 50 ms apart, for about 5 s in all. It returns null if nothing
     * arrived, and the caller's assertNotNull then reports the failure.
     */
    private Bundle runUseCase() throws InterruptedException {
        // An AtomicReference, since the callback may set it on a thread other than the polling
        // one.
        AtomicReference<Bundle> result = new AtomicReference<>();
        new UseCaseRunner(ThreadPoolScheduler.getInstance()).execute(
                new GetAccountStatusUseCase(RuntimeEnvironment.getApplication()),
                new GetAccountStatusUseCase.RequestValues(), result::set);
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void statusOfTheAccountAppReachesTheCallerOnTheMainThread() throws Exception {
        ProviderInfo info = new ProviderInfo();
        // create(info) registers the provider with the resolver under this authority, which is
        // where the use case's query goes.
        info.authority = "com.hihonor.id.api.provider";
        Robolectric.buildContentProvider(StatusProvider.class).create(info);

        Bundle result = runUseCase();

        assertNotNull(result);
        assertEquals("blocked", result.getString("accountstatus"));
    }

    @Test
    public void withoutTheAccountAppTheCallerStillGetsAnAnswerWithNoStatus() throws Exception {
        // No provider answers for the authority here, yet the use case must still call back with a
        // Bundle.
        Bundle result = runUseCase();

        assertNotNull(result);
        assertNull(result.getString("accountstatus"));
    }
}
