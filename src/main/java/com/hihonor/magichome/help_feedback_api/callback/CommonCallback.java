/*
 * Generic callback that reports either a typed result or an integer code with a message.
 */
package com.hihonor.magichome.help_feedback_api.callback;

public interface CommonCallback<T> {

    void onSuccess(T t);
    void onFail(int code, String msgInfo);
}
