package com.hihonor.yoyo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide memory cache of the voice assistant: values by key (the last location string is kept
 * under "locationState" as a soft reference).
 */
public final class MemoryCacheUtil {
    public static final Map<String, Object> cacheMap = new ConcurrentHashMap<>();

    private MemoryCacheUtil() {
    }
}
