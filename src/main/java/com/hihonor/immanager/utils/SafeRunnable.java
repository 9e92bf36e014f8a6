/*
 * Wraps a Runnable so that anything it throws, including Errors, is logged and swallowed instead
 * of reaching the executing thread. Before the task runs, the current thread can be renamed. Every
 * run is bracketed by a pair of instrumentation pre/post calls.
 */
package com.hihonor.immanager.utils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * {@link Runnable} wrapper to post safe (exception free) {@link Runnable}'s.
 */
@NBSInstrumented
public final class SafeRunnable implements Runnable {
    private static final String TAG = "SafeRunnable";

    private final String name;

    private final boolean shouldMonitor;

    private final Runnable runnable;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    /**
     * @param runnable {@link Runnable}
     */
    public SafeRunnable(String name, Runnable runnable) {
        this(name, false, runnable);
        nbsHandler = new NBSRunnableInspect();
    }

    public SafeRunnable(String name, boolean shouldMonitor, Runnable runnable) {
        this.name = name;
        this.shouldMonitor = shouldMonitor;
        this.runnable = runnable;
    }

    /**
     * @see Runnable#run()
     */
    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        if (runnable == null) {
            // A null wrapped task still gets the post call before returning, so the pre/post hooks
            // stay paired on every path.
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        if (name != null) {
            // The new name is never restored, so a pooled or looper thread keeps the last task's
            // name afterwards.
            Thread.currentThread().setName(name);
        }
        try {
            runnable.run();
        } catch (Throwable throwable) {
            // Catching Throwable keeps a failing task from ending its executor or looper thread.
            IMLog.printStackTrace(TAG, throwable);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
