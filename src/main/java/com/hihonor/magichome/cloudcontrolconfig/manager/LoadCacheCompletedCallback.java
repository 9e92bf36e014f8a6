/*
 * Callback run by LoadCacheCompletedManager when the cache finishes loading.
 */
package com.hihonor.magichome.cloudcontrolconfig.manager;

public interface LoadCacheCompletedCallback {
    void onCacheLoaded();
}
