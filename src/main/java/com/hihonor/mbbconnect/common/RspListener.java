package com.hihonor.mbbconnect.common;

/**
 * rsp Listener
 *
 * @param <T> response data type
 */
public interface RspListener<T> {
    /**
     * on Success
     *
     * @param data data
     */
    void onSuccess(T data);

    /**
     * on Failed
     *
     * @param error error
     */
    default void onFailed(int error) {
    }
}
