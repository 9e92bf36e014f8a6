/*
 * Executor backed by one SafeThreadPool and shared through INSTANCE. The pool must be started
 * before tasks are submitted. Every task is tagged "DirectExecutor".
 */
package com.hihonor.immanager.message;

import com.hihonor.immanager.utils.SafeThreadPool;

/**
 * SafeThreadExecutor
 */
public class SafeThreadExecutor implements Executor {
    public static SafeThreadExecutor INSTANCE = new SafeThreadExecutor();

    private final SafeThreadPool safeThreadPool = new SafeThreadPool();

    private SafeThreadExecutor() {
    }

    @Override
    public void start() {
        safeThreadPool.start(3);
    }

    @Override
    public void execute(Runnable runnable) {
        // A null runnable is ignored and not passed to the pool.
        if (runnable != null) {
            safeThreadPool.execute("DirectExecutor", runnable);
        }
    }

    @Override
    public void stop() {
        safeThreadPool.shutdown();
    }
}
