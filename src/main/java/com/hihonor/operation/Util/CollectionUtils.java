package com.hihonor.operation.Util;

import java.util.Collection;

/**
 * Tool Collection
 */
public class CollectionUtils {
    /**
     * Return true when the collection is null or empty.
     *
     * @param collection to be judge collection
     * @param <T>        T parameter
     * @return true:is empty or null,false:not is empty and null
     */
    public static <T> boolean isEmpty(Collection<T> collection) {
        // Null and an empty collection both count as empty, so callers need no separate null
        // check.
        return collection == null || collection.isEmpty();
    }
}
