/*
 * Computes a value once on first get, using double-checked locking over a volatile field so later
 * reads skip the lock.
 */
package com.hihonor.magichome.widget_core.utils;

import java.util.function.Supplier;

public class LazyImpl<T> implements Lazy<T> {
    /**
     * Sentinel distinct from null, so a supplier returning null is still stored and not rerun.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object value = UNINITIALIZED;
    public final Object lock = new Object();
    public Supplier<T> initializer;

    public LazyImpl(Supplier<T> initializer) {
        this.initializer = initializer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object v1 = value;
        if (v1 == UNINITIALIZED) {
            synchronized (lock) {
                Object v2 = value;
                if (v2 == UNINITIALIZED) {
                    // If the supplier throws, value stays uninitialized and the next get retries.
                    v2 = initializer.get();
                    value = v2;
                    // Let the initializer be GCed
                    initializer = null;
                }
                v1 = v2;
            }
        }
        return (T) v1;
    }
}
