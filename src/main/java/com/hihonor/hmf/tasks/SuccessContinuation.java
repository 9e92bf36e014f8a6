package com.hihonor.hmf.tasks;

/**
 * Work that runs on a task's result when it succeeds and gives the next task.
 */
public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(TResult result) throws Exception;
}
