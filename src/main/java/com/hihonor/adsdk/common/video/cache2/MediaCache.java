/*
 * Context-aware media cache contract covering preloading URLs, checking cache state, resolving
 * local paths and removing entries.
 */
package com.hihonor.adsdk.common.video.cache2;

import android.content.Context;

import androidx.annotation.WorkerThread;

public interface MediaCache {

    /**
     * Annotated for worker threads, so call it off the main thread.
     */
    @WorkerThread
    void preload(Context context, String url);

    String getCachePath(Context context, String url);

    boolean isCached(Context context, String url);

    boolean isCached(Context context, String url, String extra);

    boolean isAvailable(Context context);

    void remove(String url);
}
