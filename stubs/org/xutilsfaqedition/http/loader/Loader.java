/*
 * Stand-in for the FAQ SDK's bundled copy of xUtils: turns a cached entry into a result.
 */
package org.xutilsfaqedition.http.loader;

import org.xutilsfaqedition.cache.DiskCacheEntity;

public interface Loader<T> {
    T loadFromCache(DiskCacheEntity entity) throws Throwable;
}
