/*
 * Refuses null elements on top of SafeCopyOnWriteArrayList: add, addIfAbsent and set return early
 * with a log entry when given null, and collection arguments pass through
 * CollectionUtils2.copyWithoutNulls first. Accepted calls continue into the parent's guarded
 * methods for index checks and exception handling, while removal and reading are inherited
 * unchanged.
 */
package com.hihonor.adsdk.common.safe.list;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.CollectionUtils2;

import java.util.Collection;

/**
 * SafeCopyOnWriteArrayList that rejects null elements.
 */
public class StrictCopyOnWriteArrayList<E> extends SafeCopyOnWriteArrayList<E> {

    /**
     * Same text as the parent's tag, so both classes log under one name.
     */
    private static final String TAG2 = "SafeCopyOnWriteArrayList";

    public StrictCopyOnWriteArrayList() {
        super();
    }

    public StrictCopyOnWriteArrayList(@NonNull Collection<? extends E> c) {
        super(CollectionUtils2.copyWithoutNulls(c));
    }

    public StrictCopyOnWriteArrayList(@NonNull E[] toCopyIn) {
        // The array becomes a list through CollectionUtils2.toList and goes to the collection
        // constructor, which replaces a null result with an empty list.
        super(CollectionUtils2.toList(toCopyIn));
    }

    @Override
    public boolean add(E object) {
        if (object == null) {
            Logger2.warn(TAG2, "CopyOnWrite add single element fail.Cause by add element is null.");
            return false;
        }
        return super.add(object);
    }

    @Override
    public void add(int index, E object) {
        // Null is tested before the index, so the parent's range check only runs for non-null
        // elements.
        if (object == null) {
            Logger2.warn(TAG2, "CopyOnWrite add single element for index fail.Cause by add element is null.");
            return;
        }
        super.add(index, object);
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends E> comp) {
        if (CollectionUtils2.isEmpty(comp)) {
            Logger2.warn(TAG2, "CopyOnWrite add all Collection fail.Cause by add Collection is null.");
            return false;
        }
        // Only the filtered copy reaches the parent, which applies its own emptiness check to it.
        return super.addAll(CollectionUtils2.copyWithoutNulls(comp));
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends E> comp) {
        if (CollectionUtils2.isEmpty(comp)) {
            Logger2.warn(TAG2, "CopyOnWrite add all Collection for index fail.Cause by add Collection is null.");
            return false;
        }
        return super.addAll(index, CollectionUtils2.copyWithoutNulls(comp));
    }

    @Override
    public boolean addIfAbsent(E obj) {
        // A null is refused before the parent's atomic check-and-append runs.
        if (obj == null) {
            Logger2.warn(TAG2, "CopyOnWrite addIfAbsent single element fail.Cause by add element is null.");
            return false;
        }
        return super.addIfAbsent(obj);
    }

    @Override
    public E set(int index, E object) {
        // Null is refused before the parent's bounds check; either rejection returns null.
        if (object == null) {
            Logger2.info(TAG2, "CopyOnWrite set list element fail, cause by element is null");
            return null;
        }
        return super.set(index, object);
    }
}
