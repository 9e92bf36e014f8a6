/*
 * Runs tasks on a private background thread through an Android Handler. The thread and handler are
 * created together by start and dropped together by shutdown, all under one lock. Because of that
 * lock, run, runDelayed, removeAllMessages and getLooper see either a live handler or null. Calls
 * made before start or after shutdown do nothing; runDelayed also logs an error.
 */
package com.hihonor.immanager.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

/**
 * The safe run handler with a specified thread.
 *
 */
public class ImSafeHandler {
    private static final String TAG = "ImSafeHandler";

    private final Object lock = new Object();
    private final String name;
    private HandlerThread handlerThread = null;
    private Handler handler = null;

    public ImSafeHandler(String name) {
        this.name = name;
    }

    @Nullable
    public Looper getLooper() {
        Looper looper;
        synchronized (lock) {
            // Reads the handler under the lock so a concurrent shutdown cannot clear it between
            // the null check and the call.
            looper = handler != null ? handler.getLooper() : null;
        }
        return looper;
    }

    public void removeAllMessages() {
        synchronized (lock) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    public void run(Runnable runnable) {
        runDelayed(runnable, 0);
    }

    public void runDelayed(Runnable runnable, long delayTimeMill) {
        if (runnable == null) {
            return;
        }
        synchronized (lock) {
            if (handler != null) {
                // Each task is wrapped in a SafeRunnable tagged with TAG, and that wrapper is the
                // message's callback.
                Message msg = Message.obtain(handler, new SafeRunnable(TAG, runnable));
                handler.sendMessageDelayed(msg, delayTimeMill);
            } else {
                IMLog.e(TAG, "Failed to run delayed, error: handler is null.");
            }
        }
    }

    public void shutdown() {
        synchronized (lock) {
            if (handler != null) {
                // Clearing handler first means any later runDelayed sees null and logs, instead of
                // posting to a looper that is quitting.
                handler = null;
                handlerThread.quit();
                handlerThread = null;
            }
        }
    }

    public void start() {
        synchronized (lock) {
            if (handler == null) {
                handlerThread = new HandlerThread(this.name);
                handlerThread.start();

                Looper looper = handlerThread.getLooper();
                // HandlerThread.getLooper waits for the started thread to prepare its looper and
                // returns null only if the thread is no longer alive; in that case tasks fall back
                // to the main thread.
                if (looper == null) {
                    looper = Looper.getMainLooper();
                }
                handler = new Handler(looper);
            }
        }
    }
}
