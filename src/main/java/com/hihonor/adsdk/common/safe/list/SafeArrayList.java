/*
 * Wraps the mutating and indexed ArrayList operations in range checks and exception handling. A
 * bad index, an empty argument collection or a thrown Exception is logged through Logger2 and
 * turned into a neutral result (false, null, the given default, or no change) instead of reaching
 * the caller. Index checks run first against the current size, then the ArrayList method runs
 * inside a try block. get is routed through getOrDefault, so both share one bounds rule. Null
 * elements are accepted here; StrictArrayList builds on these guards to refuse them.
 */
package com.hihonor.adsdk.common.safe.list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.CollectionUtils2;

import java.util.ArrayList;
import java.util.Collection;

/**
 * SafeArrayList,before every operation, check whether it is empty or Index overnumber.
 */
public class SafeArrayList<E> extends ArrayList<E> {
    private static final String TAG = "SafeArrayList";

    public SafeArrayList() {
        super();
    }

    public SafeArrayList(@NonNull Collection<? extends E> collection) {
        super(collection);
    }

    /**
     * It is used to create an ArrayList object with the specified initial capacity.
     *
     * @param initialCapacity Initial capacity
     */
    public SafeArrayList(int initialCapacity) {
        // 防止出现初始化容量负数的异常
        super(Math.max(initialCapacity, 0));
    }

    /**
     * Any Exception thrown while appending is logged and reported as false, so callers must check
     * the result; Errors are not caught.
     */
    @Override
    public boolean add(E object) {
        try {
            return super.add(object);
        } catch (Exception e) {
            Logger2.error(TAG, "add single element error. " + e.getMessage());
            return false;
        }
    }

    @Override
    public void add(int index, E object) {
        int size = size();
        // Insertion allows index == size (append at the end), so only a negative index or one
        // above size is refused; e.g. with size 3, indexes 0..3 insert, while 4 logs a warning and
        // leaves the list unchanged.
        if (index > size || index < 0) {
            Logger2.warn(
                    TAG,
                    "add single element for index fail."
                            + "Cause by index out of range index = "
                            + index
                            + ", size = "
                            + size);
            return;
        }
        try {
            super.add(index, object);
        } catch (Exception e) {
            Logger2.error(TAG, "add single element for index error. " + e.getMessage());
        }
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends E> collection) {
        // An empty argument returns false with a warning before delegating; ArrayList alone would
        // also return false for an empty collection, but without the log entry.
        if (CollectionUtils2.isEmpty(collection)) {
            Logger2.warn(TAG, "add all Collection fail.Cause by add Collection is null.");
            return false;
        }
        try {
            return super.addAll(collection);
        } catch (Exception e) {
            Logger2.error(TAG, "add all Collection error. " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends E> collection) {
        if (CollectionUtils2.isEmpty(collection)) {
            Logger2.warn(TAG, "add all Collection for index fail.Cause by add Collection is null.");
            return false;
        }
        // Same insertion range as add(int, E): 0 through size inclusive. A refused index returns
        // false and leaves the list untouched.
        int size = size();
        if (index > size || index < 0) {
            Logger2.warn(
                    TAG,
                    "add all Collection for index fail.Cause by add index out of bounds. "
                            + "index = "
                            + index
                            + ", size = "
                            + size);
            return false;
        }
        try {
            return super.addAll(index, collection);
        } catch (Exception e) {
            Logger2.error(TAG, "add all Collection for index error. " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean remove(@Nullable Object o) {
        try {
            return super.remove(o);
        } catch (Exception e) {
            Logger2.error(TAG, "remove object error. " + e.getMessage());
            return false;
        }
    }

    @Override
    public E remove(int index) {
        int size = size();
        // Removal needs an existing element, so index must be below size. Out of range returns
        // null, the same value a removed null element produces, so null alone does not show
        // whether anything was removed.
        if (index >= size || index < 0) {
            Logger2.info(TAG,
                    "remove index element fail,cause by index out of bounds."
                            + "index = " + index + ", size = " + size);
            return null;
        }
        E object = null;
        try {
            object = super.remove(index);
        } catch (Exception e) {
            Logger2.error(TAG, "remove index element error. " + e.getMessage());
        }
        return object;
    }

    @Override
    public E get(int index) {
        // A bad index returns null instead of throwing, which cannot be told apart from a stored
        // null element.
        return getOrDefault(index, null);
    }

    /**
     * Obtains the index element of the list. If the value of index is greater than the value of size,
     * defaultValue is returned.
     *
     * @param index Indicates the index.
     * @param defaultValue Indicates the default value.
     *
     * @return the element at the specified position in this list
     */
    public E getOrDefault(int index, E defaultValue) {
        int size = size();
        // Valid range is 0 to size - 1; e.g. with size 2, index 2 or -1 yields defaultValue and
        // logs at info level.
        if (index >= size || index < 0) {
            Logger2.info(TAG, "get list element fail,"
                    + " cause by index > size ,index = " + index + ", size = " + size);
            return defaultValue;
        }
        try {
            return super.get(index);
        } catch (Exception e) {
            Logger2.error(TAG, "get list element error." + e.getMessage());
            return defaultValue;
        }
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> collection) {
        // An empty argument returns false without scanning; otherwise the result tells whether at
        // least one matching element was removed.
        if (CollectionUtils2.isEmpty(collection)) {
            Logger2.warn(TAG, "remove all Collection fail.Cause by add Collection is null.");
            return false;
        }
        try {
            return super.removeAll(collection);
        } catch (Exception e) {
            Logger2.error(TAG, "remove all Collection error." + "Cause by " + e.getMessage());
            return false;
        }
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        // Three checks run in order: negatives, then bounds against the current size, then
        // reversed ranges. Because fromIndex must be below size, an empty range at the end such as
        // (3, 3) on a list of size 3 is refused even though it would remove nothing.
        if (fromIndex < 0 || toIndex < 0) {
            Logger2.warn(TAG,
                    "don't remove range cause by fromIndex or toIndex < 0. "
                            + "fromIndex = " + fromIndex + ", toIndex = " + toIndex);
            return;
        }
        if (fromIndex >= size() || toIndex > size()) {
            Logger2.warn(TAG,
                    "don't remove range cause by fromIndex or toIndex > size. "
                            + "fromIndex = " + fromIndex + ", toIndex = " + toIndex);
            return;
        }
        // An equal pair below size, e.g. (1, 1), passes and removes nothing; only toIndex <
        // fromIndex is refused here.
        if (toIndex < fromIndex) {
            Logger2.warn(TAG,
                    "don't remove range cause by toIndex < fromIndex. "
                            + "fromIndex = " + fromIndex + ", toIndex = " + toIndex);
            return;
        }
        try {
            super.removeRange(fromIndex, toIndex);
        } catch (Exception e) {
            Logger2.error(TAG, "remove range error. " + e.getMessage());
        }
    }

    @Override
    public E set(int index, E object) {
        int size = size();
        // set replaces an existing slot, so the bound is index < size as in get and remove; a
        // refused or failed set returns null, which also matches an overwritten null element.
        if (index >= size || index < 0) {
            Logger2.info(TAG,
                    "set list element fail, cause by index > size ,index = "
                            + index + ", size = " + size);
            return null;
        }
        try {
            return super.set(index, object);
        } catch (Exception e) {
            Logger2.error(TAG, "set list element error, cause by " + e.getMessage());
            return null;
        }
    }
}
