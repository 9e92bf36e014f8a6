package com.hihonor.honorid.lite.result;

/**
 * Callback that receives a result.
 */
public interface ResultCallback<T> {

    /**
     * onResult.
     *
     * @param result result
     */
    void onResult(T result);
}
