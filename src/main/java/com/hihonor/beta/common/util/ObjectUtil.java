package com.hihonor.beta.common.util;

import java.util.Collection;
import java.util.Map;

/**
 * Emptiness check across the kinds of values the beta pages hold.
 */
public final class ObjectUtil {
    private ObjectUtil() {
    }

    /** True for null, empty text, an empty collection, map or array. */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        if (object.getClass().isArray()) {
            return java.lang.reflect.Array.getLength(object) == 0;
        }
        return false;
    }
}
