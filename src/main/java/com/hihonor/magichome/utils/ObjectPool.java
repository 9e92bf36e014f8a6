/*
 * Keeps reusable elements in a concurrent queue. acquire takes one from the queue, or creates a
 * new one when it is empty. release resets an element and queues it again.
 */
package com.hihonor.magichome.utils;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class ObjectPool<T extends IElement>
{
    public final ConcurrentLinkedQueue<T> pool = new ConcurrentLinkedQueue<>();

    public ObjectPool(int initSize) {
        prefill(initSize);
    }

    public final void prefill(int initSize) {
        for (int i = 0; i < initSize; i++) {
            T n = createElement();
            n.enabled = true;
            pool.add(n);
        }
    }

    public abstract T createElement();
    public abstract void resetElement(T element);

    public void release(T e) {
        // Only elements whose enabled flag is set return to the pool. prefill sets the flag,
        // acquire does not.
        if (!e.enabled) {
            return;
        }
        resetElement(e);
        pool.add(e);
    }

    public T acquire() {
        T elem = pool.poll();
        if (elem == null) {
            elem = createElement();
        }
        return elem;
    }
}
