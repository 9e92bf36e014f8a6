/*
 * Serves bitmaps from cache files whose path ImageCacheUtils derives from the URL alone, so one
 * file backs every requested size. getBitmap decodes twice: a bounds-only pass fills outWidth and
 * outHeight, calculateInSampleSize turns them into a shrink factor, and the real pass decodes at
 * that factor. putBitmap stores nothing, so this layer only returns files that already exist.
 */
package com.dorbebex.updater.upsdk.bitmapcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorbebex.updater.upsdk.cache.BitmapCache2;
import com.dorbebex.updater.upsdk.image.ImageCacheUtils;
import com.dorbebex.updater.upsdk.util.LogUtil2;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

/**
 * 磁盘位图缓存 通过文件系统缓存位图
 */
@NBSInstrumented
public class DiskBitmapCache implements BitmapCache2 {

    private final Context appContext;

    /**
     * 构造方法 校验上下文是否有效
     */
    public DiskBitmapCache(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            LogUtil2.logError(getClass().getSimpleName(), "context is invalid");
            throw new RuntimeException("context cannot be null");
        }
        this.appContext = context.getApplicationContext();
    }

    @Override
    public Bitmap getBitmap(String imageUrl, int width, int height) {
        // 获取缓存文件路径并检查文件是否存在
        String filePath = ImageCacheUtils.getCacheFilePath(appContext, imageUrl);
        File file = new File(filePath);
        // A missing or zero-length file counts as a miss without calling the decoder.
        if (!file.exists() || file.length() <= 0) {
            return null;
        }
        try {
            // 配置解码参数，先获取图片尺寸
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);

            // 根据目标尺寸计算缩放比例
            options.inJustDecodeBounds = false;
            // Uses the outWidth and outHeight left in options by the bounds pass, so that pass
            // must run first.
            options.inSampleSize = calculateInSampleSize(width, height, options);

            return NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
        } catch (Throwable e) {
            // Any Throwable, including an out-of-memory error during the full decode, is logged
            // and returned as a miss.
            LogUtil2.logError(getClass().getSimpleName(), "decodeFile error, " + e);
        }
        return null;
    }

    /**
     * 计算位图采样大小 用于按比例缩小图片
     */
    private int calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        int inSampleSize = 1;
        // The factor stays 1 when either requested size is 0 or the image already fits both.
        // Otherwise the smaller rounded ratio is used, so neither side falls below the request: a
        // 1000x600 file asked at 200x200 gives ratios 5 and 3, and factor 3 yields about 333x200.
        if (reqWidth != 0 && reqHeight != 0 && (options.outWidth > reqWidth || options.outHeight > reqHeight)) {
            final int widthRatio = Math.round((float) options.outWidth / (float) reqWidth);
            final int heightRatio = Math.round((float) options.outHeight / (float) reqHeight);
            inSampleSize = Math.min(widthRatio, heightRatio);
        }
        return inSampleSize;
    }

    /**
     * 磁盘缓存不存储位图
     *
     * @param imageUrl URL
     * @param width    宽
     * @param height   高
     * @param bitmap   位图
     */
    @Override
    public void putBitmap(String imageUrl, int width, int height, Bitmap bitmap) {

    }
}
