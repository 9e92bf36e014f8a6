package com.dorbebex.kidswatch.app.common.util;

import java.util.LinkedList;

/**
 * A queue that keeps at most its given number of elements: adding to a full one drops the
 * oldest.
 */
public class FixSizeLinkedList<T> extends LinkedList<T> {
    private final int mCapacity;

    public FixSizeLinkedList(int capacity) {
        mCapacity = capacity;
    }

    @Override
    public boolean add(T element) {
        if (size() >= mCapacity) {
            removeFirst();
        }
        return super.add(element);
    }
}
