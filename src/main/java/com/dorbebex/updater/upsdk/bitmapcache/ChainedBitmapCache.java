/*
 * Two-level bitmap lookup: the memory layer is asked first, and only on a miss the disk layer. A
 * disk hit is copied into memory, so the next request for that URL and size skips file decoding.
 * Writes go to memory, then disk. Both layers are created once in the constructor and shared by
 * every call.
 */
package com.dorbebex.updater.upsdk.bitmapcache;

import android.content.Context;
import android.graphics.Bitmap;

import com.dorbebex.updater.upsdk.cache.BitmapCache2;
import com.dorbebex.updater.upsdk.util.LogUtil2;

/**
 * 链式位图缓存 组合内存缓存 先查询内存缓存 未命中时查询磁盘缓存 磁盘命中后同步回填到内存缓存
 */
public class ChainedBitmapCache implements BitmapCache2 {

    private final BitmapCache2 memoryCache;

    private final BitmapCache2 diskCache;

    /**
     * 构造方法 校验上下文并初始化缓存层级
     */
    public ChainedBitmapCache(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            LogUtil2.logError(getClass().getSimpleName(), "context is invalid");
            throw new RuntimeException("context cannot be null");
        }
        this.memoryCache = new MemoryBitmapCache();
        this.diskCache = new DiskBitmapCache(context.getApplicationContext());
    }

    @Override
    public Bitmap getBitmap(String imageUrl, int width, int height) {
        // 优先查询内存缓存
        Bitmap bitmap = memoryCache.getBitmap(imageUrl, width, height);
        if (bitmap != null) {
            return bitmap;
        }
        // 回源到磁盘缓存
        bitmap = diskCache.getBitmap(imageUrl, width, height);
        if (bitmap != null) {
            // 磁盘命中后回填内存缓存
            memoryCache.putBitmap(imageUrl, width, height, bitmap);
            return bitmap;
        }
        return null;
    }

    @Override
    public void putBitmap(String imageUrl, int width, int height, Bitmap bitmap) {
        // 先写入内存缓存 再写入磁盘缓存
        memoryCache.putBitmap(imageUrl, width, height, bitmap);
        diskCache.putBitmap(imageUrl, width, height, bitmap);
    }

}
