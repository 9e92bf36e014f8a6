/*
 * Loads an icon URL into an ImageView through one process-wide loader. displayImage moves the work
 * off the main thread, then looks the bitmap up in a chained cache at the view's size. On a miss
 * it downloads the URL with a shared OkHttp client into a cache file and asks the cache again.
 * Bitmaps reach the view on the main thread through a Handler. A view tag records the last URL
 * requested for that view, so a reused view does not get a stale image. hasCache2 runs the same
 * lookup without loading anything.
 */
package com.dorbebex.updater.upsdk.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dorbebex.updater.upsdk.R;
import com.dorbebex.updater.upsdk.bitmapcache.ChainedBitmapCache;
import com.dorbebex.updater.upsdk.cache.BitmapCache2;
import com.dorbebex.updater.upsdk.util.CommonUtils2;
import com.dorbebex.updater.upsdk.util.LogUtil2;
import com.dorbebex.updater.upsdk.util.ThreadPool;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片加载工具
 *
 */
@NBSInstrumented
public class ImageLoader2 {

    private static final String TAG = "ImageLoader";

    /**
     * Application context passed in by getInstance. It supplies screen metrics when a view has no
     * size yet, and the directory for cache files.
     */
    private final Context context;

    /**
     * Chained bitmap cache: asked before a download, asked again after it, and given the bitmap
     * once it is shown.
     */
    private final BitmapCache2 diskCache;

    /**
     * Any Throwable from setImageBitmap is logged as a warning, so an error inside a posted
     * Runnable does not reach the main looper.
     */
    private static void setBitmapSafely(final ImageView imageView, Bitmap bitmap) {
        try {
            imageView.setImageBitmap(bitmap);
        } catch (Throwable throwable) {
            LogUtil2.logWarn(TAG, "setImageBitmap error " + throwable);
        }
    }

    /**
     * Built lazily and volatile, so the unlocked first check in getInstance sees a fully built
     * object. It holds the application context, not an Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ImageLoader2 instance;

    /**
     * Handler on the main looper; postBitmap uses it to move view updates onto the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 获取ImageLoader2实例
     *
     * @param context 上下文
     * @return 返回ImageLoader2实例
     */
    public static ImageLoader2 getInstance(Context context) {
        // This check runs before the fast path, so a null context throws even when the loader
        // already exists.
        if (null == context || null == context.getApplicationContext()) {
            throw new RuntimeException("context cannot be null");
        }

        // Fast path without locking; it relies on instance being volatile.
        if (instance != null) {
            return instance;
        }

        // Double-checked locking: the second null test stops two threads that both saw null from
        // each building a loader.
        synchronized (ImageLoader2.class) {
            if (instance == null) {
                instance = new ImageLoader2(context.getApplicationContext());
            }
            return instance;
        }
    }

    /**
     * 显示图片
     *
     * @param icon      图标URL
     * @param imageView 图片视图
     */
    public void displayImage(String icon, final ImageView imageView) {
        // The lambda only captures the arguments; the view is not read until the task runs.
        Runnable displayImageViewTask = () -> displayImageView(imageView, icon);
        // On the main thread the work goes to ThreadPool because it may do disk and network I/O.
        // On any other thread it runs inline and blocks the caller until the image is fetched or
        // fails.
        if (isMainThread()) {
            ThreadPool.execute(displayImageViewTask);
        } else {
            displayImageViewTask.run();
        }
    }

    /**
     * True only when this thread's looper is the main looper; a thread without a looper gives null
     * and so false.
     */
    private boolean isMainThread() {
        return Looper.getMainLooper().equals(Looper.myLooper());
    }

    /**
     * 判断是否存在缓存
     *
     * @param icon      图标URL
     * @param imageView 图片视图
     * @return 是否存在缓存
     */
    public boolean hasCache2(String icon, final ImageView imageView) {
        try {
            // A view not yet laid out reports width 0, so half the screen size is used instead; a
            // 1080x2340 screen gives 540x1170.
            int width = imageView.getWidth() > 0
                    ? imageView.getWidth() : context.getResources().getDisplayMetrics().widthPixels / 2;
            int height = imageView.getHeight() > 0
                    ? imageView.getHeight() : context.getResources().getDisplayMetrics().heightPixels / 2;
            // The lookup key is URL plus size, so this answer only holds for the size just
            // computed.
            Bitmap bitmap = this.diskCache.getBitmap(icon, width, height);
            if (bitmap != null) {
                return true;
            }
        } catch (Throwable throwable) {
            LogUtil2.logError(TAG, "hasCache() catch error, " + throwable);
        }

        // Any error, including a null view, counts as no cache.
        return false;
    }

