/*
 * Combines the outcomes of several tasks into one Void task. Each success, failure or cancel
 * callback bumps a shared counter under lock, and once expectedCount outcomes have arrived the
 * combined task is completed. lock, task and expectedCount must be set before any callback fires.
 */
package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.OnCanceledListener;
import com.hihonor.hmf.tasks.OnFailureListener;
import com.hihonor.hmf.tasks.OnSuccessListener;

import java.util.concurrent.ExecutionException;

public class OnEventListener<TResult> implements OnCanceledListener, OnFailureListener, OnSuccessListener<TResult> {

    public int expectedCount;
    public int completedCount;

    public Exception failure;
    public boolean cancelled;

    public Object lock;

    public TaskImpl<Void> task;


    @Override
    public void onCanceled() {
        synchronized (lock) {
            completedCount++;
            cancelled = true;
            checkComplete();
        }
    }

    /**
     * Callers hold lock. With expectedCount 3 and outcomes success, cancel, failure, the third
     * call ends in an ExecutionException, because failure outranks cancel and cancel outranks
     * success; failure holds the latest failure reported.
     */
    public final void checkComplete() {
        if (completedCount >= expectedCount) {
            if (failure != null) {
                this.task.trySetException(new ExecutionException("a task failed", failure));
            } else if (cancelled) {
                this.task.trySetCanceled();
            } else {
                this.task.trySetResult(null);
            }
        }
    }

    @Override
    public void onFailure(Exception failure) {
        synchronized (lock) {
            completedCount++;
            this.failure = failure;
            checkComplete();
        }
    }

    @Override
    public void onSuccess(TResult result) {
        synchronized (lock) {
            completedCount++;
            checkComplete();
        }
    }
}
