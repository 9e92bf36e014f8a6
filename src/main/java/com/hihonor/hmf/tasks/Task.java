package com.hihonor.hmf.tasks;

/**
 * The result of an asynchronous operation: it completes once, with a result, an exception or a
 * cancellation, and tells its listeners.
 */
public abstract class Task<TResult> {
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Exception getException();

    public abstract TResult getResult();

    public abstract boolean isCanceled();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();
}
