/*
 * Decodes a JPEG byte range into a Bitmap in two passes. The first pass reads only the image
 * bounds, so BitmapCache can pick a reusable bitmap large enough. The second pass decodes the
 * pixels, into that bitmap when one was found.
 */
package com.hihonor.dmsdpsdk.partialrefresh.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.hihonor.dmsdpsdk.HwLog;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 基于JPEG压缩算法的像素解码器
 *
 */
@NBSInstrumented
public class JpegDecoder implements RefreshDataDecoder {
    private static final String TAG = "JpegDecoder";

    @Override
    public Bitmap decode(byte[] byteArray, int length) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeByteArray(byteArray, 0,
            length, options);

        BitmapCache.configureInBitmap(options);
        options.inJustDecodeBounds = false;

        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(byteArray, 0,
            length, options);
        // A failed decode is logged, and null goes back to the caller.
        if (bitmap == null) {
            HwLog.error(TAG, "decodeByteArray with options failed.");
        }

        return bitmap;
    }

}
