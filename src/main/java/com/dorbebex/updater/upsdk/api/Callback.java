package com.dorbebex.updater.upsdk.api;

/**
 * Told the outcome of an update call.
 */
public interface Callback {
    void onCall(AppResponseInfo responseInfo);
}
