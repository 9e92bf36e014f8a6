/*
 * Singleton Executor that hands each non-null task to one shared SafeThreadPool under the name
 * "DmExecutor"; start passes 3 to the pool's start and stop shuts the pool down.
 */
package com.hihonor.devicemanager.message;

import com.hihonor.devicemanager.utils.SafeThreadPool;

/**
 * SafeThreadExecutor
 *
 */
class SafeThreadExecutor implements Executor {
    public static SafeThreadExecutor INSTANCE = new SafeThreadExecutor();

    private final SafeThreadPool safeThreadPool = new SafeThreadPool();

    private SafeThreadExecutor() {
    }

    @Override
    public void execute(Runnable runnable) {
        // A null task is dropped without any error instead of being passed to the pool.
        if (runnable != null) {
            this.safeThreadPool.execute("DmExecutor", runnable);
        }
    }

    @Override
    public void start() {
        this.safeThreadPool.start(3);
    }

    @Override
    public void stop() {
        this.safeThreadPool.shutdown();
    }
}
