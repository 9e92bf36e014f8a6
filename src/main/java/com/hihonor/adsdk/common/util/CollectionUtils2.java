/*
 * Null-tolerant list and collection helpers. Reads return null or zero instead of throwing on
 * null, empty or out-of-range input, and copies drop null elements. size and isEmpty underpin the
 * other checks, and failures in mutating calls are logged through Logger2 rather than thrown.
 */
package com.hihonor.adsdk.common.util;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.common.log.Logger2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * list encapsulation class
 *
 */
public class CollectionUtils2 {

    private static final String TAG = "CollectionUtils";

    @Nullable
    public static <T> T getFirst(List<? extends T> list) {
        if (isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    @Nullable
    public static <T> T getElement(List<? extends T> list, @IntRange(from = 0) int index) {
        if (index < 0) {
            return null;
        }

        // size(list) is 0 for a null list, so this check also covers null. For example, a
        // three-element list with index 3 yields null.
        if (index < size(list)) {
            return list.get(index);
        }

        return null;
    }

    @Nullable
    public static <T> T getLast(List<? extends T> list) {
        // A null list gives size 0 and so returns null, the same as an empty list.
        int size = size(list);
        return size == 0 ? null : list.get(size - 1);
    }

    public static void reverse(List<?> list) {
        // Lists that do not support set, such as unmodifiable ones, can throw here; the error is
        // logged and the list is left unchanged.
        try {
            Collections.reverse(list);
        } catch (UnsupportedOperationException ex) {
            Logger2.e(TAG, "reverse list error. " + ex.getMessage());
        }
    }

    public static <T> boolean add(List<T> list, T element) {
        if (list == null) {
            return false;
        }
        return list.add(element);
    }

    public static <T> Collection<T> copyWithoutNulls(@NonNull Collection<T> collection) {
        if (isEmpty(collection)) {
            Logger2.w(TAG, "collection is empty.");
            return new ArrayList<>(0);
        }

        // Copying first leaves the caller's collection untouched, and null elements are removed
        // only from the new ArrayList.
        Collection<T> result = new ArrayList<T>(collection);
        removeNullElements(result);

        return result;
    }

    public static <T> Collection<T> toList(@NonNull T[] array) {
        if (array == null || array.length == 0) {
            Logger2.w(TAG, "array is null.");
            return new ArrayList<>(0);
        }

        Collection<T> result = new ArrayList<T>(array.length);

        for (T element : array) {
            if (element == null) {
                // Null elements are skipped, so the result may be shorter than the array.
                Logger2.i(TAG, "array element is null.");
            } else {
                result.add(element);
            }
        }

        return result;
    }

    public static <T> void forEach(Iterable<T> collection, Action2<? super T> action) {
        if (collection == null || action == null) {
            Logger2.i(TAG, "collection or action is null");
            return;
        }
        for (T e : collection) {
            action.accept(e);
        }
    }

    public static void removeNullElements(@NonNull Collection<?> collection) {
        try {
            Logger2.d(TAG, "removeNullElement");
            // Removal goes through the iterator to avoid ConcurrentModificationException. Any
            // exception, for example from a list without remove support, is logged, and removals
            // made before it stay in place.
            for (Iterator<?> iterator = collection.iterator(); iterator.hasNext(); ) {
                if (iterator.next() == null) {
                    iterator.remove();
                }
            }
        } catch (Exception ex) {
            Logger2.e(TAG, "remove null element error. " + ex.getMessage());
        }
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

}
