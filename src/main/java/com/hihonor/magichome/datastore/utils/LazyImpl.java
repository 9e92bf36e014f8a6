/*
 * Holds a supplier and caches what it returns, so each get after the first returns that same
 * object without calling the supplier again.
 */
package com.hihonor.magichome.datastore.utils;

import java.util.function.Supplier;

/**
 * Computes the value once on first access, using double-checked locking.
 */
public class LazyImpl<T> implements Lazy<T> {
    public static final Object UNINITIALIZED = new Object();

    /**
     * Starts as the shared sentinel rather than null, so a supplier that returns null is still
     * cached and not run a second time.
     */
    public volatile Object value = UNINITIALIZED;

    public final Object lock = new Object();

    public Supplier<T> initializer;

    public LazyImpl(Supplier<T> initializer) {
        this.initializer = initializer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object value = this.value;
        if (value == UNINITIALIZED) {
            synchronized (lock) {
                if (this.value == UNINITIALIZED) {
                    this.value = initializer.get();
                    this.initializer = null;
                }
            }
        }
        return (T) this.value;
    }
}
