package com.hihonor.mbbconnect.common;

/**
 * resultListener
 */
public interface ResultListener {
    /**
     * on Success
     *
     * @param data data
     */
    void onSuccess(byte[] data);

    /**
     * on Failed
     *
     * @param error error
     */
    void onFailed(int error);
}
