/*
 * Base for metric caches; subclasses define how addMetrics records a value.
 */
package com.hihonor.cloudservice.framework.netdiag.cache;

public abstract class BaseCacheInfo<T, V> {

    public BaseCacheInfo() {
    }

    public abstract void addMetrics(V value);
}
