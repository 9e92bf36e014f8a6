/*
 * Turns content, document and file Uris into local file paths by querying the _data column through
 * the ContentResolver. It also wraps Uri parsing and query-parameter access so that failures are
 * logged and give a null, empty or unchanged result instead of an exception. Document Uris are
 * routed by authority: media documents are looked up by row id in the external images table, and
 * downloads documents by id under the public downloads Uri.
 */
package com.hihonor.magichome.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.Set;

public class UriUtil {

    private static final String TAG = "UriUtil";

    /**
     * 获取真实路径
     */
    public static String getRealPathFromUri(final Context context, final Uri uri) {
        // Delegates with no version check; the document branch relies on DocumentsContract, which
        // exists from API 19.
        return getRealPathFromUriAbove19(context, uri);
    }

    /**
     * 获取真实路径 Build.VERSION.SDK_INT > 19，即API大于19的情况下
     */
    @SuppressLint({})
    public static String getRealPathFromUriAbove19(final Context context, final Uri uri) {
        // Stays null when no branch matches, e.g. for an http Uri or a document Uri from another
        // provider.
        String filePath = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是 document 类型的 uri, 则通过 document id 来处理
            final String documentId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                // 使用':'分割
                final String id = documentId.split(":")[1];
                final String selection = MediaStore.Images.Media._ID + "=?";
                final String[] selectionArgs = {id};
                filePath = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.parseLong(documentId));
                filePath = getDataColumn(context, contentUri, null, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是 content 类型的 Uri
            filePath = getDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            // 如果是 file 类型的 Uri,直接获取图片对应的路径
            try {
                // getCanonicalPath resolves "." and ".." segments and symlinks; on failure the
                // error is logged and null is returned.
                filePath = (new File(uri.getPath())).getCanonicalPath();
            } catch (Exception e) {
                LogUtil.logError(TAG, "getRealPathFromUriAbove19 getCanonicalPath exception: " + e.getMessage());
            }
        }
        return filePath;
    }

    /**
     * 获取数据库表中的 _data 列，返回 Uri 对应的文件路径
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String path = null;
        // 查询 _data 列
        String[] projection = {MediaStore.Images.Media.DATA};
        try {
            // Only the _data column is requested; when no provider can be resolved, the query
            // returns null and path stays null.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // 获取列的位置
                int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                // 列索引从0开始
                path = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "e.message = " + e.getMessage());
        } finally {
            // Closed in finally so the cursor is released on both success and exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * @param uri the Uri to check
     * @return Whether the Uri authority is MediaProvider
     */
    public static boolean isMediaDocument(Uri uri) {
        // A Uri without an authority gives false.
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri the Uri to check
     * @return Whether the Uri authority is DownloadsProvider
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static String getUrlHostSafe(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            Uri uri = Uri.parse(url);
            // May be null for a string with no host part, e.g. "abc"; only empty input and
            // exceptions give "".
            return uri.getHost();
        } catch (Exception e) {
            LogUtil.logError(TAG, "getUrlHostSafe exception.");
        }
        return "";
    }

    public static String getQueryParameterSafe(Uri uri, String key) {
        if (uri == null) {
            LogUtil.logError(TAG, "getQueryParameterSafe returnd, because uri is null");
            return null;
        }

        try {
            // Opaque Uris such as mailto:x throw UnsupportedOperationException here, which becomes
            // a null result.
            return uri.getQueryParameter(key);
        } catch (Exception e) {
            LogUtil.logError(TAG, "getQueryParameterSafe exception :" + e.getMessage());
        }
        return null;
    }

    public static Set<String> getQueryParameterNamesSafe(Uri uri) {
        if (uri == null) {
            LogUtil.logError(TAG, "getQueryParameterNames returnd, because uri is null");
            return null;
        }

        try {
            // Same handling as getQueryParameterSafe: null for a null Uri, an opaque Uri or any
            // other exception.
            return uri.getQueryParameterNames();
        } catch (Exception e) {
            LogUtil.logError(TAG, "getQueryParameterNames exception :" + e.getMessage());
        }
        return null;
    }

    public static String appendQueryParameterUrl(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            LogUtil.logWarn(TAG, "appendQueryParameterUrl url is empty.");
            return url;
        }
        try {
            Uri uri = Uri.parse(url);
            return uri.buildUpon().appendQueryParameter(key, value).toString();
        } catch (Exception e) {
            LogUtil.logErrorFormatted(TAG, true, "appendQueryParameterUrl {}", e.getMessage());
        }
        return url;
    }

    public static String getQueryParameter(Uri uri, String key) {
        return getQueryParameterSafe(uri, key);
    }
}
