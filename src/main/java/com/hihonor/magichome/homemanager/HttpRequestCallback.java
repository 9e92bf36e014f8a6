package com.hihonor.magichome.homemanager;

/**
 * Callback of an HTTP request
 */
public interface HttpRequestCallback {
    /**
     * Request result notification
     *
     * @param result The request result
     */
    void onResult(boolean result);
}
