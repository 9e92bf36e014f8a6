/*
 * Generic callback that hands back an integer error code together with a typed result.
 */
package com.hihonor.comp.link.entity.callback;

public interface EntityCallback<T> {
    void onResult(int errorCode, T data);
}
