/*
 * Derives cache names for an image from its URL by Base64-encoding the URL bytes. One name adds
 * the target size for bitmap lookups; the other is a file path in the app cache directory.
 */
package com.dorbebex.updater.upsdk.image;

import android.content.Context;
import android.util.Base64;

import com.dorbebex.updater.upsdk.util.LogUtil2;

public class ImageCacheUtils {
    /**
     * Different sizes of one URL get different keys, while the file path from getCacheFilePath
     * ignores size.
     */
    public static String buildCacheKey(String imageUrl, int width, int height) {
        try {
            // For width 100 and height 80 the key is the encoded URL followed by _100_80. Any
            // failure, such as a null URL, is logged and returns null.
            String urlKey = Base64.encodeToString(imageUrl.getBytes(), Base64.DEFAULT);
            return urlKey + "_" + width + "_" + height;
        } catch (Throwable throwable) {
            LogUtil2.logErrorWithThrowable(ImageCacheUtils.class.getSimpleName(), "getCacheKey error", throwable);
            return null;
        }
    }

    public static String getCacheFilePath(Context context, String imageUrl) {
        // There is no try block here, so a null context or URL throws to the caller.
        return context.getApplicationContext().getCacheDir() + "/" + Base64.encodeToString(imageUrl.getBytes(), Base64.DEFAULT);
    }
}
