/*
 * Holds decoded bitmaps in an LruCache keyed by buildCacheKey(url, width, height), so each size of
 * an image is a separate entry; capacity and entry sizes are both counted in kilobytes.
 */
package com.dorbebex.updater.upsdk.bitmapcache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.dorbebex.updater.upsdk.cache.BitmapCache2;
import com.dorbebex.updater.upsdk.image.ImageCacheUtils;

/**
 * 内存缓存 基于LRU算法实现的Bitmap内存缓存
 */
public class MemoryBitmapCache implements BitmapCache2 {

    private final LruCache<String, Bitmap> cache;

    public MemoryBitmapCache() {
        // 计算缓存可用大小 取最大内存的1/4
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // A quarter of the VM heap limit: a maxMemory of 256 MB is 262144 KB, which gives a 65536
        // KB budget.
        int cacheSize = maxMemory / 4;

        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            public int sizeOf(String key, Bitmap value) {
                // 计算Bitmap占用内存大小 单位为KB
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
    }

    @Override
    public Bitmap getBitmap(String imageUrl, int width, int height) {
        return cache.get(ImageCacheUtils.buildCacheKey(imageUrl, width, height));
    }

    @Override
    public void putBitmap(String imageUrl, int width, int height, Bitmap bitmap) {
        cache.put(ImageCacheUtils.buildCacheKey(imageUrl, width, height), bitmap);
    }
}
