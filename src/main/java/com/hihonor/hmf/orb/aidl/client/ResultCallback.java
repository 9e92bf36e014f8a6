package com.hihonor.hmf.orb.aidl.client;

/**
 * Result callback
 *
 * @param <R> result type
 */
public interface ResultCallback<R> {
    /**
     * Runs on the CallbackHandler's looper, which is the main looper when callbackOnMain is used.
     */
    void onResult(R result);
}
