/*
 * Exposes files under configured directory roots as content URIs and maps those URIs back to files
 * for delete, getType, openFile and query. attachInfo builds the per-authority PathStrategy from
 * the provider's meta-data XML through getPathStrategy and parsePathStrategy, and stores it in
 * mStrategy. The static getUriForFile uses the same cache to turn a File into a URI.
 * SimplePathStrategy does the two-way mapping: the URI's first path segment names a root, and the
 * rest is a path below that root. A static map guarded by LOCK holds the strategies, so each
 * authority is parsed at most once while it succeeds.
 */
package com.hihonor.comp.common.lib.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Content provider that shares files lying under configured roots.
 */
public class FileProvider extends ContentProvider {

    /**
     * Maps between content URIs and files.
     */
    public interface PathStrategy {
        /**
         * getUriForFile
         *
         * @param file file
         * @return Uri
         */
        Uri getUriForFile(File file);

        /**
         * getFileForUri
         *
         * @param uri uri
         * @return File
         */
        File getFileForUri(Uri uri);
    }

    /**
     * SimplePathStrategy
     */
    public static class SimplePathStrategy implements PathStrategy {

        /**
         * Maps a root name, which is the first URI path segment, to its canonical directory.
         * Adding a name a second time replaces the earlier directory.
         */
        private final HashMap<String, File> mRoots = new HashMap<>(16);
        private final String mAuthority;

        /**
         * Creates a strategy for the given authority.
         *
         * @param authority authority
         */
        public SimplePathStrategy(String authority) {
            mAuthority = authority;
        }

        /**
         * addRoot
         *
         * @param name name
         * @param file file
         */
        public void addRoot(String name, File file) throws IllegalArgumentException {
            // Roots with an empty name are logged and skipped. A null file, or one whose canonical
            // path cannot be resolved, is also dropped without error. Canonical form is stored so
            // that the prefix checks in both mapping methods compare canonical paths with
            // canonical paths.
            if (TextUtils.isEmpty(name)) {
                LogUtil.error(TAG, "Name must not be empty");
                return;
            }
            File canonicalFile = null;
            if (file != null) {
                try {
                    canonicalFile = file.getCanonicalFile();
                } catch (IOException e) {
                    LogUtil.warn(TAG, "Failed to resolve canonical path " + "IOException");
                }
            }
            if (canonicalFile != null) {
                mRoots.put(name, canonicalFile);
            }
        }

        @Override
        public File getFileForUri(Uri uri) {
            String path = "";
            if (uri != null) {
                // The encoded path is NFKC-normalized before it is split, so compatibility
                // characters are folded first. A null uri leaves the path empty and is rejected
                // just below.
                path = Normalizer.normalize(uri.getEncodedPath(), Normalizer.Form.NFKC);
            }
            if (TextUtils.equals(path, "")) {
                LogUtil.error(TAG, "Illegal Uri Argument!");
                return null;
            }

            // The search for the slash starts at index INITIAL_CAPACITY (1), past the leading
            // slash. For "/img/a%20b.png", slash is 4, the tag decodes to "img" and the remainder
            // decodes to "a b.png". A path with no second slash, such as "/img", is rejected.
            int slash = path.indexOf('/', INITIAL_CAPACITY);
            if (slash < 0 || slash >= path.length()) {
                LogUtil.error(TAG, "Illegal Uri Argument!");
                return null;
            }

            final String tag = Uri.decode(path.substring(INITIAL_CAPACITY, slash));
            path = Uri.decode(path.substring(slash + 1));

            final File root = mRoots.get(tag);
            if (root == null) {
                LogUtil.error(TAG, "Unable to find configured root");
                return null;
            }

            File file = new File(root, path);
            try {
                // Canonicalizing resolves ".." segments and symlinks, so the containment check
                // below tests where the file really lies rather than how the URI spelled it.
                file = file.getCanonicalFile();
            } catch (IOException e) {
                LogUtil.error(TAG, "Failed to resolve canonical path");
                return null;
            }

            // The resolved file must be the root itself or lie below it, not in a sibling sharing its prefix
            final String rootPath = root.getPath();
            // With root "/data/files", rootPrefix is "/data/files/". "/data/files/x" passes, and
            // "/data/files2/x" or a "../" escape fails and yields null.
            final String rootPrefix = rootPath.endsWith(SLASH_STRING) ? rootPath : rootPath + SLASH_STRING;
            if (!file.getPath().equals(rootPath) && !file.getPath().startsWith(rootPrefix)) {
                LogUtil.error(TAG, "Resolved path jumped beyond configured root");
                return null;
            }

            return file;
        }

