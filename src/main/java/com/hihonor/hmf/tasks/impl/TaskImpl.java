/*
 * Holds one task's state and completes it at most once. The first call to trySetResult,
 * trySetException or trySetCanceled marks the task done, stores the outcome and runs each listener
 * registered so far; later calls are ignored. All mutable state is guarded by lock. A listener
 * added after completion is run at once by the thread that adds it instead of being queued.
 */
package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.ExecuteResult;
import com.hihonor.hmf.tasks.OnCompleteListener;
import com.hihonor.hmf.tasks.Task;
import com.hihonor.hmf.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class TaskImpl<TResult> extends Task<TResult> {

    /**
     * Also the monitor that receives notifyAll on completion, so threads waiting on it wake up.
     */
    public final Object lock = new Object();

    /**
     * Pending listeners. The list is set to null once they are notified, and addResultListener no
     * longer touches it after done is set.
     */
    public List<ExecuteResult<TResult>> listeners = new ArrayList<ExecuteResult<TResult>>();

    public boolean done;
    /**
     * Volatile so that isCanceled can read it without taking lock.
     */
    public volatile boolean cancelled;

    public TResult result;

    public Exception exception;

    @SuppressWarnings(value = {"SynchronizeOnNonFinalField", "AndroidJdkLibsChecker"})
    @Override
    public final Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addListener(TaskExecutors.defaultExecutor(), listener);
    }

    public final Task<TResult> addListener(Executor executor, OnCompleteListener<TResult> listener) {
        ExecuteCompleteResult<TResult> wrapper = new ExecuteCompleteResult<>(executor, listener);
        return addResultListener(wrapper);
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return this.exception;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            if (this.exception != null) {
                // A failed task throws its exception wrapped; a pending or canceled task returns
                // the unset result, null.
                throw new RuntimeException(this.exception);
            }
            return this.result;
        }
    }

    @Override
    public boolean isCanceled() {
        return this.cancelled;
    }

    @SuppressWarnings("AndroidJdkLibsChecker")
    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            // done is needed as well, because a pending task also has no exception.
            return done && !isCanceled() && exception == null;
        }
    }

    public final void trySetResult(TResult result) {
        synchronized (lock) {
            if (done) {
                return;
            }
            done = true;
            this.result = result;
            lock.notifyAll();
            // Listeners run on the completing thread while lock is still held, and an exception
            // one of them throws leaves through this method to the caller.
            notifyListeners();
        }
    }

    public final void trySetException(Exception e) {
        synchronized (lock) {
            if (done) {
                return;
            }
            done = true;
            this.exception = e;
            lock.notifyAll();
            notifyListeners();
        }
    }

    public final boolean trySetCanceled() {
        synchronized (lock) {
            if (done) {
                // Returns false when another outcome was set first, so the caller can tell whether
                // its cancel took effect.
                return false;
            }
            done = true;
            cancelled = true;
            lock.notifyAll();
            notifyListeners();
        }
        return true;
    }

    @SuppressWarnings("AndroidJdkLibsChecker")
    public boolean isComplete() {
        synchronized (lock) {
            return done;
        }
    }

    @SuppressWarnings(value = {"SynchronizeOnNonFinalField", "AndroidJdkLibsChecker"})
    public final void notifyListeners() {
        synchronized (lock) {
            for (ExecuteResult<TResult> listener : listeners) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException re) {
                    throw re;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            listeners = null;
        }
    }

    public final Task<TResult> addResultListener(final ExecuteResult<TResult> listener) {
        boolean alreadyDone;
        synchronized (lock) {
            // The check and the add happen under one lock, so a listener cannot be added after
            // notifyListeners has run and then be missed.
            alreadyDone = isComplete();
            if (!alreadyDone) {
                listeners.add(listener);
            }
        }
        if (alreadyDone) {
            // Runs outside lock, on the thread that adds the listener.
            listener.onComplete(this);
        }
        return this;
    }


}
