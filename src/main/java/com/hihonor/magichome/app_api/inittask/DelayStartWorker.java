package com.hihonor.magichome.app_api.inittask;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DelayStartWorker {
    public volatile boolean started = false;
    public volatile boolean scheduled = false;
    public volatile Runnable pending = null;

    /**
     * Runs on an io thread and sets started afterwards, so every later runWhenReady call runs
     * inline on the caller's thread.
     */
    public final void runPending() {
        if (pending != null) {
            pending.run();
        }
        started = true;
        scheduled = false;
        pending = null;
    }

    // Runs at once after the start; before it, keeps the latest runnable and runs it after a 2 s delay
    public void runWhenReady(Runnable runnable) {
        if (started) {
            runnable.run();
            return;
        }
        pending = runnable;
        // Only one delayed run is ever scheduled; further calls just replace pending.
        if (scheduled) {
            return;
        }
        scheduled = true;
        Schedulers.io().scheduleDirect(this::runPending, 2000, TimeUnit.MILLISECONDS);
    }

    /**
     * Clears the pending runnable; an already scheduled runPending still fires but finds nothing
     * to run.
     */
    public void skipDelay() {
        pending = null;
        started = true;
    }
}
