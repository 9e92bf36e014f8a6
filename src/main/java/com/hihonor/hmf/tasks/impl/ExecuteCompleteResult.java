/*
 * Adapts an OnCompleteListener to the ExecuteResult hook that a task calls on completion, so the
 * listener runs on the executor it was given rather than on whichever thread completed the task.
 */
package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.ExecuteResult;
import com.hihonor.hmf.tasks.OnCompleteListener;
import com.hihonor.hmf.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Runs an OnCompleteListener on its executor when the task completes.
 */
public final class ExecuteCompleteResult<TResult> implements ExecuteResult<TResult> {
    private final Executor executor;
    private final OnCompleteListener<TResult> listener;

    public ExecuteCompleteResult(Executor executor, OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(final Task<TResult> task) {
        // The task is passed on unchanged, so the listener reads its outcome whenever the executor
        // gets to the job.
        executor.execute(() -> listener.onComplete(task));
    }
}
