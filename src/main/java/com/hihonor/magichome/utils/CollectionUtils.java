/*
 * Helpers that treat null collections and null arguments as empty when checking, comparing and
 * building collections.
 */
package com.hihonor.magichome.utils;

import android.util.Pair;

import androidx.annotation.Nullable;

import java.security.InvalidParameterException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

    public static <T> boolean isEmpty(Collection<T> list) {
        return list == null || list.isEmpty();
    }

    public static <T> boolean isNotEmpty(Collection<T> list) {
        return !isEmpty(list);
    }

    /**
     * The same reference, including both null, counts as equal. Otherwise sizes must match, and
     * elements are compared pairwise in order with equals, so [a,b] and [b,a] differ.
     */
    public static <T> boolean areListsEqual(@Nullable List<T> list1, @Nullable List<T> list2) {
        if (list1 == list2) {
            return true;
        }
        if (list1 == null || list2 == null) {
            return false;
        }
        if (list1.size() != list2.size()) {
            return false;
        }
        for (int i = 0; i < list1.size(); i++) {
            T item1 = list1.get(i);
            T item2 = list2.get(i);
            if (!item2.equals(item1)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a HashMap, so pair order is not kept and a later pair with the same key replaces the
     * earlier value; null or no pairs give an immutable empty map.
     */
    @SafeVarargs
    public static <K, V> Map<K, V> mapOfPairs(@Nullable Pair<K, V> ...pairs) {
        if (pairs == null || pairs.length == 0) {
            return Collections.emptyMap();
        }
        Map<K, V> map = new HashMap<>(pairs.length);
        for (Pair<K, V> pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    /**
     * Arguments alternate key and value: ("k1","v1","k2","v2") gives {k1=v1, k2=v2} in argument
     * order via LinkedHashMap. An odd count throws InvalidParameterException, and a repeated key
     * keeps its first position but takes the last value.
     */
    public static Map<String, String> mapOfStrings(@Nullable String ...strings) {
        if (strings == null || strings.length == 0) {
            return Collections.emptyMap();
        }
        if (strings.length % 2 != 0) {
            throw new InvalidParameterException();
        }
        final int pairCount = strings.length / 2;
        Map<String, String> map = new LinkedHashMap<>(pairCount);
        for (int i = 0; i < pairCount; i++) {
            String key = strings[i * 2];
            String value = strings[i * 2 + 1];
            map.put(key, value);
        }
        return map;
    }
}
