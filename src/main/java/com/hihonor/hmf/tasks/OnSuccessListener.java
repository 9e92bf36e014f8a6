package com.hihonor.hmf.tasks;

/**
 * Told the result of a task that succeeded.
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
