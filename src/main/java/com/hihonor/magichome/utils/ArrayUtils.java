/*
 * Null-tolerant helpers for lists and arrays that treat null the same as empty, so callers can
 * skip their own null checks.
 */
package com.hihonor.magichome.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ArrayUtils {
    /**
     * Returns null for a null or empty list, or for an index outside 0..size-1. For example, index
     * 3 on a 3-item list gives null.
     */
    public static <T> T getItemAt(List<T> sourceList, int index) {
        if (isEmptyCollection(sourceList) || index < 0 || index >= sourceList.size()) {
            return null;
        }
        return sourceList.get(index);
    }

    /**
     * Always returns a new list, holding the non-null items in order, or empty for null input.
     */
    public static <T> List<T> copyNonNull(List<T> sourceList) {
        List<T> list = new ArrayList<>();
        if (isEmptyCollection(sourceList)) {
            return list;
        }

        for (T item : sourceList) {
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    public static <T> boolean isEmptyCollection(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyIntArray(int[] intArray) {
        return intArray == null || intArray.length == 0;
    }

    public static <T> boolean isEmptyArray(T[] arr) {
        return arr == null || arr.length == 0;
    }

    public static <T> boolean isNotEmptyList(List<T> list) {
        return !isEmptyCollection(list);
    }

    public static <T> boolean isNotEmptyArray(T[] arr) {
        return arr != null && arr.length > 0;
    }

    /**
     * Returns -1, not 0, for a null or empty collection.
     */
    public static <T> int sizeOf(Collection<T> collection) {
        if (!isEmptyCollection(collection)) {
            return collection.size();
        }
        return -1;
    }
}
