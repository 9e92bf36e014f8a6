/*
 * Applies the guard-then-delegate pattern of SafeArrayList to a CopyOnWriteArrayList. Index and
 * emptiness checks run first, then the inherited operation runs in a try block, and any rejection
 * or Exception is logged and mapped to false, null, 0, a default value or no change. Because size
 * is read before the inherited call, another thread can change the list in between, and the try
 * blocks then catch the index exception the check was meant to avoid. addAllAbsent works on a
 * private copy of its input, so the caller's collection is not altered.
 */
package com.hihonor.adsdk.common.safe.list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.CollectionUtils2;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SafeCopyOnWriteList
 */
public class SafeCopyOnWriteArrayList<E> extends CopyOnWriteArrayList<E> {
    private static final String TAG = "SafeCopyOnWriteArrayList";

    public SafeCopyOnWriteArrayList() {
        super();
    }

    public SafeCopyOnWriteArrayList(@NonNull Collection<? extends E> c) {
        // A null source yields an empty list instead of the exception CopyOnWriteArrayList raises
        // for null.
        super(c == null ? new CopyOnWriteArrayList<>() : c);
    }

    public SafeCopyOnWriteArrayList(@NonNull E[] toCopyIn) {
        super(toCopyIn);
    }

    @Override
    public int addAllAbsent(@NonNull Collection<? extends E> newCollection) {
        // Returns the number of elements actually appended; 0 covers an empty input, a caught
        // exception, and the case where every element is already present.
        if (CollectionUtils2.isEmpty(newCollection)) {
            Logger2.warn(TAG, "CopyOnWrite addAllAbsent collection fail.Cause by collection is null.");
            return 0;
        }
        try {
            // The input is copied first so that CollectionUtils2.removeNullElements works on the
            // copy and never modifies the caller's collection; only the copy is passed on.
            CopyOnWriteArrayList<E> copyOnWriteList = new CopyOnWriteArrayList<>(newCollection);
            CollectionUtils2.removeNullElements(copyOnWriteList);
            return super.addAllAbsent(copyOnWriteList);
        } catch (Exception e) {
            Logger2.error(TAG, "CopyOnWrite addAllAbsent collection error. " + e.getMessage());
        }
        return 0;
    }

    @Override
    public boolean addIfAbsent(E obj) {
        try {
            // CopyOnWriteArrayList performs the presence check and the append as one step, so this
            // wrapper only adds logging and a false result on an Exception.
            return super.addIfAbsent(obj);
        } catch (Exception e) {
            Logger2.error(TAG, "CopyOnWrite addIfAbsent single element error. " + e.getMessage());
        }
        return false;
    }

    @Override
    public boolean add(E object) {
        try {
            return super.add(object);
        } catch (Exception e) {
            Logger2.error(TAG, "CopyOnWrite add single element error. " + "Cause by " + e.getMessage());
            return false;
        }
    }

    @Override
    public void add(int index, E object) {
        int size = size();
        // Accepts 0 through size inclusive; e.g. with size 3, index 4 logs a warning and nothing
        // is inserted.
        if (index > size || index < 0) {
            Logger2.warn(TAG, "CopyOnWrite add single element for index fail."
                    + "Cause by index out of range index = " + index + ", size = " + size);
            return;
        }
        try {
            super.add(index, object);
        } catch (Exception e) {
            // The index status may change due to thread security issues, and an exception is thrown.
            Logger2.error(TAG, "CopyOnWrite add single element for index error. "
                    + "Cause by " + e.getMessage());
        }
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends E> comp) {
        if (CollectionUtils2.isEmpty(comp)) {
            Logger2.warn(TAG, "CopyOnWrite add all Collection fail.Cause by add Collection is null.");
            return false;
        }
        try {
            return super.addAll(comp);
        } catch (Exception e) {
            Logger2.error(TAG, "CopyOnWrite addAll collection error. " + "Cause by " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends E> comp) {
        // Emptiness is checked before the index, so an empty collection with a bad index logs only
        // the empty-collection warning.
        if (CollectionUtils2.isEmpty(comp)) {
            Logger2.warn(TAG,
                    "CopyOnWrite add all Collection for index fail.Cause by add Collection is null.");
            return false;
        }
        int size = size();
        if (index > size || index < 0) {
            Logger2.warn(TAG,
                    "CopyOnWrite add all Collection for index fail.Cause by index out of range "
                            + "index = " + index + ", size = " + size);
            return false;
        }
        try {
            return super.addAll(index, comp);
        } catch (Exception e) {
            Logger2.error(TAG,
                    "CopyOnWrite add all Collection for index error.Cause by " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean remove(@Nullable Object o) {
        try {
            return super.remove(o);
        } catch (Exception e) {
            Logger2.error(TAG, "CopyOnWrite remove object error. " + e.getMessage());
            return false;
        }
    }

    @Override
    public E remove(int index) {
        int size = size();
        // Index must name an existing element; a null return covers an out-of-range index, a
        // concurrent shrink and a removed null element alike.
        if (index >= size || index < 0) {
            Logger2.warn(TAG,
                    "CopyOnWrite remove index obj fail.Cause by index >= size or index < 0. "
                            + "index = " + index + ", size = " + size);
            return null;
        }
        try {
            return super.remove(index);
        } catch (Exception e) {
            // The index status may change due to thread security issues, and an exception is thrown.
            Logger2.error(TAG, "CopyOnWrite remove index obj error. " + e.getMessage());
            return null;
        }
    }

    @Override
    public E get(int index) {
        // Routed through getOrDefault so a bad index returns null instead of throwing.
        return getOrDefault(index, null);
    }

    /**
     * 获取集合中的指定下标元素。当下标超过或者小于集合长度时，返回默认值。
     * get the specified subscript element in the collection. When the subscript exceeds or is less
     * than the length of the collection, return the default value.
     *
     * @param index        下标数字
     * @param defaultValue 当下标超过或者低于长度时，返回的默认值
     * @return 最终获取到的元素
     */
    public E getOrDefault(int index, E defaultValue) {
        int size = size();
        // E.g. with size 2, indexes 0 and 1 read normally, while 2 or -1 return defaultValue; the
        // catch covers a list shrunk by another thread after size was read.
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
    public boolean removeAll(@NonNull Collection<?> comp) {
        // Empty input returns false without touching the backing array; otherwise the result tells
        // whether anything was removed.
        if (CollectionUtils2.isEmpty(comp)) {
            Logger2.warn(TAG,
                    "CopyOnWrite remove all collection fail.Cause by collection is null.");
            return false;
        }
        try {
            return super.removeAll(comp);
        } catch (Exception e) {
            Logger2.error(TAG, "CopyOnWrite remove all collection error. " + e.getMessage());
            return false;
        }
    }

    @Override
    public E set(int index, E object) {
        int size = size();
        // Same 0 to size - 1 range as getOrDefault; a refused or failed set returns null and
        // leaves the slot as it was.
        if (index >= size || index < 0) {
            Logger2.info(TAG,
                    "CopyOnWrite set list element fail, cause by index > size or index < 0 ,index = "
                            + index + ", size = " + size);
            return null;
        }
        try {
            return super.set(index, object);
        } catch (Exception e) {
            Logger2.error(TAG, "CopyOnWrite set list element error, cause by " + e.getMessage());
            return null;
        }
    }
}
