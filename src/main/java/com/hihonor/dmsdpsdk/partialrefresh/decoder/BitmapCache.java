/*
 * Keeps a bounded pool of soft-referenced bitmaps that later decodes can write into instead of
 * allocating new ones. Frames return their bitmaps through cacheBitmap. Before a decode,
 * configureInBitmap takes from the pool the first mutable bitmap big enough for the already
 * measured bounds and sets it as inBitmap.
 */
package com.hihonor.dmsdpsdk.partialrefresh.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.hihonor.dmsdpsdk.HwLog;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 用于获取可以复用的bitmap
 *
 */
public class BitmapCache {
    private static final String TAG = "BitmapCache";
    /**
     * Holds at most 1000 entries; references the garbage collector has cleared stay queued until a
     * lookup walks past them.
     */
    public static LinkedBlockingQueue<SoftReference<Bitmap>> reusableBitmaps =
        new LinkedBlockingQueue<>(1000);

    public static void cacheBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        SoftReference<Bitmap> reference = new SoftReference<>(bitmap);
        // When the queue is full, the oldest entry is dropped to make room for this one.
        boolean isSuccess = reusableBitmaps.offer(reference);
        if (!isSuccess) {
            reusableBitmaps.poll();
            reusableBitmaps.offer(reference);
        }
    }

    /**
     * Expects outWidth and outHeight to be filled by an earlier bounds-only decode.
     */
    public static void configureInBitmap(BitmapFactory.Options options) {
        options.inMutable = true;
        if (reusableBitmaps.isEmpty()) {
            HwLog.info(TAG, "Cache is empty");
            return;
        }

        Bitmap inBitmap = getReusableBitmap(options);
        if (inBitmap == null) {
            HwLog.info(TAG, "Cannot get inBitmap from cache");
            return;
        }

        options.inBitmap = inBitmap;
    }

    public static boolean canReuse(Bitmap bitmap, BitmapFactory.Options options) {
        // Sized with the candidate's own config. For example, 200x100 at inSampleSize 1 on an
        // ARGB_8888 bitmap needs 80,000 bytes. inSampleSize must not be zero.
        int byteCount = options.outWidth / options.inSampleSize * (options.outHeight
            / options.inSampleSize) * getBytesPerPixel(bitmap.getConfig());
        return byteCount <= bitmap.getAllocationByteCount();
    }

    public static Bitmap getReusableBitmap(BitmapFactory.Options options) {
        Bitmap bitmap = null;
        Iterator<SoftReference<Bitmap>> iter = reusableBitmaps.iterator();
        while (iter.hasNext()) {
            bitmap = iter.next().get();
            // Cleared or immutable entries are dropped. A fitting one is removed, so no two
            // decodes get the same bitmap.
            if (bitmap != null && bitmap.isMutable()) {
                if (canReuse(bitmap, options)) {
                    iter.remove();
                    return bitmap;
                }
            } else {
                iter.remove();
            }
        }
        return null;
    }

    public static int getBytesPerPixel(Bitmap.Config config) {
        if (config == Bitmap.Config.ARGB_8888) {
            return 4;
        } else if (config == Bitmap.Config.RGB_565) {
            return 2;
        } else if (config == Bitmap.Config.ALPHA_8) {
            return 1;
        }
        // Any other config, and null, counts as 4 bytes.
        return 4;
    }
}
