package com.dorbebex.kidswatch.app.common.util;

import java.util.Collection;
import java.util.List;

/**
 * Null- and bounds-safe reads of lists and arrays.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int getSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * The element at index, or null when the list is null or the index is out of range.
     */
    public static <T> T getElement(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /**
     * The element at index, or null when the array is null or the index is out of range.
     */
    public static <T> T getElement(T[] array, int index) {
        if (array == null || index < 0 || index >= array.length) {
            return null;
        }
        return array[index];
    }

    /**
     * Index of the first element equal to value; 0 (the first entry) when there is none, so a
     * picker opened on an unknown value starts at its top.
     */
    public static <T> int getIndexByValue(T[] array, T value) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (array[i] == null ? value == null : array[i].equals(value)) {
                    return i;
                }
            }
        }
        return 0;
    }
}
