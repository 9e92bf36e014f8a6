/*
 * Null-tolerant emptiness checks for lists: null counts as empty, so isNotEmpty always returns the
 * opposite of isEmpty.
 */
package com.hihonor.magichome.msgcenter.helper;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * description CollectionUtil
 */
public class CollectionUtil {
    public static <T> boolean isEmpty(@Nullable List<T> list) {
        return list == null || list.isEmpty();
    }

    public static <T> boolean isNotEmpty(@Nullable List<T> list) {
        return list != null && !list.isEmpty();
    }
}
