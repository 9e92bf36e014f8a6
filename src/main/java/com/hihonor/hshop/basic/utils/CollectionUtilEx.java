/*
 * Null-or-empty checks for collections, maps and object arrays, where null always counts as empty,
 * so callers can skip their own null check. Every alias below leads into one of the three isEmpty
 * overloads, so changing one of those changes the aliases that use it.
 */
package com.hihonor.hshop.basic.utils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 集合判空工具类
 */
public class CollectionUtilEx {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Only the outer array is checked: new Object[]{null} has length 1 and so is not empty.
     */
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean isArrayEmpty(Object[] array) {
        return isEmpty(array);
    }

    public static boolean isEmptyArray(Object[] array) {
        return isEmpty(array);
    }

    public static boolean isArrayNotEmpty(Object[] array) {
        return isNotEmpty(array);
    }

    public static boolean isNotEmptyArray(Object[] array) {
        return isNotEmpty(array);
    }

    public static boolean isNotEmptyCollection(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    /**
     * A List is a Collection, so this resolves to isNotEmpty(Collection).
     */
    public static boolean isNotEmptyList(List<?> list) {
        return isNotEmpty(list);
    }

    public static boolean isNotEmptyMap(Map<?, ?> map) {
        return isNotEmpty(map);
    }
}
