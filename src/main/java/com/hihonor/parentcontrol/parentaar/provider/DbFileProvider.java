/*
 * Serves a zip archive of the app's database copies through openFile. openFile checks the fileName
 * query parameter against two allowed archive names and empties a fixed temp folder under the
 * context cache dir. It then copies each listed database into that folder, drops the GeofenceDB
 * table from each copy unless the location archive was requested, zips the copies and returns a
 * read-only descriptor to the zip. Every request wipes and rebuilds the same folder, so calls
 * depend on no earlier state. query, insert, delete and update do no work and return null or 0.
 */
package com.hihonor.parentcontrol.parentaar.provider;

import static com.hihonor.parentcontrol.parentaar.tools.Logger2.error;
import static com.hihonor.parentcontrol.parentaar.tools.Logger2.info;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * database file content provider
 */
public class DbFileProvider extends ContentProvider {
    /**
     * Database file names to archive; each is resolved with getDatabasePath, and a name whose file
     * is absent is skipped.
     */
    private final String[] DATABASE_NAMES = {
            "parentcontrol.parent.db"
    };

    @Nullable
    private String getRequestedFileName(Uri uri) {
        if (uri == null) {
            error("DbFileProvider", "uri is null");
            return null;
        }

        String fileName = uri.getQueryParameter("fileName");
        if (TextUtils.isEmpty(fileName)) {
            error("DbFileProvider", "Invalid or empty fileName");
            return null;
        }

        // Limiting the name to these two values keeps the later new File(tempDir, fileName) a
        // plain child of the temp folder.
        if (!"DbsBase.zip".equals(fileName) && !"DbsWithLocation.zip".equals(fileName)) {
            error("DbFileProvider", "Invalid or empty fileName");
            return null;
        }

        info("DbFileProvider", "Requested fileName: " + fileName);
        return fileName;
    }