        @Override
        public Uri getUriForFile(File file) {
            if (file == null) {
                LogUtil.error(TAG, "Failed to getUriForFile for file is null.");
                return null;
            }

            String path;
            try {
                path = file.getCanonicalPath();
            } catch (IOException e) {
                LogUtil.error(TAG, "Failed to resolve canonical path for IOException");
                return null;
            }

            // Picks the longest root path that is a string prefix of the file's canonical path.
            // With roots "files"→/d/files and "img"→/d/files/img, the file /d/files/img/a.png maps
            // to "img".
            Map.Entry<String, File> mostSpecific = null;
            for (final Map.Entry<String, File> root : mRoots.entrySet()) {
                if (root == null || root.getValue() == null) {
                    continue;
                }
                final String rootPath = root.getValue().getPath();
                boolean specifiedCondition = mostSpecific != null && mostSpecific.getValue() != null
                    && rootPath.length() > mostSpecific.getValue().getPath().length();
                if (path.startsWith(rootPath) && (mostSpecific == null || specifiedCondition)) {
                    mostSpecific = root;
                }
            }

            if (mostSpecific == null || mostSpecific.getValue() == null) {
                LogUtil.error(TAG, "Failed to find configured root that contains path");
                return null;
            }

            final String rootPath = mostSpecific.getValue().getPath();
            // Cuts the root off the path, and also its separator when the root has no trailing
            // slash. Root /d/files/img and path /d/files/img/a.png give "a.png".
            final String end = rootPath.endsWith("/")
                    ? path.length() >= rootPath.length() ?
                    path.substring(rootPath.length()) : path
                    : path.length() >= rootPath.length() + 1 ?
                    path.substring(rootPath.length() + 1) : path;

            final String encodedPath = Uri.encode(mostSpecific.getKey()) + '/' + Uri.encode(end, "/");

            return new Uri.Builder().scheme("content").authority(mAuthority).encodedPath(encodedPath).build();
        }
    }

    private static final String TAG = "FileProvider";

    private static final String[] COLUMNS = {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};

    private static final String ONLY_READ_MODE = "r";
    private static final String ONLY_WRITE_MODE = "w";
    private static final String READ_AND_WRITE = "rw";
    private static final String TRUNCATE_WRITE = "wt";
    private static final String TRUNCATE_READ_AND_WRITE = "rwt";
    private static final String ALL_CAN_WRITE = "wa";
    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";
    private static final String META_DATA = " meta-data";
    private static final String TAG_ROOT_PATH = "root-path";
    private static final String TAG_FILES_PATH = "files-path";
    private static final String TAG_CACHE_PATH = "cache-path";
    private static final String TAG_EXTERNAL = "external-path";
    private static final String ATTR_NAME = "name";
    private static final String ATTR_PATH = "path";
    private static final String DEFAULT_EXTENSION_NAME = "application/octet-stream";
    private static final int INITIAL_CAPACITY = 1;
    private static final char SYMBOL_DOT = '.';
    private static final char SYMBOL_SLASH = '/';
    private static final String SLASH_STRING = "/";
    private static final int START_INDEX = 1;
    private static final int ERROR_MODE = -1;
    private static final int DELETE_SUCCESS = 1;
    private static final int DELETE_FAILED = 0;
    private static final File DEVICE_ROOT = new File(System.lineSeparator());
    private static final byte[] LOCK = new byte[0];

