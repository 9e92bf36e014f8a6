/*
 * Computes a value at most once, on first get, and shares it across threads.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import java.util.function.Supplier;

/**
 * Computes the value from the supplier on first access (double-checked locking) and caches it.
 */
public class LazyProvider<T> implements Provider2<T> {
    /**
     * This private sentinel marks "not computed yet", so a supplier result of null is cached too
     * and not recomputed.
     */
    private static final Object UNINITIALIZED = new Object();

    private final Object lock = new Object();
    private Supplier<T> supplier;
    /**
     * volatile lets the unlocked first check see a fully published value.
     */
    private volatile Object value = UNINITIALIZED;

    public LazyProvider(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    @Override
    public T get() {
        if (this.value == UNINITIALIZED) {
            synchronized (lock) {
                if (this.value == UNINITIALIZED) {
                    this.value = this.supplier.get();
                    // The supplier is dropped after its single use, so whatever it captures is no
                    // longer held.
                    this.supplier = null;
                }
            }
        }
        return (T) this.value;
    }
}
