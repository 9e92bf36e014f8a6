package com.hihonor.magichome.mvvm;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Delivers each setValue to at most one observer call. When several observers are registered, only
 * the first to consume the flag is notified.
 */
@NBSInstrumented
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private static final String TAG = "SingleLiveEvent";
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    @MainThread
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (hasActiveObservers()) {
            LogUtil.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, t -> {
            // The flag is consumed atomically, so replaying the last value on resubscribe or a
            // lifecycle restart does not fire again.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    @MainThread
    public void setValue(@Nullable T value) {
        // Set before super.setValue because that dispatches to observers synchronously.
        pending.set(true);
        super.setValue(value);
    }
}