    /**
     * Per-authority strategies, shared by all provider instances and by the static getUriForFile.
     * Reads and writes happen only inside synchronized(LOCK).
     */
    private static HashMap<String, PathStrategy> sCaches = new HashMap<>(16);
    /**
     * Holds the parser opened by the latest parsePathStrategy call so that getPathStrategy's
     * finally block can close it.
     */
    private static XmlResourceParser sXmlResourceParser;

    /**
     * Set once in attachInfo. While it is null, every operation treats the URI as unresolvable.
     */
    private PathStrategy mStrategy;

    /**
     * Copies only when original has at least newLength entries, and otherwise returns an array of
     * nulls. query passes its own counter, which never exceeds the array length.
     */
    private static String[] copyOf(String[] original, int newLength) {
        final String[] result = new String[newLength];
        if (original.length >= newLength) {
            System.arraycopy(original, 0, result, 0, newLength);
        }
        return result;
    }

    private static Object[] copyOf(Object[] original, int newLength) {
        final Object[] result = new Object[newLength];
        if (original.length >= newLength) {
            System.arraycopy(original, 0, result, 0, newLength);
        }
        return result;
    }

    /**
     * A null segment, meaning an element without a path attribute, yields the base directory
     * itself.
     */
    private static File buildPath(File base, String segment) {
        File cur = base;
        if (segment != null) {
            cur = new File(base, segment);
        }
        return cur;
    }

    /**
     * Looks up or builds the strategy under LOCK, so concurrent first calls for one authority
     * parse only once. Parse exceptions return null without storing anything. A null result that
     * is stored is parsed again on the next call, because the lookup treats null as absent.
     */
    private static PathStrategy getPathStrategy(Context context, String authority) {
        if (TextUtils.isEmpty(authority)) {
            LogUtil.error(TAG, "getPathStrategy --- TextUtils.isEmpty(authority)");
            return null;
        }
        PathStrategy strat;
        synchronized (LOCK) {
            strat = sCaches.get(authority);
            if (strat == null) {
                try {
                    if (context != null) {
                        strat = parsePathStrategy(context, authority);
                    }
                } catch (IOException | XmlPullParserException e) {
                    LogUtil.error(TAG, "Failed to parse ", META_DATA_FILE_PROVIDER_PATHS, META_DATA);
                    return null;
                } finally {
                    if (sXmlResourceParser != null) {
                        sXmlResourceParser.close();
                    }
                }
                sCaches.put(authority, strat);
            }
        }
        return strat;
    }

    /**
     * getUriForFile
     *
     * @param context   context
     * @param authority authority
     * @param file      file
     * @return Uri
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        // Both context and a non-empty authority are needed to find the strategy. Any failure,
        // including a file outside every root, returns null.
        Uri result = null;
        if (context == null || file == null) {
            LogUtil.error(TAG, "getUriForFile --- context == null || file == null");
            return null;
        }
        if (TextUtils.isEmpty(authority)) {
            LogUtil.error(TAG, "getUriForFile --- TextUtils.isEmpty(authority)");
            return null;
        }
        final PathStrategy strategy = getPathStrategy(context, authority);
        if (strategy != null) {
            result = strategy.getUriForFile(file);
        }
        return result;
    }

    /**
     * Translates a string mode into ParcelFileDescriptor flags. "w" and "wt" both truncate, "wa"
     * appends, "rw" creates without truncating and "rwt" creates and truncates. Any other string
     * yields ERROR_MODE (-1).
     */
    private static int modeToMode(String mode) {
        int modeToMode = ERROR_MODE;
        if (ONLY_READ_MODE.equals(mode)) {
            modeToMode = ParcelFileDescriptor.MODE_READ_ONLY;
        } else if (ONLY_WRITE_MODE.equals(mode) || TRUNCATE_WRITE.equals(mode)) {
            modeToMode = ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE
                | ParcelFileDescriptor.MODE_TRUNCATE;
        } else if (ALL_CAN_WRITE.equals(mode)) {
            modeToMode = ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY
                | ParcelFileDescriptor.MODE_APPEND;
        } else if (READ_AND_WRITE.equals(mode)) {
            modeToMode = ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE;
        } else if (TRUNCATE_READ_AND_WRITE.equals(mode)) {
            modeToMode =
                ParcelFileDescriptor.MODE_READ_WRITE |
                    ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE;
        } else {
            LogUtil.error(TAG, "Invalid mode: ", mode);
        }
        return modeToMode;
    }

