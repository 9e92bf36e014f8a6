/*
 * Extracts a host, a file name, a file extension and a platform MIME type from URL strings.
 * getMimeType calls getFileExtension, which calls getFileName. getFileName lower-cases the URL,
 * strips the fragment and query, and keeps the last path segment. getHost3 relies on
 * android.net.Uri instead, and returns an empty string if parsing throws.
 */
package com.hihonor.mh.webview.cache.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.hihonor.mh.webview.cache.CacheLog;

/**
 * MimeTypeMap处理工具
 */
public class MimeTypeMapUtils {
    /**
     * @return 返回url的host
     */
    public static String getHost3(String url) {
        try {
            Uri uri = Uri.parse(url);
            // getHost() can return null, for example for a relative URL that has no authority.
            return uri.getHost();
        } catch (Exception e) {
            CacheLog.d(e);
        }
        return "";
    }

    /**
     * @return 返回文件后缀名
     */
    public static String getFileExtension(String url) {
        String fileName = getFileName(url);
        if (!fileName.isEmpty()) {
            // The last dot is used, so "lib.min.js" gives "js". A name without a dot gives an
            // empty string.
            int dotPos = fileName.lastIndexOf('.');
            if (dotPos >= 0) {
                return fileName.substring(dotPos + 1);
            }
        }
        return "";
    }

    /**
     * @return 返回文件名
     */
    public static String getFileName(String url) {
        // 转小写处理
        String old = url.toLowerCase();
        if (TextUtils.isEmpty(old)) {
            return "";
        }
        // 步骤1:去除锚点后面的字符串
        int anchorPos = old.lastIndexOf('#');
        // The check is > 0, so a '#' at index 0 is not stripped.
        if (anchorPos > 0) {
            old = old.substring(0, anchorPos);
        }
        int lastSplashPos = old.lastIndexOf("/");

        // 步骤2:去掉问号后面的字符串
        int lastQuestionMarkPos = old.lastIndexOf('?');
        if (lastQuestionMarkPos > 0 && lastQuestionMarkPos > lastSplashPos) {
            old = old.substring(0, lastQuestionMarkPos);
        } else if (lastSplashPos > 0) {
            old = old.substring(lastSplashPos + 1);
            return getFileName(old);
        }

        // 步骤3:取斜杠后面的文件名或者url的最后一部分
        int fileNameSplashPos = old.lastIndexOf('/');
        if (fileNameSplashPos >= 0) {
            old = old.substring(fileNameSplashPos + 1);
        }
        return old;
    }

    /**
     * @return 返回文件类型
     */
    public static String getMimeType(String url) {
        // The extension is already lower-case. The platform map returns null when it has no entry
        // for it.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(url));
    }
}
