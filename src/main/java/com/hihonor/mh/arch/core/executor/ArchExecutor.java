package com.hihonor.mh.arch.core.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide executors: one background pool for work off the main thread, and the main thread
 * for posting back to the UI.
 */
public final class ArchExecutor {
    private static final ArchExecutor INSTANCE = new ArchExecutor();

    private final ExecutorService ioExecutor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "arch-io");
        thread.setDaemon(true);
        return thread;
    });

    private volatile Handler mainHandler;

    private ArchExecutor() {
    }

    public static ArchExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * Background executor; tasks run in submission order per thread, not on the main thread.
     */
    public static Executor getExecutor() {
        return INSTANCE.ioExecutor;
    }

    public void postToMainThread(Runnable runnable) {
        if (mainHandler == null) {
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.post(runnable);
    }
}
