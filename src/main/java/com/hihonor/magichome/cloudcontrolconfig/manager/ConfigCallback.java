/*
 * Callback with a single method that delivers a result of type T.
 */
package com.hihonor.magichome.cloudcontrolconfig.manager;

public interface ConfigCallback<T> {
    void onSuccess(T result);
}
