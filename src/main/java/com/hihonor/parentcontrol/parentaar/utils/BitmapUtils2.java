/*
 * Downloads images over HTTP, caches them as PNG files in the app's private files directory, and
 * shows them rounded in an HwImageView. loadImage is the main entry. A SharedPreferences flag
 * keyed "image_cache_" + cacheKey records whether the file named cacheKey has been written. The
 * read path (isImageCached, then loadCachedBitmap) and the write path (saveBitmap, then
 * setCacheFlag true) therefore have to keep flag and file in step. Downloads and file writes run
 * as TaskExecutor jobs, and view updates are posted to the view.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.common.CursorUtils;
import com.hihonor.parentcontrol.parentaar.tools.display.ImageUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * BitmapUtils
 *
 */
@NBSInstrumented
public class BitmapUtils2 {
    /**
     * loadImg
     *
     * @param context context
     * @param view imageView
     * @param cacheKey String
     * @param url String
     * @return boolean
     */
    public static boolean loadImage(Context context, HwImageView view, String cacheKey, String url) {
        // A null view is not checked here; showAsRound logs it later and leaves the view alone.
        if (context == null || TextUtils.isEmpty(cacheKey)) {
            Logger2.error("BitmapUtils", "loadImg get invalid params");
            return false;
        }
        // Only the flag decides a cache hit; the file is read only after the flag says true.
        if (isImageCached(context, cacheKey)) {
            Bitmap bitmap = loadCachedBitmap(context, cacheKey);
            // If the flag is set but the file cannot be decoded, the flag is cleared first. The
            // recursive call then skips the cache branch and goes straight to download, so the
            // recursion is only one level deep.
            if (bitmap == null) {
                Logger2.warn("BitmapUtils", "is bitmap cached ? it is get null, please check");
                setCacheFlag(context, cacheKey, false);
                if (!TextUtils.isEmpty(url)) {
                    loadImage(context, view, cacheKey, url);
                }
                // Returns false even though the recursive call may have queued a download.
                return false;
            }
            showAsRound(context, view, bitmap);
            return true;
        }
        if (TextUtils.isEmpty(url)) {
            Logger2.error("BitmapUtils", "loadImg get invalid url");
            return false;
        }
        // The result arrives asynchronously, so true here means the image was shown from cache or
        // a download was queued.
        TaskExecutor.getInstance().submitJob(new TaskExecutor.Job2<Integer>() {
            @Override
            public Integer run() {
                Bitmap bitmap = BitmapUtils2.downloadBitmap(url);
                // Shows the image, or a placeholder if the download failed, before saving, so a
                // slow file write does not hold up display.
                BitmapUtils2.showAsRound(context, view, bitmap);
                // The flag is set only after the PNG write succeeds, so a true flag never refers
                // to a file that failed to save.
                if (BitmapUtils2.saveBitmap(context, bitmap, cacheKey)) {
                    BitmapUtils2.setCacheFlag(context, cacheKey, true);
                }
                return 0;
            }
        }, null);
        return true;
    }

    private static void resetImage(HwImageView iv) {
        iv.setImageResource(R.drawable.account_image_null);
    }

    /**
     * @param url : String
     * @return bitmap
     */
    @Nullable
    public static Bitmap downloadBitmap(@NonNull String url) {
        // The whole response is read into memory before decoding.
        byte[] bitmapByteFromUrl = fetchBitmapBytes(url);
        if (bitmapByteFromUrl == null) {
            Logger2.warn("BitmapUtils", "loadFromUrl bitmapByteFromUrl is null");
            return null;
        }
        return decodeBitmap(bitmapByteFromUrl);
    }

    @Nullable
    public static BitmapDrawable toBitmapDrawable(byte[] bitmapData) {
        // Null or empty input gives null, because decodeBitmap returns null for those.
        Bitmap bitmap = decodeBitmap(bitmapData);
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(bitmap);
    }

    public static boolean isImageCached(Context context, String cacheKey) {
        // Must use the same prefix as setCacheFlag, or cache hits are never found.
        String imageCacheKey = "image_cache_" + cacheKey;
        return SharedPreferencesUtils.getBooleanValue(context, imageCacheKey);
    }

