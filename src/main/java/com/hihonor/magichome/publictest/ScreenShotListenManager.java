/*
 * Detects new screenshots by watching the internal and external MediaStore image tables from the
 * main thread. On each change it reads the newest row and decides whether it is a screenshot: it
 * must be taken since start and within 10 seconds, fit the screen in some orientation, and have a
 * path containing a known keyword. Matches go to the listener once per path, with a bounded
 * history used to drop repeats. create, start and stop must run on the main thread, and stop
 * unregisters both observers.
 */
package com.hihonor.magichome.publictest;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore.Images.Media;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.hihonor.magichome.utils.BitmapUtils;
import com.hihonor.magichome.utils.CloseUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.ArrayList;
import java.util.List;

public class ScreenShotListenManager {
    private static final String TAG = "ScreenShotListenManager";

    /**
     * Columns read from each query, in the order the cursor returns them.
     */
    public static final String[] mediaProjection = new String[] {
            Media.DATA, Media.DATE_TAKEN, Media.WIDTH, Media.HEIGHT
    };
    /**
     * 截屏文件命名关键字
     */
    public static final String[] screenshotKeywords = new String[] {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap",
            "截屏",  "Screenshots"
    };

    /**
     * Static, so it is queried only by the first instance and shared by all later ones.
     */
    public static Point screenRealSize;

    /**
     * 内部存储ContentObserver
     */
    public MediaContentObserver internalObserver;
    /**
     * 外部存储ContentObserver
     */
    public MediaContentObserver externalObserver;
    /**
     * 开始监听的时间，早于此时间的媒体不视为截屏
     */
    public long startTime;

    // 已处理过的截屏路径，用于去重
    public final List<String> handledPaths = new ArrayList<>();
    /**
     * Bound to the main looper, so observer callbacks, and with them the listener calls, run on
     * the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Context context;
    public OnScreenShotListener listener;

    public ScreenShotListenManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("The context must not be null.");
        }
        this.context = context;
        // 获取屏幕屏幕尺寸
        if (screenRealSize == null) {
            // If the query fails, the stored size is 0 by 0, and that value stays for the life of
            // the process.
            screenRealSize = queryRealScreenSize();
            LogUtil.logDebug(TAG, "Screen Real Size: " + screenRealSize.x + " * " + screenRealSize.y);
        }
    }

    @NonNull
    public final Point queryRealScreenSize() {
        Point size = new Point();
        try {
            size = new Point();
            ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "getRealScreenSize failed", e);
        }
        return size;
    }

    /**
     * Throws IllegalStateException instead of returning, so callers on other threads fail at once.
     */
    public static void checkMainThread() {
        if (!SysUtil.isMainThread()) {
            throw new IllegalStateException("must run in main thread.");
        }
    }

    public static ScreenShotListenManager create(Context context) {
        checkMainThread();
        return new ScreenShotListenManager(context);
    }

    /**
     * 启动
     */
    public void start() {
        checkMainThread();
        // The dedupe history and the start time are reset, so images taken before this call are
        // rejected by isScreenshot.
        handledPaths.clear();
        startTime = System.currentTimeMillis();
        internalObserver = new MediaContentObserver(Media.INTERNAL_CONTENT_URI, handler);
        externalObserver = new MediaContentObserver(Media.EXTERNAL_CONTENT_URI, handler);
        registerObserver(internalObserver);
        registerObserver(externalObserver);
    }

    public final void registerObserver(@NonNull final MediaContentObserver observer) {
        // Passing true also reports changes to child URIs under the table URI.
        context.getContentResolver().registerContentObserver(observer.getUri(), true, observer);
    }

    /**
     * 停止
     */
    public void stop() {
        checkMainThread();
        unregisterObserver(internalObserver);
        unregisterObserver(externalObserver);
        // After stop, startTime is 0, so the time check alone no longer rejects old media if a
        // callback still arrives.
        startTime = 0L;
        handledPaths.clear();
    }

    public final void unregisterObserver(MediaContentObserver observer) {
        if (observer != null) {
            try {
                // Unregistering is guarded so that a failure on the first observer does not stop
                // the second from being removed.
                context.getContentResolver().unregisterContentObserver(observer);
            } catch (Exception e) {
                LogUtil.logErrorWithThrowable(TAG, "unregisterFileObserver: failed", e);
            }
        }
    }

    public class MediaContentObserver extends ContentObserver {

        public final Uri uri;

        public MediaContentObserver(Uri uri, Handler handler) {
            super(handler);
            this.uri = uri;
        }

