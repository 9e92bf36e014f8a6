/*
 * Checks that a TaskCompletionSource settles once. The first of setResult, setException and
 * setCanceled wins, and later calls change nothing, with setCanceled reporting false. Complete
 * listeners are delivered through the main looper, including listeners added after the task
 * settled. Under Robolectric they run only when the looper is idled.
 */
package com.hihonor.hmf.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Tasks settle once; listeners run on the main thread, late ones too. */
@RunWith(RobolectricTestRunner.class)
public class TaskCompletionSourceTest {
    @Test
    public void firstOutcomeWinsAndListenersHearIt() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        List<String> heard = new ArrayList<>();
        source.getTask().addOnCompleteListener(task -> heard.add("early:" + task.getResult()));
        source.setResult("done");
        // Ignored: the task has already succeeded with "done".
        source.setException(new IllegalStateException("late"));
        assertFalse(source.setCanceled());
        // Added after completion, yet it still receives the stored result.
        source.getTask().addOnCompleteListener(task -> heard.add("late:" + task.getResult()));
        // Listener calls are posted to the main looper; without idling it, heard would still be
        // empty at the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("early:done", "late:done"), heard);
        assertTrue(source.getTask().isSuccessful());
    }

    @Test
    public void failureAndCancelAreReported() {
        TaskCompletionSource<String> failing = new TaskCompletionSource<>();
        IllegalStateException error = new IllegalStateException("boom");
        failing.setException(error);
        assertFalse(failing.getTask().isSuccessful());
        // The exact exception instance passed to setException is returned, not a copy or a
        // wrapper.
        assertSame(error, failing.getTask().getException());

        TaskCompletionSource<String> canceled = new TaskCompletionSource<>();
        // On an unsettled source, setCanceled succeeds and returns true.
        assertTrue(canceled.setCanceled());
        assertTrue(canceled.getTask().isCanceled());
        assertFalse(canceled.getTask().isSuccessful());
    }
}
