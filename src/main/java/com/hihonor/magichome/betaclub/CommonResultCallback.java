package com.hihonor.magichome.betaclub;

/**
 * Title: CommonResultCallback
 * <p>
 * Description: 通用结果回调
 * <p>
 */

public interface CommonResultCallback<T> {
    /**
     * 成功回调
     *
     * @param object 返回结果
     */
    void onSuccess(T object);

    /**
     * Failure callback, with an error code and a note describing the failure.
     */
    void onFailed(int code, String note);
}
