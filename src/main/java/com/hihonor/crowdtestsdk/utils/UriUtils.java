package com.hihonor.crowdtestsdk.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.feedback.widgets.photoSelector.ImageBean.MediaPath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Attachments picked as content URIs (documents or media) instead of file paths: their names,
 * paths and a copy into the SDK's own folder.
 */
public final class UriUtils {
    private static final String TAG = "BETACLUB_SDK_ALL";

    private UriUtils() {
    }

    /** True when the text is a content URI rather than a file path. */
    public static boolean isUri(String value) {
        return value != null && value.startsWith("content://");
    }

    /** True for a URI of a documents provider. */
    public static boolean isDocumentUri(String value) {
        Context context = AppContext.getContext();
        if (!isUri(value) || context == null) {
            return false;
        }
        return DocumentsContract.isDocumentUri(context, Uri.parse(value));
    }

    /** True for a URI of the media store. */
    public static boolean isMediaUri(String value) {
        return isUri(value) && MediaStore.AUTHORITY.equals(Uri.parse(value).getAuthority());
    }

    /** Display name of the document, or the URI's last segment when the provider gives none. */
    public static String parseDocumentName(Uri uri) {
        String name = query(uri, OpenableColumns.DISPLAY_NAME);
        return TextUtils.isEmpty(name) ? uri.getLastPathSegment() : name;
    }

    /** File path of a media URI, or the URI's path when the store gives none. */
    public static String parsePath(Uri uri) {
        String path = query(uri, MediaStore.MediaColumns.DATA);
        return TextUtils.isEmpty(path) ? uri.getPath() : path;
    }

    private static String query(Uri uri, String column) {
        Context context = AppContext.getContext();
        if (context == null || uri == null) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[] {column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(column) >= 0) {
                return cursor.getString(cursor.getColumnIndex(column));
            }
        } catch (RuntimeException e) {
            L.e(TAG, "[UriUtils.query]" + column + " error:" + e.getMessage());
        }
        return null;
    }

    /** Copies the content behind the URI into the file; false when it cannot be read. */
    public static boolean fileChannelCopy(Uri uri, File dst) {
        Context context = AppContext.getContext();
        if (context == null || uri == null || dst == null) {
            return false;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(dst)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            L.e(TAG, "[UriUtils.fileChannelCopy]error:" + e.getMessage());
            return false;
        }
    }

    /** Photos and videos of the media store, newest first (photo selection also offers videos). */
    public static List<MediaPath> loadPhotoPaths(Context context) {
        List<MediaPath> result = loadMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        result.addAll(loadVideoPaths(context));
        return result;
    }

    /** Videos of the media store, newest first. */
    public static List<MediaPath> loadVideoPaths(Context context) {
        return loadMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    private static List<MediaPath> loadMedia(Context context, Uri table) {
        List<MediaPath> result = new ArrayList<>();
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(table, columns, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(table, cursor.getLong(0));
                result.add(new MediaPath(uri.toString(), cursor.getString(1)));
            }
        } catch (RuntimeException e) {
            L.e(TAG, "[UriUtils.loadMedia]" + table + " error:" + e.getMessage());
        }
        return result;
    }
}
