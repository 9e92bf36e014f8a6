/*
 * Lazily created, process-wide Handler bound to the main looper, so work posted through it runs on
 * the main thread.
 */
package com.hihonor.initiativereportlog.reportUtil;

import android.os.Handler;
import android.os.Looper;

public class MainHandlerUtil extends Handler {
    // 使用Object作为锁对象
    private static final Object LOCK = new Object();
    private static volatile MainHandlerUtil instance;

    private MainHandlerUtil() {
        super(Looper.getMainLooper());
    }

    /**
     * Double-checked locking on a private lock; the volatile field makes the fully built instance
     * visible to threads that skip the lock.
     */
    public static MainHandlerUtil getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new MainHandlerUtil();
                }
            }
        }
        return instance;
    }
}
