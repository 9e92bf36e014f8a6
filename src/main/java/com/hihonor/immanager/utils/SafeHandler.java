package com.hihonor.immanager.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Work in the same manner as {@link SafeRunnable}, a generic utility class
 * for posting safe (exception free) {@link Runnable}'s.
 * Call {@link #start()} to begin an instance of {@link SafeHandler} work sequentially on an independent Looper.
 * Call {@link #shutdown()} for stop working.
 */
public class SafeHandler {
    /**
     * Guards handler and handlerThread; every method that reads or replaces them holds it, so
     * start() and shutdown() cannot interleave with posting.
     */
    private static final String TAG = "SafeHandler";

    private final Object lock = new Object();

    private final String name;

    private HandlerThread handlerThread = null;

    private Handler handler = null;

    /**
     * Create a {@link SafeHandler} with a custom thread name.
     * @param name Thread name, should not be null.
     */
    public SafeHandler(String name) {
        this.name = name;
    }

    /**
     * Retrieve looper for running safe handler.
     * @return {@link Looper} can be null if case not launch, or is shut down.
     */
    public Looper getLooper() {
        synchronized (lock) {
            // Null before start() and after shutdown(), so callers must check the result.
            return handler != null ? handler.getLooper() : null;
        }
    }

    /**
     * Remove all messages, calls {@link #shutdown()} if need for release.
     */
    public void removeAllMessages() {
        synchronized (lock) {
            if (handler != null) {
                // A null token removes every pending callback and message; the thread keeps
                // running.
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Invoke immediately.
     * @param runnable {@link Runnable}
     */
    public void run(Runnable runnable) {
        runDelayed(runnable, 0);
    }

    /**
     * Invoke delayMillis milliseconds after.
     * @param runnable    {@link Runnable}
     * @param delayMillis Milliseconds time delay.
     */
    public void runDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        synchronized (lock) {
            if (handler != null) {
                // The task is wrapped so a thrown exception is logged instead of ending the looper
                // thread.
                Message message = Message.obtain(handler,
                        new SafeRunnable(TAG, runnable));
                handler.sendMessageDelayed(message, delayMillis);
            } else {
                // Without a started handler the task is dropped and only logged.
                IMLog.e(TAG, "Failed to run delayed, error: handler is null.");
            }
        }
    }

    /**
     * Stop current SafeHandler.
     */
    public void shutdown() {
        synchronized (lock) {
            if (handler != null) {
                // Cleared before quitting so later runDelayed calls are dropped rather than posted
                // to a dead looper; quit() also discards messages not yet due.
                handler = null;
                handlerThread.quit();
                handlerThread = null;
            }
        }
    }

    /**
     * Launch current SafeHandler to start working.
     */
    public void start() {
        synchronized (lock) {
            // A repeated start() while running does nothing.
            if (handler == null) {
                handlerThread = new HandlerThread(name);
                handlerThread.start();
                // getLooper() waits for the new thread to prepare its looper; if it returns null,
                // work falls back to the main thread.
                Looper looper = handlerThread.getLooper();
                handler = new Handler(looper != null ? looper : Looper.getMainLooper());
            }
        }
    }
}
