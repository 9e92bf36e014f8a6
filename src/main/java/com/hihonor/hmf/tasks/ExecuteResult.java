package com.hihonor.hmf.tasks;

/**
 * A listener registered on a task, called once when the task completes.
 */
public interface ExecuteResult<TResult> {
    void onComplete(Task<TResult> task);
}
