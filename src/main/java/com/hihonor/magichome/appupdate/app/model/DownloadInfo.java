/*
 * Describes one download: source URL, save directory under the app's external files, a file name
 * derived from the URL and type, and the full target path. create validates the URL and ensures
 * the directory through ensureDownloadDir and getExternalAppDir. It returns null when either step
 * fails, so callers must check the result.
 */
package com.hihonor.magichome.appupdate.app.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.appupdate.app.AppUpdateDownloadManager;
import com.hihonor.magichome.utils.LogUtil;

import java.io.File;
import java.io.IOException;

/**
 * 下载信息
 */
public class DownloadInfo {
    private static final String TAG = "DownloadInfo";

    @NonNull
    public String downloadUrl = "";

    @NonNull
    public String saveDir = "";

    @NonNull
    public String fileName = "";

    @NonNull
    public AppUpdateDownloadManager.DownloadType downloadType;

    public static DownloadInfo create(Context context, String downloadUrl,
                                      AppUpdateDownloadManager.DownloadType downloadType) {
        // A URL without a slash has no last segment to name the file, so it is rejected along with
        // empty ones.
        if (TextUtils.isEmpty(downloadUrl) || !downloadUrl.contains("/")) {
            LogUtil.logInfo(TAG, "downloadUrl is empty or no contains /");
            return null;
        }
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.downloadUrl = downloadUrl;
        downloadInfo.saveDir = DownloadInfo.ensureDownloadDir(context);
        downloadInfo.downloadType = downloadType;
        // A directory that could not be found or created discards the whole object, even though
        // the fields were already filled.
        if (downloadInfo.saveDir == null) {
            return null;
        }

        int starIndex = downloadUrl.lastIndexOf("/");
        if (starIndex > -1) {
            // The name is the lower-cased type name, an underscore and everything after the last
            // slash. For example, a type printing as "Pkg" and ".../v2/app.apk" give
            // "pkg_app.apk"; any query string stays in the name.
            downloadInfo.fileName = downloadType.toString().toLowerCase() + "_" + downloadUrl.substring(starIndex + 1);
        }
        return downloadInfo;
    }

    /**
     * ensureDownloadDir
     *
     * @param context context
     * @return String
     */
    public static String ensureDownloadDir(Context context) {
        // Returns the directory with a trailing slash, or null when it was missing and mkdirs
        // failed.
        String mDirPath = getExternalAppDir(context) + "/";
        File sdCardDir = new File(mDirPath);
        if ((!sdCardDir.exists()) && (!sdCardDir.mkdirs())) {
            LogUtil.logDebug(TAG, "mkdirs return false");
            mDirPath = null;
        }
        return mDirPath;
    }

    public static String getExternalAppDir(Context context) {
        String path = null;
        try {
            // Resolves the "app" folder of the app-specific external files directory to its
            // canonical path. An IOException is logged and leaves the result null.
            path = context.getExternalFilesDir("app").getCanonicalPath();
        } catch (IOException e) {
            LogUtil.logInfo(TAG, "get path error");
        }
        return path;
    }

    public String getFilePath() {
        // Adds a separator only when saveDir lacks one, so paths from ensureDownloadDir, which end
        // in "/", are not doubled.
        if (saveDir.endsWith(File.separator)) {
            return saveDir + fileName;
        } else {
            return saveDir + File.separator + fileName;
        }
    }

    public String getSaveDir() {
        return saveDir;
    }

    public String getFileName() {
        return fileName;
    }

    public AppUpdateDownloadManager.DownloadType getDownloadType() {
        return downloadType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
