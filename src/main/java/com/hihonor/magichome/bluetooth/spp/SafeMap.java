/*
 * HashMap guarded by a non-fair read-write lock: get and forEach share the read lock, while put,
 * remove and clear take the write lock. Each lock is released in a finally block.
 */
package com.hihonor.magichome.bluetooth.spp;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.BiConsumer;

public class SafeMap<K, T> {
    private final HashMap<K, T> mMap = new HashMap<>();
    private final ReentrantReadWriteLock mReentrantReadWriteLock = new ReentrantReadWriteLock(false);
    private final ReentrantReadWriteLock.ReadLock mReadLock = mReentrantReadWriteLock.readLock();
    private final ReentrantReadWriteLock.WriteLock mWriteLock = mReentrantReadWriteLock.writeLock();

    public void clear() {
        mWriteLock.lock();
        try {
            mMap.clear();
        } finally {
            mWriteLock.unlock();
        }
    }

    /**
     * The action runs while the read lock is held, so it must not call put, remove or clear on
     * this map. A read lock cannot be upgraded, and the thread would block.
     */
    public void forEach(BiConsumer<K, T> action) {
        mReadLock.lock();
        try {
            mMap.forEach(action);
        } finally {
            mReadLock.unlock();
        }
    }

    public T get(K mac) {
        mReadLock.lock();
        try {
            return mMap.get(mac);
        } finally {
            mReadLock.unlock();
        }
    }

    public void put(K mac, T aliveComponent) {
        mWriteLock.lock();
        try {
            mMap.put(mac, aliveComponent);
        } finally {
            mWriteLock.unlock();
        }
    }

    public T remove(K mac) {
        mWriteLock.lock();
        try {
            return mMap.remove(mac);
        } finally {
            mWriteLock.unlock();
        }
    }
}
