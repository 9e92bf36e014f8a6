package com.hihonor.kitassistant;

import java.util.function.Supplier;

/**
 * Null fallbacks
 */
public final class NullableSupplierUtil {
    private NullableSupplierUtil() {
    }

    /**
     * The value, or what the supplier gives when the value is null
     *
     * @param value the value
     * @param other the fallback supplier, called only for a null value
     * @param <T> the type
     * @return the value or the fallback
     */
    public static <T> T orElseGet(T value, Supplier<? extends T> other) {
        return value != null ? value : other.get();
    }
}
