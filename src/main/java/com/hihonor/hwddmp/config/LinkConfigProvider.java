/*
 * Keeps a small key/value store as a Java properties file in the app cache directory and exposes
 * it through the ContentProvider interface. insert merges the supplied ContentValues into that
 * file. query returns the file's entries as a two-column key/value cursor, optionally limited to
 * the keys passed as selectionArgs. Every operation ignores the URI, selection, projection and
 * sort order, and delete and update change nothing and report zero rows.
 */
package com.hihonor.hwddmp.config;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hwddmp.utils.LogUtil;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

public class LinkConfigProvider extends ContentProvider {
    private static final String TAG = "LinkConfigProvider";

    /**
     * Both insert and query resolve this name against getCacheDir(), so they always read and write
     * the same file.
     */
    private static final String CONFIG_FILE_NAME = "link_config.properties";

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        if (values == null) {
            LogUtil.e(TAG, "insert: values is null");
            return null;
        }
        LogUtil.i(TAG, "insert: values: " + values);
        File path = getContext().getCacheDir();
        File file = new File(path, CONFIG_FILE_NAME);
        try {
            // A missing file is first created empty so that the FileReader below can open it; an
            // existing file is left as it is.
            if (!file.exists() && !file.createNewFile()) {
                LogUtil.i(TAG, "insert: create file fail");
                return null;
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "create file exception: " + e.getMessage());
            return null;
        }
        Properties prop = new Properties();
        try (FileReader fileReader = new FileReader(file)) {
            prop.load(fileReader);
            // Incoming keys overwrite equal keys already in the file, and keys not supplied keep
            // their stored values. Each value is stored in string form, so a Boolean true is
            // written as "true".
            for (String key : values.keySet()) {
                prop.setProperty(key, values.getAsString(key));
            }
            // 读取完成后再打开写入，避免清空已有配置
            try (FileWriter writer = new FileWriter(file)) {
                prop.store(writer, null);
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "io exception: " + e.getMessage());
        }
        // Null is returned whether the write succeeded or failed, so callers cannot learn the
        // outcome from the return value.
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        File path = getContext().getCacheDir();
        File file = new File(path, CONFIG_FILE_NAME);
        MatrixCursor cursor = new MatrixCursor(new String[]{"key", "value"});
        Properties prop = new Properties();
        // With no file yet, an empty cursor that already has the key and value columns is returned
        // instead of null.
        if (!file.exists()) {
            LogUtil.e(TAG, "query: create file fail");
            return cursor;
        }
        try (FileReader fileReader = new FileReader(file)) {
            prop.load(fileReader);
            LogUtil.i(TAG, "query: properties: " + prop);
            writePropertiesToCursor(prop, cursor, selectionArgs);
        } catch (IOException e) {
            LogUtil.e(TAG, "io exception: " + e.getMessage());
        }
        return cursor;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    private void writePropertiesToCursor(Properties prop, MatrixCursor cursor, String[] selectionArgs) {
        // Null selectionArgs returns every stored entry. Otherwise only the listed keys that exist
        // are returned, in selectionArgs order, and absent keys are skipped. Example: stored {a=1,
        // b=2} with args [b, c] gives one row (b, 2).
        if (selectionArgs == null) {
            for (String key: prop.stringPropertyNames()) {
                cursor.addRow(new String[]{key, prop.getProperty(key)});
            }
        } else {
            for (String key: selectionArgs) {
                String value = prop.getProperty(key);
                if (value != null) {
                    cursor.addRow(new String[]{key, value});
                }
            }
        }
    }
}