    private void displayImageView(final ImageView imageView, final String icon) {
        try {
            // Same half-screen fallback as hasCache2, so both compute the same size for an
            // unmeasured view.
            int width = imageView.getWidth() > 0
                    ? imageView.getWidth() : context.getResources().getDisplayMetrics().widthPixels / 2;
            int height = imageView.getHeight() > 0
                    ? imageView.getHeight() : context.getResources().getDisplayMetrics().heightPixels / 2;

            // Cache hit: the bitmap is shown at once and no network request is made.
            Bitmap bitmap = this.diskCache.getBitmap(icon, width, height);
            if (bitmap != null) {
                postBitmap(imageView, bitmap);
                return;
            }

            // The tag is set before the download, so a later request on the same view overwrites
            // it and the check after the download can see that.
            imageView.setTag(R.id.update_sdk_image_tag, icon);
            // If the download fails, nothing is shown and the view keeps its current image.
            if (!loadFromCloud(icon, width, height)) {
                return;
            }

            // The download only writes a file; the bitmap comes from asking the cache again with
            // the same URL and size.
            bitmap = this.diskCache.getBitmap(icon, width, height);
            if (bitmap == null) {
                return;
            }

            // 视图可能已被复用于其他图片，只在标记仍一致时显示
            Object tag = imageView.getTag(R.id.update_sdk_image_tag);
            // equals is called on icon, so a missing tag, which reads as null, just fails the
            // check.
            if (!icon.equals(tag)) {
                return;
            }

            postBitmap(imageView, bitmap);
            // Reached only when the tag still matches, so a bitmap fetched for a view that has
            // moved on is not stored here.
            this.diskCache.putBitmap(icon, width, height, bitmap);

        } catch (Throwable throwable) {
            // Errors at any step are logged and swallowed; nothing is retried and the caller is
            // not told.
            LogUtil2.logError(TAG, "displayImageView catch error, " + throwable);
        }
    }

    /**
     * The bitmap is set directly on the main thread and posted from any other thread, so the
     * ImageView is only touched on the UI thread.
     */
    private void postBitmap(final ImageView imageView, final Bitmap bitmap) {
        if (isMainThread()) {
            setBitmapSafely(imageView, bitmap);
            return;
        }
        // The posted lambda holds the view and the bitmap until the main looper runs it.
        mainHandler.post(() -> setBitmapSafely(imageView, bitmap));
    }

    /**
     * One client shared by all downloads, built lazily with the same double-checked locking as
     * instance.
     */
    private static volatile OkHttpClient httpClient;

    private static OkHttpClient getHttpClient() {
        if (ImageLoader2.httpClient != null) {
            return ImageLoader2.httpClient;
        }
        synchronized (ImageLoader2.class) {
            if (ImageLoader2.httpClient == null) {
                httpClient = NBSOkHttp3Instrumentation.init();
            }
            return ImageLoader2.httpClient;
        }
    }

    /**
     * 下载图片并写入缓存文件
     */
    private boolean loadFromCloud(final String icon, int width, int height) {
        try {
            LogUtil2.logInfo(TAG, "loadFromCloudy " + width + " " + height);
            // Request.Builder.url throws for a null or malformed URL; the outer catch turns that
            // into false.
            Request request = new Request.Builder().url(icon).build();
            Call call = getHttpClient().newCall(request);
            // execute blocks this thread until the response arrives. displayImage sends
            // main-thread calls to ThreadPool before they reach this point.
            Response httpResponse = call.execute();

            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                // Only a non-null body is streamed; otherwise a warning is logged and false is
                // returned.
                if (httpResponse.body() != null && httpResponse.body() != null) {
                    inputStream = httpResponse.body().byteStream();
                    // The file name comes from getCacheFilePath, so each URL maps to one file.
                    // FileOutputStream truncates it, so each download overwrites the earlier one.
                    outputStream = new FileOutputStream(ImageCacheUtils.getCacheFilePath(context, icon));
                    byte[] buffer = new byte[4096];
                    int len;
                    // Each read returns up to 4096 bytes and -1 ends the loop. A 10000-byte body
                    // needs at least three reads, for example 4096, 4096 and 1808.
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.flush();
                    // The finally block still runs after this return and closes both streams
                    // quietly.
                    return true;
                } else {
                    LogUtil2.logWarn(TAG, "body is null");
                }
            } catch (Throwable throwable) {
                LogUtil2.logError(TAG, "save image error, " + throwable);
            } finally {
                CommonUtils2.closeQuietly(inputStream);
                CommonUtils2.closeQuietly(outputStream);
            }
        } catch (Throwable throwable) {
            LogUtil2.logError(TAG, "execute error " + throwable);
        }
        // Reached on a null body or on any error in either try block; the caller then shows
        // nothing.
        return false;
    }

    private ImageLoader2(Context context) {
        this.context = context;
        // The private constructor runs only from getInstance. The single loader owns one
        // ChainedBitmapCache built on the application context.
        this.diskCache = new ChainedBitmapCache(context);
    }
}
