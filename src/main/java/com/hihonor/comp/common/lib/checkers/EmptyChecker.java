/*
 * Null-safe emptiness tests: each isEmpty treats null and a zero length or size alike as empty,
 * and each isNotEmpty is its exact negation, so callers need no separate null check. int arrays
 * have isEmpty but no isNotEmpty overload.
 */
package com.hihonor.comp.common.lib.checkers;

import java.util.Collection;
import java.util.Map;

/**
 * Null-or-empty checks for strings, arrays, collections and maps.
 */
public final class EmptyChecker {
    private EmptyChecker() {
    }

    /**
     * Only length is checked, so a string of spaces such as "  " counts as not empty.
     */
    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isEmpty(Collection<?> value) {
        return value == null || value.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> value) {
        return value == null || value.isEmpty();
    }

    public static boolean isEmpty(Object[] value) {
        return value == null || value.length == 0;
    }

    public static boolean isEmpty(byte[] value) {
        return value == null || value.length == 0;
    }

    public static boolean isEmpty(int[] value) {
        return value == null || value.length == 0;
    }

    public static boolean isNotEmpty(CharSequence value) {
        return !isEmpty(value);
    }

    public static boolean isNotEmpty(Collection<?> value) {
        return !isEmpty(value);
    }

    public static boolean isNotEmpty(Map<?, ?> value) {
        return !isEmpty(value);
    }

    public static boolean isNotEmpty(Object[] value) {
        return !isEmpty(value);
    }

    public static boolean isNotEmpty(byte[] value) {
        return !isEmpty(value);
    }
}