    /**
     * Resolves the provider registered for authority and reads its FILE_PROVIDER_PATHS meta-data
     * XML. Each recognised element becomes a root named by its name attribute. Returns null if the
     * provider or the meta-data is missing. XML or IO errors propagate to getPathStrategy.
     */
    private static PathStrategy parsePathStrategy(Context context, String authority)
        throws IOException, XmlPullParserException, IllegalArgumentException {
        if (context == null) {
            LogUtil.error(TAG, "parsePathStrategy --- context == null");
            return null;
        }
        if (TextUtils.isEmpty(authority)) {
            LogUtil.error(TAG, "parsePathStrategy --- TextUtils.isEmpty(authority)");
            return null;
        }
        final SimplePathStrategy strat = new SimplePathStrategy(authority);
        final PackageManager packageManager = context.getPackageManager();
        final PackageItemInfo packageItemInfo = packageManager.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (packageItemInfo == null) {
            LogUtil.error(TAG, "parsePathStrategy --- info == null");
            return null;
        }
        sXmlResourceParser = packageItemInfo.loadXmlMetaData(context.getPackageManager(), META_DATA_FILE_PROVIDER_PATHS);
        if (sXmlResourceParser == null) {
            LogUtil.error(TAG, "Missing ", META_DATA_FILE_PROVIDER_PATHS, META_DATA);
            return null;
        }

        // Only start tags are examined. Text, end tags and other events are skipped until the end
        // of the document.
        for (int type = sXmlResourceParser.next();
             type != XmlPullParser.END_DOCUMENT; type = sXmlResourceParser.next()) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }

            final String tag = sXmlResourceParser.getName();
            final String name = sXmlResourceParser.getAttributeValue(null, ATTR_NAME);
            final String path = sXmlResourceParser.getAttributeValue(null, ATTR_PATH);

            File target = null;
            // root-path, files-path, cache-path and external-path choose the base directory, and
            // the path attribute is appended to it. Other tags are logged and add no root.
            if (TAG_ROOT_PATH.equals(tag)) {
                target = buildPath(DEVICE_ROOT, path);
            } else if (TAG_FILES_PATH.equals(tag)) {
                target = buildPath(context.getFilesDir(), path);
            } else if (TAG_CACHE_PATH.equals(tag)) {
                target = buildPath(context.getCacheDir(), path);
            } else if (TAG_EXTERNAL.equals(tag)) {
                target = buildPath(Environment.getExternalStorageDirectory(), path);
            } else {
                LogUtil.warn(TAG, "target == null");
            }

