/*
 * Queues each print and printRecord call on a single-thread executor owned by the node, and
 * forwards it there to the delegate, so callers return without waiting for the write. Because one
 * worker runs tasks in submission order, the delegate receives records in the order they were
 * logged and never two at a time.
 */
package com.hihonor.appgallery.log;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Decorator of {@link LogNode} implementation, to adapt to multi-threads scenarios.
 */
public final class ThreadLogNode implements LogNode {

    public final LogNode delegate;

    public final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Constructor.
     *
     * @param delegate {@link LogNode} instance to decorate
     */
    public ThreadLogNode(LogNode delegate) {
        this.delegate = delegate;
    }

    @Override
    public void print(final Context context, final LogParam param) {
        // context and param are read later on the worker thread, so changes made to param after
        // this returns may appear in the output.
        executor.execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                delegate.print(context, param);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @Override
    public void printRecord(final String file,
                            final int level,
                            final String tag,
                            final String msg,
                            final Throwable tr) {
        // All five arguments are captured by the task. The record is written after this method
        // returns, and possibly much later when the queue is busy.
        executor.execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                delegate.printRecord(file, level, tag, msg, tr);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }
}
