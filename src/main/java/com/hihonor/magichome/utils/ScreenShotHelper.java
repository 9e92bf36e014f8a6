/*
 * Detects new screenshots by observing the internal and external MediaStore image collections.
 * Each change calls queryLatestMedia, which reads the newest row by DATE_ADDED. When that row's
 * path contains a screenshot keyword, the path is stored and screenshotRunnable is posted on the
 * main looper after 500 ms, so a burst of changes collapses into one callback. Listening starts
 * with startListening or startListeningForImages and ends with stopListening, which also clears
 * the listener. The started flag keeps registration and unregistration from running twice.
 */
package com.hihonor.magichome.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * description 截屏相关辅助类
 */
public class ScreenShotHelper {
    /**
     * Matched as substrings of the lowercased path in isScreenshotPath, so any path containing one
     * of these words counts.
     */
    public static final String[] KEYWORDS = new String[]{
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap","snap","截屏"
    };
    public static final String[] PROJECTION = new String[]{
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.ImageColumns.DATE_ADDED
    };

    public OnScreenShotListener listener;
    /**
     * Path of the last accepted screenshot, used to recognize repeated notifications for the same
     * file and read by screenshotRunnable when it runs.
     */
    public String lastScreenshotPath;
    public final ContentResolver resolver;
    public final ContentObserver internalObserver = new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, null);
    public final ContentObserver externalObserver = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reads lastScreenshotPath when it runs rather than when posted, so a newer path replaces a
     * pending one. A null or empty path is not delivered.
     */
    public final Runnable screenshotRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                String path = lastScreenshotPath;
                if (path != null && path.length() > 0) {
                    listener.onScreenshotTaken(path);
                }
            }
        }
    };

    public interface OnScreenShotListener {
        void onScreenshotTaken(@Nullable String path);
    }

    public ScreenShotHelper(@NonNull Context context) {
        resolver = context.getApplicationContext().getContentResolver();
    }

    @RequiresPermission(anyOf = {Manifest.permission.READ_EXTERNAL_STORAGE})
    public void startListening() {
        internalRegister();
    }

    @RequiresPermission(anyOf = {Manifest.permission.READ_MEDIA_IMAGES})
    public void startListeningForImages() {
        internalRegister();
    }

    /**
     * Does nothing if not started. Because it clears the listener, setScreenShotListener must be
     * called again after restarting.
     */
    public void stopListening() {
        if (!started.get()) {
            return;
        }
        started.set(false);
        resolver.unregisterContentObserver(internalObserver);
        resolver.unregisterContentObserver(externalObserver);
        listener = null;
    }

    public boolean isStarted() {
        return started.get();
    }

    /**
     * Registers both observers with notifyForDescendants set to true, so changes to individual
     * image rows also trigger onChange.
     */
    public final void internalRegister() {
        if (started.get()) {
            return;
        }

        started.set(true);
        // 注册内外部存储观察者
        resolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver);
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver);
    }

    public void setScreenShotListener(@Nullable OnScreenShotListener onScreenShotListener) {
        listener = onScreenShotListener;
    }

    /**
     * Null or paths shorter than 2 characters give false, and matching ignores case.
     */
    public final boolean isScreenshotPath(String path) {
        if (path == null || path.length() < 2) {
            return false;
        }
        path = path.toLowerCase();
        for (String keyword : KEYWORDS) {
            if (path.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public class MediaContentObserver extends ContentObserver {
        public final Uri contentUri;

        public MediaContentObserver(Uri contentUri, Handler handler) {
            super(handler);
            this.contentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Changes are queried only while a listener is set.
            if (listener != null) {
                queryLatestMedia(contentUri);
            }
        }
    }

    // 根据 Uri 查询最新的一条媒体记录
    public final void queryLatestMedia(Uri contentUri) {
        Cursor cursor = null;
        try {
            Bundle bundle = new Bundle();
            // The sort, offset and limit query arguments make the cursor hold only the newest row
            // by DATE_ADDED. This Bundle form of query needs API level 26.
            bundle.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
            bundle.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.Images.ImageColumns.DATE_ADDED});
            bundle.putInt(ContentResolver.QUERY_ARG_OFFSET, 0);
            bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, 1);
            cursor = resolver.query(contentUri, PROJECTION, bundle, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            int dataIdx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            int dateTakenIdx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
            int dateAddedIdx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED);
            String path = cursor.getString(dataIdx);
            long date = cursor.getLong(dateTakenIdx);
            long dateAdd = cursor.getLong(dateAddedIdx);
            if (path.length() > 0) {
                // When the same path is seen again, the callback is re-posted only if the current
                // time is within 7200 ms of DATE_TAKEN; otherwise nothing happens.
                if (TextUtils.equals(lastScreenshotPath, path)) {
                    long now = System.currentTimeMillis();
                    if (now - date < 7200) {
                        handler.removeCallbacks(screenshotRunnable);
                        handler.postDelayed(screenshotRunnable, 500);
                    }
                    return;
                }

                // A zero DATE_TAKEN, or one equal to DATE_ADDED seconds × 1000, cancels any
                // pending callback and reports null to the listener.
                if (date == 0 || date == dateAdd * 1000) {
                    handler.removeCallbacks(screenshotRunnable);
                    if (listener != null) {
                        listener.onScreenshotTaken(null);
                    }
                    return;
                }
                // A new keyword path replaces the stored one and restarts the 500 ms delay.
                if (isScreenshotPath(path)) {
                    handler.removeCallbacks(screenshotRunnable);
                    lastScreenshotPath = path;
                    handler.postDelayed(screenshotRunnable, 500);
                }
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, and the finally block closes the cursor on every
            // path.
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
