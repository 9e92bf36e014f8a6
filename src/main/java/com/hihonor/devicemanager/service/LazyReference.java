/*
 * Creates a lifecycle object on first request, starts it, and lets a timer stop and discard it
 * later. get and the timer's callback lock the same object, so creating and recycling an instance
 * never overlap.
 */
package com.hihonor.devicemanager.service;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DMTimer;

import java.util.concurrent.Callable;

public class LazyReference<T extends ILifeCycle> {
    private static final String TAG = "LazyRef";

    T instance;
    Callable<T> constructor;
    DMTimer timer;
    /**
     * Shared by get, stop and the timer callback, so instance is never read or replaced by two of
     * them at once.
     */
    final Object lock = new Object();

    public LazyReference(@Nullable Callable<T> constructor) {
        // Stops and drops the instance once the timer expires
        this.timer = new DMTimer(() -> {
            synchronized (this.lock) {
                if (this.instance != null) {
                    DMLog.i("LazyRef", "begin to recycle instance.");
                    instance.stop();
                    instance = null;
                }
            }
        }, 120000L);

        this.constructor = constructor;
    }

    private T createInstance() throws Exception {
        return constructor.call();
    }

    @Nullable
    public T get() {
        synchronized (lock) {
            try {
                T instanceTmp;
                // A missing instance is built, the timer started, then the instance started. If
                // the constructor is null or throws, the exception is caught, instance stays null
                // and get returns null.
                if (instance == null) {
                    DMLog.i(TAG, "begin to create instance.");
                    instance = createInstance();
                    timer.start();
                    instance.start();
                    instanceTmp = instance;
                } else {
                    // An existing instance is returned after another timer.start call, so the
                    // timer is started on each successful get.
                    timer.start();
                    instanceTmp = this.instance;
                }
                return instanceTmp;
            } catch (Exception ex) {
                return null;
            }
        }
    }

    /**
     * Stops only the timer; a live instance is neither stopped nor cleared.
     */
    public void stop() {
        synchronized (lock) {
            timer.stop();
        }
    }
}
