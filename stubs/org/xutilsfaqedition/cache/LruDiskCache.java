/*
 * Stand-in for the FAQ SDK's bundled copy of xUtils: answers cached as files under the app's
 * cache folder, one folder per cache name, expired entries dropped on read.
 */
package org.xutilsfaqedition.cache;

import org.xutilsfaqedition.common.util.MD5;
import org.xutilsfaqedition.x;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one instance per folder name, with null or empty meaning xUtils_cache. Each entry is a
 * file named by the key's MD5, holding the expiry then the text, and is deleted when read expired
 * or unreadable; put skips non-positive ages.
 */
public final class LruDiskCache {
    private static final Map<String, LruDiskCache> CACHES = new HashMap<>();

    private final File dir;

    private LruDiskCache(String dirName) {
        dir = new File(x.app().getCacheDir(), dirName);
    }

    public static synchronized LruDiskCache getDiskCache(String dirName) {
        String name = dirName == null || dirName.isEmpty() ? "xUtils_cache" : dirName;
        return CACHES.computeIfAbsent(name, LruDiskCache::new);
    }

    private File fileOf(String key) {
        return new File(dir, MD5.md5(key));
    }

    public synchronized DiskCacheEntity get(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long expires = in.readLong();
            String text = in.readUTF();
            if (expires < System.currentTimeMillis()) {
                file.delete();
                return null;
            }
            return new DiskCacheEntity(key, text, expires);
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }

    public synchronized void put(String key, String text, long maxAgeMillis) {
        if (key == null || text == null || maxAgeMillis <= 0 || (!dir.isDirectory() && !dir.mkdirs())) {
            return;
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeLong(System.currentTimeMillis() + maxAgeMillis);
            out.writeUTF(text);
        } catch (IOException e) {
            fileOf(key).delete();
        }
    }
}
