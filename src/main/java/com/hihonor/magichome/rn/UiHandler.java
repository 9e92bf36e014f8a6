/*
 * Lazily created singleton Handler bound to the main looper, so runnables posted to it run on the
 * UI thread. Creation uses double-checked locking on a private lock with a volatile instance.
 */
package com.hihonor.magichome.rn;

import android.os.Handler;
import android.os.Looper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

@NBSInstrumented
public class UiHandler extends Handler {
    private static final Object LOCK = new Object();

    private static volatile UiHandler instance;

    public transient NBSRunnableInspect nbsHandler;

    private UiHandler() {
        // Binding to the main looper makes the handler usable from any thread.
        super(Looper.getMainLooper());
        this.nbsHandler = new NBSRunnableInspect();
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
