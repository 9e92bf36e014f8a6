/*
 * Builds a value lazily on the first get and retries on later gets until the builder returns true,
 * after which get reads the stored reference without taking the lock.
 */
package com.hihonor.comp.common.lib.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class ValueHolder<T> {

    private final AtomicBoolean isBuildSucceed = new AtomicBoolean(false);
    private final ValueBuilder<T> valueBuilder;
    private final AtomicReference<T> reference = new AtomicReference<>(null);

    public ValueHolder(@NonNull ValueBuilder<T> builder) {
        this(null, builder);
    }

    public ValueHolder(T value, @NonNull ValueBuilder<T> builder) {
        valueBuilder = Objects.requireNonNull(builder, "value builder can't be null");
        reference.set(value);
    }

    /**
     * The flag is rechecked under the lock so threads that queued behind a successful build skip
     * the builder.
     */
    private synchronized void build() {
        if (isBuildSucceed.get()) {
            return;
        }
        isBuildSucceed.set(valueBuilder.build(reference));
    }

    @Nullable
    public T get() {
        if (isBuildSucceed.get()) {
            return reference.get();
        }
        // After a failed build the flag stays false so the next get retries, and whatever the
        // constructor or builder stored, possibly null, is returned.
        build();
        return reference.get();
    }

    public boolean isValueBuilt() {
        return isBuildSucceed.get();
    }


    @FunctionalInterface
    public interface ValueBuilder<T> {

        boolean build(@NonNull AtomicReference<T> value);

    }

}
