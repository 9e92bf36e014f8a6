/*
 * Wraps a Callable so that a failure in it becomes a null result. On each call it reports the
 * start and end to the NetworkBench instrumentation hooks, renames the running thread when a name
 * is given, and runs the wrapped callable. Any Throwable is logged and turned into null.
 */
package com.hihonor.immanager.utils;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

/**
 * The safe callable.
 *
 */
@NBSInstrumented
public class SafeCallable<V> implements Callable<V> {
    private final Callable<V> callable;
    private final String name;
    private static final String TAG = "SafeRunnable";
    private final boolean shouldMonitor;

    /**
     * Only use for NetworkBench sdk
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    public SafeCallable(String name, Callable<V> runnable) {
        this(name, false, runnable);
    }

    public SafeCallable(String name, boolean shouldMonitor, Callable<V> runnable) {
        this.name = name;
        this.shouldMonitor = shouldMonitor;
        this.callable = runnable;
    }

    @Nullable
    @Override
    public V call() throws Exception {
        // preRunMethod is called once on entry, and each of the three return paths calls
        // sufRunMethod exactly once before leaving.
        NBSRunnableInstrumentation.preRunMethod(this);
        if (this.callable == null) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return null;
        }
        if (name != null) {
            // The thread keeps the new name after the call returns; the old name is not restored.
            Thread.currentThread().setName(name);
        }
        V r;
        try {
            r = this.callable.call();
        } catch (Throwable t) {
            IMLog.printStackTrace(TAG, t);
            NBSRunnableInstrumentation.sufRunMethod(this);
            return null;
        }

        NBSRunnableInstrumentation.sufRunMethod(this);

        return r;
    }
}
