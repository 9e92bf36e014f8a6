/*
 * Callback that delivers one result of type T through onResult.
 */
package com.hihonor.honorid.lite.utils;

public interface ResultCallback2<T> {
    void onResult(T response);
}
