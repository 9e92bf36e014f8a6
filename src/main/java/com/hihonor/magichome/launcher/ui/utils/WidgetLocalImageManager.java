/*
 * Caches widget images as PNG files in the app's external Pictures directory, one file per tag per
 * calendar month. Each path is built from a yyyyMM prefix of the current time plus the tag, so
 * getLocalUri finds a file only if it was written in the same month. Saves are handed to RxJava's
 * io scheduler and serialized on the single Holder instance.
 */
package com.hihonor.magichome.launcher.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class WidgetLocalImageManager {
    private static final String TAG = "WidgetLocalImageManager";

    /**
     * Shared formatter producing the month prefix; its fixed Locale makes the prefix independent
     * of the device locale.
     */
    public static final SimpleDateFormat fileNameDateFormat = new SimpleDateFormat("yyyyMM", Locale.CHINA);

    /**
     * 获取WidgetLocalImageManager单例
     *
     * @return WidgetLocalImageManager
     */
    public static WidgetLocalImageManager getInstance() {
        return WidgetLocalImageManager.Holder.getInstance();
    }

    public final String buildFilePath(Context context, String tag) {
        String dir = getPictureDir(context);
        // For example, tag 'lamp-main-iconsonpng' becomes <Pictures
        // dir>/<yyyyMM>-lamp-main-iconsonpng.png.
        return dir + fileNameDateFormat.format(System.currentTimeMillis()) + "-" + tag + ".png";
    }

    public final String getPictureDir(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator;
    }

    /**
     * 获取tag对应的本地Uri
     *
     * @param context 上下文
     * @param tag     标识这个图片的字段
     * @return 图片的本地Uri
     */
    @Nullable
    public String getLocalUri(Context context, String tag) {
        // Returns a path only when that file already exists; an empty tag, a missing file or any
        // exception gives null.
        String localUri = null;
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        try {
            localUri = buildFilePath(context, tag);
            File file = new File(localUri);
            if (!file.exists()) {
                LogUtil.logInfo(TAG, "getLocalUri: file no exist");
                localUri = null;
            }
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "getLocalUri: Exception ", e);
            localUri = null;
        }
        return localUri;
    }

    public final void saveBitmap(Context context, String fileName, Bitmap bitmap) {
        writeBitmapToFile(context, fileName, bitmap);
    }

    /**
     * save bitmap to local.
     *
     * @param context 上下文
     * @param tag     标识这个图片的字段
     * @param bitmap  需要保存的bitmap
     */

    public void saveBitmapInBackground(Context context, String tag, Bitmap bitmap) {
        // Returns at once and does the write later on the io scheduler, so a getLocalUri call
        // right after may still return null.
        Schedulers.io().scheduleDirect(() -> saveBitmap(context, tag, bitmap));
    }

    /**
     * Synchronized so that two background saves of the same tag cannot both pass the exists check
     * and write one file at the same time.
     */
    public final synchronized void writeBitmapToFile(Context context, String tag, Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            String fileName = buildFilePath(context, tag);
            File filePic = new File(fileName);
            // An existing file is never overwritten, so the first bitmap saved for a tag in a
            // given month is the one kept.
            if (filePic.exists()) {
                LogUtil.logInfo(TAG, "saveToLocal: filePic exists");
                return;
            }
            boolean isCreated = false;
            if (!filePic.exists() && filePic.getParentFile() != null) {
                boolean isMkdirs = filePic.getParentFile().mkdirs();
                isCreated = filePic.createNewFile();
                LogUtil.logInfo(TAG, "saveToLocal isMkdirs " + isMkdirs + " isCreated:" + isCreated);
            }
            fos = new FileOutputStream(filePic);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

        } catch (IOException e) {
            LogUtil.logWarn(TAG, "saveBitmap error.");
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                LogUtil.logError(TAG, "saveBitmap fos closs ERROR:" + e.getMessage());
            }
        }
    }

    public static class Holder {
        /**
         * The JVM creates this once, when Holder is first used through getInstance.
         */
        public static final WidgetLocalImageManager INSTANCE = new WidgetLocalImageManager();

        public static WidgetLocalImageManager getInstance() {
            return INSTANCE;
        }
    }
}
