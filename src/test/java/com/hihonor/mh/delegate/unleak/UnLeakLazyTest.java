/*
 * Checks UnLeakLazyKt.onDestroy against a hand-made LifecycleOwner whose LifecycleRegistry the
 * test drives directly. The action passed in stays idle through ON_RESUME, runs once at
 * ON_DESTROY, and leaves the returned DestroyLifecycle marked destroyed. An action added
 * afterwards for ON_DESTROY does not run.
 */
package com.hihonor.mh.delegate.unleak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

/** The release helpers of UnLeakLazy.kt: the action runs at ON_DESTROY, once, then nothing more. */
@RunWith(RobolectricTestRunner.class)
public class UnLeakLazyTest {
    private static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void onDestroyRunsActionOnceAtDestroy() {
        Owner owner = new Owner();
        // An array so the lambdas can change the count; the late action adds 10, so a run of it
        // would show as 11 instead of 1.
        int[] runs = {0};
        DestroyLifecycle lifecycle = UnLeakLazyKt.onDestroy(owner, () -> {
            runs[0]++;
            return Unit.INSTANCE;
        });
        // Moving to RESUMED dispatches the earlier events too, so the count staying 0 shows that
        // the action waits for ON_DESTROY alone.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        assertEquals(0, runs[0]);
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        assertEquals(1, runs[0]);
        assertTrue(lifecycle.getDestroyed());
        lifecycle.addAction(Lifecycle.Event.ON_DESTROY, () -> {
            runs[0] += 10;
            return Unit.INSTANCE;
        });
        assertEquals(1, runs[0]);
    }
}