            if (target != null) {
                strat.addRoot(name, target);
            }
        }

        return strat;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) throws SecurityException {
        if (context == null || info == null) {
            LogUtil.error(TAG, "attachInfo --- context == null || info == null");
            return;
        }

        // The superclass is attached before the checks, so a SecurityException for a misconfigured
        // provider is thrown after attachment.
        super.attachInfo(context, info);

        // The provider must be declared with exported false and grantUriPermissions true, or
        // attaching fails with a SecurityException.
        if (info.exported) {
            throw new SecurityException("Provider must not be exported");
        }
        if (!info.grantUriPermissions) {
            throw new SecurityException("Provider must grant uri permissions");
        }

        mStrategy = getPathStrategy(context, info.authority);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectArgs) {
        if (uri == null) {
            LogUtil.error(TAG, "delete --- uri == null");
            return 0;
        }
        // Returns DELETE_SUCCESS (1) only when the URI resolves inside a root and File.delete
        // succeeds. Otherwise it returns 0.
        int result = DELETE_FAILED;
        File file = null;
        if (mStrategy != null) {
            file = mStrategy.getFileForUri(uri);
        }
        if (file != null) {
            if (file.delete()) {
                result = DELETE_SUCCESS;
            } else {
                result = DELETE_FAILED;
            }
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        if (uri == null) {
            LogUtil.error(TAG, "getType --- uri == null");
            return DEFAULT_EXTENSION_NAME;
        }
        File file = null;
        if (mStrategy != null) {
            file = mStrategy.getFileForUri(uri);
        }
        if (file == null) {
            LogUtil.error(TAG, "getType --- file == null");
            return DEFAULT_EXTENSION_NAME;
        }

        // Takes the text after the last dot. For "a.png" lastDot is 1, and 1 < 5 - 1 gives "png".
        // For "name." the extension is empty. A missing dot or an unknown extension falls back to
        // application/octet-stream.
        final int lastDot = file.getName().lastIndexOf(SYMBOL_DOT);
        if (lastDot >= 0) {
            String extension = "";
            if (lastDot < file.getName().length() - INITIAL_CAPACITY) {
                extension = file.getName().substring(lastDot + INITIAL_CAPACITY);
            }
            final String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mime != null) {
                return mime;
            }
        }
        return "application/octet-stream";
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // Inserts are refused. The given URI is returned unchanged and nothing is written.
        LogUtil.error(TAG, "No external inserts");
        return uri;
    }

    @Override
    public boolean onCreate() {
        // All setup happens in attachInfo, so creation always reports success.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (uri == null) {
            LogUtil.error(TAG, "openFile --- uri == null");
            return null;
        }
        if (TextUtils.isEmpty(mode)) {
            LogUtil.error(TAG, "openFile --- TextUtils.isEmpty(mode)");
            return null;
        }
        File file = null;
        if (mStrategy != null) {
            file = mStrategy.getFileForUri(uri);
        }

        // The mode is validated after the file lookup. An unknown mode, or a URI that does not
        // resolve, returns null rather than throwing. Only ParcelFileDescriptor.open can throw
        // FileNotFoundException here.
        final int modeToMode = modeToMode(mode);
        if (modeToMode == ERROR_MODE) {
            return null;
        }

        if (file != null) {
            return ParcelFileDescriptor.open(file, modeToMode);
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri == null) {
            LogUtil.error(TAG, "query --- uri == null");
            return null;
        }
        File file = null;
        if (mStrategy != null) {
            file = mStrategy.getFileForUri(uri);
        }
        // A null projection means both display name and size.
        if (projection == null) {
            projection = COLUMNS;
        }

        String[] cols = new String[projection.length];
        Object[] values = new Object[projection.length];
        int indexCount = 0;
        // Unknown columns are skipped. When the file did not resolve, indexCount stays 0 for every
        // column, so the cursor ends up with no columns.
        for (String col : projection) {
            if (OpenableColumns.DISPLAY_NAME.equals(col)) {
                cols[indexCount] = OpenableColumns.DISPLAY_NAME;
                if (file == null) {
                    continue;
                }
                values[indexCount++] = file.getName();
            } else if (OpenableColumns.SIZE.equals(col)) {
                cols[indexCount] = OpenableColumns.SIZE;
                if (file == null) {
                    continue;
                }
                values[indexCount++] = file.length();
            } else {
                LogUtil.warn(TAG, "columns enter else.");
            }
        }

        // Trims both arrays to the columns actually filled. For the default projection and a
        // 10-byte "a.png", the result is cols [_display_name, _size] and values ["a.png", 10].
        cols = copyOf(cols, indexCount);
        values = copyOf(values, indexCount);

        // The cursor always holds exactly one row, even when the URI did not resolve.
        final MatrixCursor cursor = new MatrixCursor(cols, INITIAL_CAPACITY);
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates are refused. Nothing is changed and 0 rows are reported.
        LogUtil.error(TAG, "No external updates");
        return 0;
    }
}
