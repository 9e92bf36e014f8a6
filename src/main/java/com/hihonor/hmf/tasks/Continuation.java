package com.hihonor.hmf.tasks;

/**
 * Work that runs when a task completes and makes the next result from it.
 */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
