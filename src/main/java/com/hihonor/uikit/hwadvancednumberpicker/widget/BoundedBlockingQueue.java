/*
 * Extends LinkedBlockingQueue so that offer quietly discards new elements once five are already
 * queued.
 */
package com.hihonor.uikit.hwadvancednumberpicker.widget;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;

class BoundedBlockingQueue<E> extends LinkedBlockingQueue<E> {

    private static final int maxSize = 5;

    public BoundedBlockingQueue() {
    }

    @Override
    public boolean offer(@NonNull E e) {
        if (size() < maxSize) {
            return super.offer(e);
        }
        // Reports success even when the element was discarded, so callers cannot tell that it was
        // dropped.
        return true;
    }
}
