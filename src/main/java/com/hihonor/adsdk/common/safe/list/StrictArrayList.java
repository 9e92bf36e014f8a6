/*
 * Adds a null-element rule on top of SafeArrayList. Single-element add and set refuse null with a
 * log entry, and collection inputs, including the constructor's, pass through
 * CollectionUtils2.copyWithoutNulls before reaching the parent. Each accepted call then goes to
 * the SafeArrayList override, which applies its own index checks and exception handling, so
 * indexed operations are bounds-checked in both classes. The remove overrides repeat the parent's
 * guards under this class's log tag.
 */
package com.hihonor.adsdk.common.safe.list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.CollectionUtils2;

import java.util.Collection;

/**
 * SafeArrayList that rejects null elements.
 */
public class StrictArrayList<E> extends SafeArrayList<E> {
    /**
     * Holds the same text as SafeArrayList's tag, so messages from both classes appear under one
     * tag.
     */
    private static final String TAG3 = "SafeArrayList";

    public StrictArrayList() {
        super();
    }

    public StrictArrayList(@NonNull Collection<? extends E> collection) {
        // Initial contents go through the same copyWithoutNulls filter that addAll applies.
        super(CollectionUtils2.copyWithoutNulls(collection));
    }

    /**
     * Use this method to create an ArrayList object with the specified initial capacity.
     *
     * @param initialCapacity Initial capacity
     */
    public StrictArrayList(int initialCapacity) {
        // A negative capacity such as -1 becomes 0 here, and the parent constructor clamps it
        // again.
        super(Math.max(initialCapacity, 0));
    }

    @Override
    public boolean add(E object) {
        // Null is refused with false before the parent runs, so the parent's append only ever
        // receives non-null elements.
        if (object == null) {
            Logger2.warn(TAG3, "add single element fail.Cause by add element is null.");
            return false;
        }
        return super.add(object);
    }

    @Override
    public void add(int index, E object) {
        // Null is checked before the index, so add(99, null) on a short list logs the null
        // warning, not the range warning.
        if (object == null) {
            Logger2.warn(TAG3, "add single element for index fail.Cause by add element is null.");
            return;
        }
        super.add(index, object);
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends E> collection) {
        // The emptiness check runs on the caller's collection before filtering; the filtered copy
        // then meets SafeArrayList's own emptiness check.
        if (CollectionUtils2.isEmpty(collection)) {
            Logger2.warn(TAG3, "add all Collection fail.Cause by add Collection is null.");
            return false;
        }
        return super.addAll(CollectionUtils2.copyWithoutNulls(collection));
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends E> collection) {
        if (CollectionUtils2.isEmpty(collection)) {
            Logger2.warn(TAG3, "add all Collection for index fail.Cause by add Collection is null.");
            return false;
        }
        // Index validity is left to SafeArrayList.addAll(int, Collection), which receives the
        // filtered copy.
        return super.addAll(index, CollectionUtils2.copyWithoutNulls(collection));
    }

    @Override
    public boolean remove(@Nullable Object o) {
        try {
            return super.remove(o);
        } catch (Exception e) {
            Logger2.error(TAG3, "remove object error. " + e.getMessage());
            return false;
        }
    }

    @Override
    public E remove(int index) {
        int size = size();
        // Checked here and again in SafeArrayList.remove(int); an out-of-range index returns null.
        if (index >= size || index < 0) {
            Logger2.info(TAG3,
                    "remove index element fail,cause by index out of bounds."
                            + "index = " + index + ", size = " + size);
            return null;
        }
        E object = null;
        try {
            object = super.remove(index);
        } catch (Exception e) {
            Logger2.error(TAG3, "remove index element error. " + e.getMessage());
        }
        return object;
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> comp) {
        if (CollectionUtils2.isEmpty(comp)) {
            Logger2.warn(TAG3, "remove all Collection fail.Cause by add Collection is null.");
            return false;
        }
        try {
            return super.removeAll(comp);
        } catch (Exception e) {
            Logger2.error(TAG3, "remove all Collection error." + "Cause by " + e.getMessage());
            return false;
        }
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        if (fromIndex < 0 || toIndex < 0) {
            Logger2.warn(TAG3,
                    "don't remove range cause by fromIndex or toIndex < 0. "
                            + "fromIndex = " + fromIndex + ", toIndex = " + toIndex);
            return;
        }
        // E.g. (0, size) clears the whole list, while (size, size) is refused by the fromIndex
        // check.
        if (fromIndex >= size() || toIndex > size()) {
            Logger2.warn(TAG3,
                    "don't remove range cause by fromIndex or toIndex > size. "
                            + "fromIndex = " + fromIndex + ", toIndex = " + toIndex);
            return;
        }
        if (toIndex < fromIndex) {
            Logger2.warn(TAG3,
                    "don't remove range cause by toIndex < fromIndex. "
                            + "fromIndex = " + fromIndex + ", toIndex = " + toIndex);
            return;
        }
        try {
            super.removeRange(fromIndex, toIndex);
        } catch (Exception e) {
            Logger2.error(TAG3, "remove range error. " + e.getMessage());
        }
    }

    @Override
    public E set(int index, E object) {
        // Null is refused first and returns null, just as a bad index does, so callers cannot tell
        // the two rejections apart from the result.
        if (object == null) {
            Logger2.info(TAG3, "set list element fail, cause by element is null");
            return null;
        }
        int size = size();
        if (index >= size || index < 0) {
            Logger2.info(TAG3,
                    "set list element fail, cause by index > size ,index = " + index + ", size = " + size);
            return null;
        }
        try {
            return super.set(index, object);
        } catch (Exception e) {
            Logger2.error(TAG3, "set list element error, cause by " + e.getMessage());
            return null;
        }
    }
}
