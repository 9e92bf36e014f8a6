package com.dorbebex.updater.upsdk.cache;

import android.graphics.Bitmap;

/**
 * 位图缓存接口 用于缓存和检索Bitmap对象
 */
public interface BitmapCache2 {

    /**
     * 从缓存中获取位图
     */
    Bitmap getBitmap(String imageUrl, int width, int height);

    /**
     * 将位图存入缓存
     */
    void putBitmap(String imageUrl, int width, int height, Bitmap bitmap);
}
