/*
 * Keeps reusable items in a concurrent queue that is filled at construction. acquire takes an item
 * from the queue, or creates one when the queue is empty. release clears and requeues only items
 * the pool made itself.
 */
package com.hihonor.magichomecore.utils.log

import java.util.concurrent.ConcurrentLinkedQueue

abstract class ObjectPool<T : IElement>(size: Int) {
    val pool: ConcurrentLinkedQueue<T> = ConcurrentLinkedQueue()

    /**
     * Runs inside the superclass constructor, so a subclass create() runs before that subclass's
     * own fields are initialized.
     */
    init {
        fill(size)
    }

    abstract fun create(): T

    fun acquire(): T {
        val res = pool.poll()
        if (res != null) {
            return res
        }
        // Items built here keep isCache false, so release discards them and the queue never grows
        // past its filled size.
        return create()
    }

    fun fill(size: Int) {
        for (i in 0..<size) {
            val t = create()
            t.isCache = true
            pool.add(t)
        }
    }

    abstract fun reset(data: T)

    // Only instances created by the pool itself are reset and put back.
    fun release(t: T) {
        if (!t.isCache) {
            return
        }
        reset(t)
        pool.add(t)
    }
}
