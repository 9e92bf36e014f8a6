/*
 * Generic callback that delivers a typed result on success, or an error code and message on
 * failure through onFailed.
 */
package com.hihonor.magichome.help_feedback_api.callback;

public interface CommonResultCallback<T> {
    void onSuccess(T t);
    void onFailed(int errCode, String errMsg);
}
