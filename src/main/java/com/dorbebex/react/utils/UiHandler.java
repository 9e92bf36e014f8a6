/*
 * Lazily created single Handler on the main looper, so anything posted through getInstance() runs
 * on the UI thread. Creation uses double-checked locking on LOCK with a volatile field, so
 * concurrent first calls produce one instance.
 */
package com.dorbebex.react.utils;

import android.os.Handler;
import android.os.Looper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UiHandler extends Handler {
    private static final Object LOCK = new Object();
    private static volatile UiHandler instance = null;

    private UiHandler() {
        super(Looper.getMainLooper());
    }

    public static UiHandler getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new UiHandler();
                }
            }
        }
        return instance;
    }
}
