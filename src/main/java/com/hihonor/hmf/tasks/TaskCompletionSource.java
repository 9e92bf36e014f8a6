package com.hihonor.hmf.tasks;

import com.hihonor.hmf.tasks.impl.TaskImpl;

/**
 * The producer side of a task: whoever holds it completes the task once.
 */
public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.trySetResult(result);
    }

    public void setException(Exception exception) {
        task.trySetException(exception);
    }

    public boolean setCanceled() {
        return task.trySetCanceled();
    }
}
