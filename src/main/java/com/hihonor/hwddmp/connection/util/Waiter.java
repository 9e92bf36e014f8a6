/*
 * Lets one thread block until another reports completion or cancels the wait, optionally with a
 * timeout. await clears both flags under the lock and then waits on the condition. signal or
 * signalAll sets the completed flag, interrupt sets the interrupted flag, and each wakes the
 * waiter. Because await resets the flags on entry, a signal sent before await starts is lost, so
 * the signalling side must act after the waiter has begun waiting.
 */
package com.hihonor.hwddmp.connection.util;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 同步等待锁
 */
public class Waiter {
    private static final String TAG = "Waiter";

    public Waiter() {
        lock = new ReentrantLock();
        condition = lock.newCondition();
        isCompleted = false;
        isInterrupted = false;
    }

    private final ReentrantLock lock;
    private final Condition condition;

    private boolean isCompleted;
    private boolean isInterrupted;

    /**
     * 等待
     *
     * @param timeoutInMillis 超时时间（毫秒）
     * @return 超时或中断前是否已完成
     */
    public boolean await(long timeoutInMillis) {
        lock.lock();
        isCompleted = false;
        isInterrupted = false;
        long nanosecond = TimeUnit.MILLISECONDS.toNanos(timeoutInMillis);
        try {
            // Flags are re-checked after every wakeup, so spurious wakeups keep waiting. When both
            // flags are set, completion wins and true is returned.
            while (!isCompleted) {
                if (isInterrupted) {
                    return false;
                }

                if (nanosecond <= 0) {
                    return false;
                }

                // awaitNanos returns the time left, so repeated wakeups share one budget. A
                // timeout of zero or less returns false without waiting, and a thread interrupt
                // also ends the wait with false.
                nanosecond = condition.awaitNanos(nanosecond);
            }

            return true;
        } catch (InterruptedException e) {
            Utils.loge(TAG, "await: InterruptedException: " + e.getMessage());
            return false;
        } finally {
            lock.unlock();
        }
    }

    public boolean await() {
        lock.lock();
        isCompleted = false;
        isInterrupted = false;
        try {
            while (!isCompleted) {
                if (isInterrupted) {
                    return false;
                }

                condition.await();
            }

            return true;
        } catch (InterruptedException e) {
            Utils.loge(TAG, "await: InterruptedException: " + e.getMessage());
            return false;
        } finally {
            lock.unlock();
        }
    }

    public void interrupt() {
        lock.lock();
        try {
            isInterrupted = true;
            // signal wakes only one waiting thread, while signalAll wakes all of them.
            condition.signal();
        } finally {
            lock.unlock();
        }
    }

    public void signal() {
        lock.lock();
        try {
            isCompleted = true;
            condition.signal();
        } finally {
            lock.unlock();
        }
    }

    public void signalAll() {
        lock.lock();
        try {
            isCompleted = true;
            condition.signalAll();
        } finally {
            lock.unlock();
        }
    }
}