        /**
         * The change flag is ignored; every notification triggers a fresh query of the newest row.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            queryLatestMedia(uri);
        }

        Uri getUri() {
            return uri;
        }
    }

    public final void queryLatestMedia(Uri uri) {
        Cursor cursor = null;
        try {
            // 数据改变时查询数据库中最后加入的一条数据
            cursor = context.getContentResolver().query(uri, mediaProjection, null, null,Media.DATE_TAKEN + " desc");
            // A null cursor returns silently without notifying the listener.
            if (cursor == null) {
                LogUtil.logError(TAG, "Deviant logic.");
                return;
            }
            // An empty table is reported to the listener as "no data".
            if (!cursor.moveToFirst()) {
                LogUtil.logDebug(TAG, "Cursor no data.");
                if (listener != null) {
                    listener.onError("no data");
                }
                return;
            }
            // 获取各列的索引
            int dataIndex = cursor.getColumnIndex(Media.DATA);
            int dateTakenIndex = cursor.getColumnIndex(Media.DATE_TAKEN);

            int widthIndex = cursor.getColumnIndex(Media.WIDTH);
            int heightIndex = cursor.getColumnIndex(Media.HEIGHT);
            String path = cursor.getString(dataIndex);
            long dateTaken = cursor.getLong(dateTakenIndex);

            int width;
            int height;
            // 没有宽高列时从图片文件解析尺寸
            if (widthIndex >= 0 && heightIndex >= 0) {
                // getColumnIndex returns -1 for a missing column, so both indexes must be
                // non-negative to read the sizes from the cursor.
                width = cursor.getInt(widthIndex);
                height = cursor.getInt(heightIndex);
            } else {
                // Without size columns, only the file header is decoded to get the dimensions.
                Point size = decodeImageSize(path);
                width = size.x;
                height = size.y;
            }
            onNewMedia(path, dateTaken, width, height);
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "handleMediaContentChange: ", e);
        } finally {
            // Runs on every path, including the early returns, so the cursor is always released.
            CloseUtils.closeQuietly(cursor);
        }
    }

    public final Point decodeImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置这个属性位true，那么decode时将不会返回一个Bitmap对象，而是将图片宽和高返回给Options对象。
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled; they stay -1 if the
        // file cannot be decoded.
        BitmapUtils.decodeFileSafely(path, options);
        return new Point(options.outWidth, options.outHeight);
    }

    public final void onNewMedia(String data, long dateTaken, int width, int height) {
        if (isScreenshot(data, dateTaken, width, height)) {
            LogUtil.logDebug(TAG, "ScreenShot: path = " + data + "; size = " + width + " * " + height + "; date = " + dateTaken);
            // Because of the short-circuit, a path is recorded as handled only when a listener is
            // set.
            if (listener != null && !isAlreadyHandled(data)) {
                listener.onScreenShot(data);
            }
        } else {
            // The path is masked only in this log for non-screenshots; the screenshot branch above
            // logs it unmasked.
            LogUtil.logWarn(
                    TAG,"Media content changed, but not screenshot: path = " + SecurityUtil.maskContact(data)
                            + "; size = " + width + " * " + height + "; date = " + dateTaken);
        }
    }

    /**
     * Returns true for a repeat. Otherwise it trims the history first and then records the path,
     * so the list holds at most 16 entries.
     */
    public final boolean isAlreadyHandled(String data) {
        if (handledPaths.contains(data)) {
            return true;
        }
        trimHandledPaths();
        handledPaths.add(data);
        return false;
    }

    /**
     * Example: startTime 1000 and now 15000 accept dateTaken from 5000 to 15000; 4999 is over 10
     * seconds old, and 999 was taken before start.
     */
    public final boolean isScreenshot(String path, long dateTaken, int width, int height) {
        // 判断依据一: 时间，需在开始监听之后且在10秒以内
        if (dateTaken < startTime || System.currentTimeMillis() - dateTaken > 10000) {
            LogUtil.logDebug(TAG, "" +System.currentTimeMillis());
            return false;
        }

        // 判断依据二: 图片大小
        if (screenRealSize != null) {
            // 横竖方向都超出屏幕尺寸则不是截屏
            if ((width > screenRealSize.x || height > screenRealSize.y)
                    && (height > screenRealSize.x || width > screenRealSize.y)) {
                // Rejected only if the image exceeds the screen in both orientations. On a
                // 1080x2400 screen, a 2400x1080 image passes, but a 1440x3200 image fails.
                return false;
            }
        }

        // 判断依据三：路径关键字
        if (StringUtil.isNullOrEmpty(path)) {
            return false;
        }
        // The path is lowercased before matching, so the keywords match regardless of case in the
        // path.
        path = path.toLowerCase();
        for (String keyWorld : screenshotKeywords) {
            if (path.contains(keyWorld)) {
                return true;
            }
        }
        return false;
    }

    public final void trimHandledPaths() {
        // Drops the oldest entries first, leaving 15 before the caller adds one more.
        while (handledPaths.size() > 15) {
            handledPaths.remove(0);
        }
    }

    public void setListener(OnScreenShotListener listener) {
        // The listener may be replaced at any time; while it is null, matches are logged but
        // neither delivered nor recorded.
        this.listener = listener;
    }

    public interface OnScreenShotListener {
        void onScreenShot(String imagePath);

        void onError(String error);
    }
}