    @Nullable
    private ParcelFileDescriptor openFileDescriptor(File zipFile) {
        ParcelFileDescriptor fd;
        try {
            fd = ParcelFileDescriptor.open(zipFile, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (Exception e) {
            error("DbFileProvider", "Failed to open ParcelFileDescriptor: " + e.getMessage());
            return null;
        }
        return fd;
    }

    @Nullable
    private File prepareTempDir(Context deviceProtectedContext) {
        File cacheDir = deviceProtectedContext.getCacheDir();
        if (cacheDir == null) {
            error("DbFileProvider", "Cache directory is null");
            return null;
        }

        File tempDir = new File(cacheDir, "parentcontrolTempDbs");
        // Leftover copies or zips from an earlier request are removed first so they do not end up
        // in the new archive.
        if (tempDir.exists()) {
            deleteRecursively(tempDir);
        }

        if (!tempDir.mkdirs()) {
            error("DbFileProvider", "Failed to create temp directory: " + tempDir.getPath());
            return null;
        }

        info("DbFileProvider", "Temp directory ready: " + tempDir.getPath());
        return tempDir;
    }

    /**
     * Failures are handled per database and logged, so the archive can hold fewer databases than
     * listed; zipFiles fails only when none were copied.
     */
    private void copyDatabases(Context deviceProtectedContext, File tempDir, String fileName) {
        for (String name : DATABASE_NAMES) {
            File originalFile = deviceProtectedContext.getDatabasePath(name);
            if (!originalFile.exists()) {
                error("DbFileProvider", "Database file not found: " + name);
                continue;
            }

            File targetFile = new File(tempDir, name);
            try {
                copyFile(originalFile, targetFile);
                // Cleaning works on the copy, so the live database is never changed.
                cleanDatabase(targetFile, fileName);
            } catch (Exception e) {
                error("DbFileProvider", "Failed to process database " + name + ": " + e.getMessage());
            }
        }
    }

    /**
     * Opens the copy read-write and always closes it in finally; an exception from openDatabase
     * itself reaches the catch in copyDatabases.
     */
    private void cleanDatabase(File targetFile, String fileName) {
        // Drop the GeofenceDB table unless the archive with location data is requested
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                targetFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        try {
            if (!"DbsWithLocation.zip".equals(fileName)) {
                db.execSQL("DROP TABLE IF EXISTS GeofenceDB");
            }
        } catch (Exception e) {
            error("DbFileProvider", "Failed to clean database: " + e.getMessage());
        } finally {
            db.close();
        }
    }

    /**
     * Filter that leaves out any file named like the requested archive, so the zip is not packed
     * into itself.
     */
    private static boolean isNotTargetFile(String fileName, File file) {
        return !file.getName().equals(fileName);
    }

    private boolean zipFiles(File tempDir, File zipFile, String fileName) {
        // The listing is taken before the output stream creates zipFile, and the filter excludes
        // that name as well.
        File[] filesToZip = tempDir.listFiles(file -> isNotTargetFile(fileName, file));
        if (filesToZip == null || filesToZip.length == 0) {
            error("DbFileProvider", "No files to zip");
            return false;
        }

        // Entries use the bare file name. A file that fails to read is logged and skipped, and the
        // method still returns true.
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
            byte[] buffer = new byte[8192]; // 8KB buffer
            for (File file : filesToZip) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    ZipEntry zipEntry = new ZipEntry(file.getName());
                    zos.putNextEntry(zipEntry);
                    int length;
                    while ((length = fis.read(buffer)) > 0) {
                        zos.write(buffer, 0, length);
                    }
                    zos.closeEntry();
                } catch (Exception e) {
                    error("DbFileProvider", "Failed to zip file: " + file.getPath() + ", error: " + e.getMessage());
                }
            }
            info("DbFileProvider", "Zip file created: " + zipFile.getPath() + ", size: " + zipFile.length());
            return true;
        } catch (Exception e) {
            error("DbFileProvider", "Failed to create zip file: " + e.getMessage());
            return false;
        }
    }

    /**
     * Copy errors, including those from closing the streams, are caught and logged here instead of
     * thrown, so copyDatabases still calls cleanDatabase after a failed copy.
     */
    private void copyFile(File source, File target) throws IOException {
        info("DbFileProvider", "Copying file from " + source.getPath() + " to " + target.getPath());

        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (Exception e) {
            error("DbFileProvider", "Failed to copy file: " + e.getMessage());
        }
    }

    /**
     * Deletes children before the parent because File.delete removes only empty directories;
     * delete results are ignored.
     */
    private void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        fileOrDirectory.delete();
    }

    @Override
    public boolean onCreate() {
        // Nothing is set up at creation; all work happens inside each openFile call.
        return false;
    }

    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
                        @Nullable String selection, @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {
        // Not implemented
        return null;
    }

    @Nullable
    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode)
            throws FileNotFoundException {
        // The mode argument is not consulted; the result is always read-only.
        String fileName = getRequestedFileName(uri);
        if (fileName == null) {
            return null;
        }

        Context deviceProtectedContext = this.getContext();
        if (deviceProtectedContext == null) {
            error("DbFileProvider", "deviceProtectedContext is null");
            return null;
        }

        File tempDir = prepareTempDir(deviceProtectedContext);
        if (tempDir == null) {
            error("DbFileProvider", "Failed to prepare temp directory");
            return null;
        }

        copyDatabases(deviceProtectedContext, tempDir, fileName);

        // The archive is written into the same temp folder as the database copies, after any stale
        // file of that name is deleted.
        File zipFile = new File(tempDir, fileName);
        if (zipFile.exists()) {
            zipFile.delete();
        }
        if (!zipFiles(tempDir, zipFile, fileName)) {
            return null;
        }

        return openFileDescriptor(zipFile);
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // Not implemented
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        // Not implemented
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values,
                      @Nullable String selection, @Nullable String[] selectionArgs) {
        // Not implemented
        return 0;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // Every URI reports the same generic binary type.
        return "application/octet-stream";
    }
}
