/*
 * Abstract base for URL-keyed caches kept in a directory with a size limit; subclasses supply
 * lookup, naming, setup and removal.
 */
package com.hihonor.adsdk.common.video.cache.storage;

import androidx.annotation.WorkerThread;

import java.io.File;

public abstract class BaseCache {

    public static final String EXO_DIRECTORY = "exo";

    /**
     * The base class never assigns cacheDir or maxSize; subclasses set them.
     */
    protected File cacheDir;

    protected long maxSize;

    @WorkerThread
    public abstract void clear();

    public abstract boolean contains(String url);

    public abstract String getFileName(String url);

    @WorkerThread
    public abstract void initialize();

    public abstract boolean isEmpty();

    @WorkerThread
    public abstract void remove(String url);
}
