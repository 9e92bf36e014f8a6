// Stand-in for the androidcommon utility library's FileUtils (not served by any registry):
// file creation, writing, deletion, copying and type checks by file name.
package com.huawei.androidcommon.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class FileUtils {
    private FileUtils() {
    }

    /** Makes the directory and its parents; true when it exists afterwards. */
    public static boolean a(String dir) {
        if (dir == null) {
            return false;
        }
        File file = new File(dir);
        return file.isDirectory() || file.mkdirs();
    }

    /** Copies src to dst when src is already a zip archive; false (nothing copied) otherwise. */
    public static boolean a(String src, String dst) {
        if (src == null || dst == null || !i(src) || !new File(src).isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes each of the files. */
    public static void a(String[] paths) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            d(path);
        }
    }

    /** File path of a content or file URI, null when it has none. */
    public static String a(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /** Creates the file (and its directories) when missing; true when it exists afterwards. */
    public static boolean b(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the text (UTF-8) to the file, replacing it; true on success. */
    public static boolean c(String path, String content) {
        if (!b(path)) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(path, false)) {
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes the file, or the directory with its content. */
    public static boolean d(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** Name of the file at the path. */
    public static String f(String path) {
        return path == null ? "" : new File(path).getName();
    }

    /** Size of the file at the path as text, e.g. "1.2 MB". */
    public static String g(String path) {
        long size = path == null ? 0L : new File(path).length();
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? size + " B" : String.format(Locale.ROOT, "%.1f %s", value, units[unit]);
    }

    /** Audio file by its name. */
    public static boolean h(String path) {
        return hasSuffix(path, ".mp3", ".amr", ".wav", ".aac", ".m4a", ".ogg", ".flac", ".3gpp");
    }

    /** Archive by its name. */
    public static boolean i(String path) {
        return hasSuffix(path, ".zip", ".rar", ".7z", ".tar", ".gz");
    }

    /** True when the path names an existing file. */
    public static boolean j(String path) {
        return path != null && new File(path).isFile();
    }

    /** Image file by its name. */
    public static boolean k(String path) {
        return hasSuffix(path, ".jpg", ".jpeg", ".png", ".bmp", ".gif", ".webp");
    }

    /** Video file by its name. */
    public static boolean l(String path) {
        return hasSuffix(path, ".mp4", ".3gp", ".avi", ".mkv", ".mov", ".wmv", ".rmvb");
    }

    private static boolean hasSuffix(String path, String... suffixes) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
