/*
 * Groups a cache directory, key generator, config and name, and maps cache keys to files inside
 * that directory.
 */
package com.hihonor.adsdk.common.video.cache2;

import com.hihonor.adsdk.common.video.cache.support.CacheConfig2;
import com.hihonor.adsdk.common.video.cache.support.CacheKeyGenerator;

import java.io.File;

public class CacheFile {
    public final File directory;
    public final String name;
    public final CacheKeyGenerator keyGenerator;
    public final CacheConfig2 config;

    public CacheFile(File directory, CacheKeyGenerator keyGenerator, CacheConfig2 config, String name) {
        this.directory = directory;
        this.keyGenerator = keyGenerator;
        this.config = config;
        this.name = name;
    }

    /**
     * The key goes through the generator so that any key becomes a file name; this builds a path
     * only and creates nothing on disk.
     */
    public File getFileForKey(String key) {
        String safeKey = this.keyGenerator.generateFileName(key);
        return new File(this.directory, safeKey);
    }
}