    private static void showPlaceholder(HwImageView iv) {
        iv.setImageResource(R.drawable.account_image_null);
    }

    /**
     * @param context Context
     * @param iv ImageView
     * @param bitmap Bitmap
     */
    public static void showAsRound(Context context, HwImageView iv, Bitmap bitmap) {
        if (context == null || iv == null) {
            Logger2.error("BitmapUtils", "showAsRound get invalid params");
            return;
        }
        if (bitmap == null) {
            // Every branch updates the view through post because this method is also called from
            // the TaskExecutor job, which is off the UI thread.
            iv.post(() -> showPlaceholder(iv));
            Logger2.warn("BitmapUtils", "showAsRound bitmap is null");
            return;
        }
        // A null rounded drawable falls back to the account placeholder image.
        Drawable drawable = CommonUtils2.createRoundedDrawable(context, context.getResources(), bitmap);
        if (drawable == null) {
            Logger2.warn("BitmapUtils", "showAsRound drawable is null");
            iv.post(() -> resetImage(iv));
        } else {
            iv.post(() -> applyDrawable(iv, drawable));
        }
    }

    private static void applyDrawable(HwImageView iv, Drawable drawable) {
        iv.setImageDrawable(drawable);
    }

    @Nullable
    public static byte[] fetchBitmapBytes(String src) {
        // Declared before the try so the finally block can close whatever was opened, even if
        // connect fails partway.
        HttpURLConnection connection = null;
        InputStream is = null;
        if (TextUtils.isEmpty(src)) {
            Logger2.debug("BitmapUtils", "getBitmapDataFromUrl error:  src is null");
            return null;
        }
        try {
            // The connection is wrapped for network monitoring. It is then checked as
            // HttpURLConnection because schemes such as file: yield other URLConnection types,
            // which return null here.
            URLConnection urlConnection = NBSInstrumentation.openConnection(new URL(src).openConnection());
            if (!(urlConnection instanceof HttpURLConnection)) {
                return null;
            }
            connection = (HttpURLConnection) urlConnection;
            connection.setDoInput(true);
            connection.connect();
            is = connection.getInputStream();
            // MalformedURLException is a subclass of IOException, so a malformed URL string also
            // ends in the catch and returns null.
            return StreamUtils.readAllBytes(is);
        } catch (IOException e) {
            Logger2.error("BitmapUtils", "getBitmapDataFromUrl IOException.");
            return null;
        } finally {
            // Both closes run on success and on failure; the stream is closed before its
            // connection.
            CursorUtils.closeQuietly(is);
            CursorUtils.closeQuietly(connection);
        }
    }

    public static Bitmap decodeBitmap(byte[] bitmapByteFromUrl) {
        // Empty arrays are rejected up front; decodeByteArray itself returns null for bytes it
        // cannot decode.
        if (bitmapByteFromUrl != null && bitmapByteFromUrl.length != 0) {
            return NBSBitmapFactoryInstrumentation.decodeByteArray(bitmapByteFromUrl, 0, bitmapByteFromUrl.length);
        } else {
            return null;
        }
    }

