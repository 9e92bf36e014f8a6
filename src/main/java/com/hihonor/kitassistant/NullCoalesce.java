/*
 * Returns value if non-null, else defaultObj, which then must be non-null or NullPointerException
 * is thrown.
 */
package com.hihonor.kitassistant;

import java.util.Objects;

public final class NullCoalesce {
    public static Object firstNonNull(Object value, Object defaultObj) {
        return value != null ? value : Objects.requireNonNull(defaultObj, "defaultObj");
    }
}
