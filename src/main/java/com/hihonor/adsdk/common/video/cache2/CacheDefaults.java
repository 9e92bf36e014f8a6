package com.hihonor.adsdk.common.video.cache2;

/**
 * Default limits for the cache: a byte size and a separate entry count.
 */
public interface CacheDefaults {

    /** Default cache size limit in bytes (50 MB). */
    public static final long DEFAULT_MAX_SIZE = 52428800;

    public static final int DEFAULT_MAX_COUNT = 10;
}