    /**
     * @param context : Context
     * @param url : String
     * @param cacheKey : String
     */
    public static void cacheBitmapFromUrl(Context context, String url, String cacheKey) {
        // All three are required because the job both downloads and writes a file named by
        // cacheKey.
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(cacheKey)) {
            Logger2.error("BitmapUtils", "cacheBitMap get invalid params");
            return;
        }
        TaskExecutor.getInstance().submitJob(new TaskExecutor.Job2<Integer>() {
            @Override
            public Integer run() {
                // Unlike loadImage, nothing is displayed; this only fills the cache for a later
                // loadImage.
                Bitmap bitmap = downloadBitmap(url);
                if (BitmapUtils2.saveBitmap(context, bitmap, cacheKey)) {
                    BitmapUtils2.setCacheFlag(context, cacheKey, true);
                }
                return 0;
            }
        }, null);
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap, String cacheKey) {
        // A null bitmap from a failed download ends here with false, so the flag stays unset.
        if (context == null || bitmap == null || TextUtils.isEmpty(cacheKey)) {
            Logger2.error("BitmapUtils", "cacheBitMap get invalid params");
            return false;
        }
        OutputStream os = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name. The key must be a plain file
            // name without path separators, as openFileOutput requires.
            os = context.openFileOutput(cacheKey, Context.MODE_PRIVATE);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            Logger2.warn("BitmapUtils", "cacheBitmap bitmap success:" + cacheKey.charAt(0));
        } catch (IOException e) {
            Logger2.debug("BitmapUtils", "hava error on child picture save" + e.getMessage());
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Logger2.debug("BitmapUtils", "io instream close error on save photo");
                }
            }
        }
        // A failure when closing the stream alone does not change the true result.
        return true;
    }

    /**
     * @param context : Context
     * @param cacheKey : String
     * @return Bitmap
     */
    @Nullable
    public static Bitmap loadCachedBitmap(Context context, String cacheKey) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(cacheKey)) {
            // An empty key returns the bundled placeholder instead of looking up a file.
            return NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.account_image_null);
        }
        // Reads from the same directory that openFileOutput writes to. decodeFile returns null for
        // a missing or unreadable file, which loadImage treats as a stale flag.
        String fileName = context.getFilesDir().getAbsolutePath() + File.separator + cacheKey;
        return NBSBitmapFactoryInstrumentation.decodeFile(fileName);
    }

    /**
     * @param context : Context
     * @param cacheKey : String
     * @param cache : boolean
     */
    public static void setCacheFlag(Context context, String cacheKey, boolean cache) {
        String imageCacheKey = "image_cache_" + cacheKey;
        // False is written explicitly rather than removing the entry.
        SharedPreferencesUtils.setBooleanValue(context, imageCacheKey, cache);
    }

    /**
     * cropTransparentBorder
     *
     * @param origin bitmap
     * @return cropped bitmap, or the default app icon
     */
    public static Bitmap cropTransparentBorder(Bitmap origin) {
        if (origin == null) {
            // A null source falls back to the module's default app icon, drawn through the
            // application context from AppContextHolder.
            return ImageUtils.drawableToBitmap(AppContextHolder.getContext().getDrawable(R.drawable.default_app_icon));
        }
        int h = origin.getHeight();
        int w = origin.getWidth();
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;

        // Scans columns from the left and stops at the first column with any non-transparent
        // pixel, because left == 0 ends the outer loop once it is set. Example: a 100x100 icon
        // opaque in columns 10–89 and rows 5–94 gives left 10, right 89, top 5 and bottom 94.
        for (int i = 0; i < w && left == 0; i++) {
            for (int j = 0; j < h; j++) {
                if (origin.getPixel(i, j) != Color.TRANSPARENT) {
                    left = i;
                    break;
                }
            }
        }

        for (int i = w - 1; i >= 0 && right == 0; i--) {
            for (int j = 0; j < h; j++) {
                if (origin.getPixel(i, j) != Color.TRANSPARENT) {
                    right = i;
                    break;
                }
            }
        }

        // Rows are read with getPixel(j, i) because getPixel takes x first and y second.
        for (int i = 0; i < h && top == 0; i++) {
            for (int j = 0; j < w; j++) {
                if (origin.getPixel(j, i) != Color.TRANSPARENT) {
                    top = i;
                    break;
                }
            }
        }

        for (int i = h - 1; i >= 0 && bottom == 0; i--) {
            for (int j = 0; j < w; j++) {
                if (origin.getPixel(j, i) != Color.TRANSPARENT) {
                    bottom = i;
                    break;
                }
            }
        }
        // Continuing the example, the crop is createBitmap(origin, 10, 5, 79, 89). Content that
        // starts at column 0 or row 0, or a fully transparent bitmap, takes the default-icon
        // branch instead.
        if (left > 0 && top > 0) {
            return Bitmap.createBitmap(origin, left, top, right - left, bottom - top);
        } else {
            return ImageUtils.drawableToBitmap(AppContextHolder.getContext().getDrawable(R.drawable.default_app_icon));
        }
    }

    /**
     * drawableToBitmap
     *
     * @param drawable drawable
     * @return bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Converts the drawable first and then crops, so a null conversion result also yields the
        // default icon.
        Bitmap bitmap = ImageUtils.drawableToBitmap(drawable);
        return cropTransparentBorder(bitmap);
    }
}
