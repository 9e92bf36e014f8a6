/*
 * Callback that receives the key of each entry a cache evicts.
 */
package com.hihonor.adsdk.common.video.cache.storage;

public interface CacheEvictionListener {
    void onEvicted(String key);
}
