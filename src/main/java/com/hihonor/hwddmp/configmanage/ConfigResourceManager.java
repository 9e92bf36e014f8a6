/*
 * Stores and loads protocol configuration maps kept as JSON: a cloud copy under the app's files
 * directory, a content-platform copy in a separate "cp" subdirectory, and read-only defaults and
 * resource URLs in the app assets. One lazily created instance works out the absolute paths once
 * from the Context, and each read parses a file with Gson into a map keyed by string, falling back
 * to an empty map when opening or parsing throws. Writes first go to a temp file or temp folder
 * and are renamed into place afterwards; for the content-platform copy, this happens only once the
 * unpacked JSON parses to a non-empty map. Two static read-write locks, one per stored file, let
 * readers run together but keep them apart from a writer or a delete.
 */
package com.hihonor.hwddmp.configmanage;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.hwddmp.utils.FileUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ConfigResourceManager {
    private static final String TAG = "ConfigResourceManager";

    private static final String CLOUD_JSON_FILE_NAME = "config_info_cloud.json";

    /**
     * Sits in the same JSON directory as the cloud file, so writeToLocal can swap the finished
     * temp file in with a rename.
     */
    private static final String TEMP_CLOUD_JSON_FILE_NAME =
            FileUtils.JSON_FILE_PATH + "config_info_cloud_temp.json";

    private static final String CLOUD_JSON_RELATIVE_PATH =
            FileUtils.JSON_FILE_PATH + CLOUD_JSON_FILE_NAME;

    /**
     * Also serves as the staging area where saveAndCheckCpConfig drops the downloaded zip and
     * unpacks its "temp" folder.
     */
    private static final String CONTENT_PLATFORM_JSON_RELATIVE_PATH =
            FileUtils.JSON_FILE_PATH + "cp" + FileUtils.DIR_SEPARATOR;

    private static final String CONTENT_PLATFORM_JSON_FILE_PATH =
            CONTENT_PLATFORM_JSON_RELATIVE_PATH + CLOUD_JSON_FILE_NAME;

    private static final String LOCAL_JSON_FILE_NAME = "config_info_local.json";

    private static final String RESOURCEURL_FILE_NAME = "resourceUrl.json";

    /**
     * Slice size for the stream copies in saveAndCheckCpConfig and writeToLocal.
     */
    private static final int SLICE_BYTE_SIZE = 4096;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ConfigResourceManager instance;

    private final Context mContext;

    private final String mPath;
    private final String mTempPath;

    private final String mContentPlatformJsonPath;

    /**
     * Guards the cloud file at mPath and the temp file that writeToLocal renames onto it.
     */
    private static final ReentrantReadWriteLock READ_WRITE_LOCK = new ReentrantReadWriteLock();

    private static final Lock WRITE_LOCK = READ_WRITE_LOCK.writeLock();
    private static final Lock READ_LOCK = READ_WRITE_LOCK.readLock();

    /**
     * Separate lock for the content-platform file, so cloud and cp updates do not block each
     * other.
     */
    private static final ReentrantReadWriteLock CP_CONFIG_READ_WRITE_LOCK =
            new ReentrantReadWriteLock();

    private static final Lock CP_CONFIG_WRITE_LOCK = CP_CONFIG_READ_WRITE_LOCK.writeLock();
    private static final Lock CP_CONFIG_READ_LOCK = CP_CONFIG_READ_WRITE_LOCK.readLock();

    /**
     * Any of the three paths may end up as an empty string if canonical path lookup fails;
     * checkPath tests the first two.
     */
    private ConfigResourceManager(Context context) {
        mContext = context;
        mPath = getJsonPath(mContext);
        mTempPath = getTempJsonPath(mContext);
        mContentPlatformJsonPath = getContentPlatformJsonPath(mContext);
    }

    /**
     * Only the first caller's Context is kept; Contexts passed on later calls are ignored.
     */
    public static ConfigResourceManager getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (ConfigResourceManager.class) {
                if (instance == null) {
                    instance = new ConfigResourceManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns "" when getCanonicalPath throws, so an empty result means the files directory could
     * not be resolved; the two methods below follow the same rule.
     */
    private String getJsonPath(Context context) {
        String jsonPath = "";
        try {
            jsonPath += (context.getFilesDir().getCanonicalPath() + CLOUD_JSON_RELATIVE_PATH);
        } catch (IOException e) {
            LogUtil.e(TAG, "getJsonPath IOException:" + e.getMessage());
        }
        return jsonPath;
    }

    private String getTempJsonPath(Context context) {
        String tempJsonPath = "";
        try {
            tempJsonPath +=
                    (context.getFilesDir().getCanonicalPath() + TEMP_CLOUD_JSON_FILE_NAME);
        } catch (IOException e) {
            LogUtil.e(TAG, "getJsonPath IOException:" + e.getMessage());
        }
        return tempJsonPath;
    }

    private String getContentPlatformJsonPath(Context context) {
        String contentPlatformJsonPath = "";
        try {
            contentPlatformJsonPath +=
                    (context.getFilesDir().getCanonicalPath() +
                            CONTENT_PLATFORM_JSON_FILE_PATH);
        } catch (IOException e) {
            LogUtil.e(TAG, "getJsonPath IOException:" + e.getMessage());
        }
        return contentPlatformJsonPath;
    }

    /**
     * Callers get the parsed map or an empty map when the file is missing, unreadable or
     * malformed; input with no JSON at all can yield null instead, which is why
     * saveAndCheckCpConfig tests for null.
     */
    private Map<String, DeviceCloudResp.ProtocolContent> parseJsonFile(String jsonPath) {
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, DeviceCloudResp.ProtocolContent>>() {}.getType();
        try (
                FileInputStream inputStream = new FileInputStream(jsonPath);
                Reader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8)
        ) {
            Map<String, DeviceCloudResp.ProtocolContent> protocolConfig =
                    gson.fromJson(reader, type);
            return protocolConfig;
        } catch (FileNotFoundException | SecurityException fe) {
            LogUtil.e(TAG, "parseJsonFile: no json file or no permission.");
        } catch (IOException | JsonIOException | JsonSyntaxException e) {
            LogUtil.e(TAG, "parseJsonFile:parse fail:" + e.getMessage());
        }
        return new HashMap<>();
    }

    /**
     * True only when both the real and temp paths resolved and FileUtils.createNewFile reports
     * success for the temp file; any IOException gives false.
     */
    public boolean checkPath() {
        if (!TextUtils.isEmpty(mPath) && !TextUtils.isEmpty(mTempPath)) {
            try {
                boolean tempFile = FileUtils.createNewFile(mTempPath);
                if (!tempFile) {
                    return false;
                }
            } catch (IOException e) {
                LogUtil.e(TAG, "create temp json failed");
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Holds the write lock so the delete cannot interleave with a read or with writeToLocal; a
     * missing file is logged as false, not treated as an error.
     */
    public void clear() {
        WRITE_LOCK.lock();
        try {
            boolean deleteResult = Files.deleteIfExists(Paths.get(mPath));
            LogUtil.i(TAG, "deleteLocalFile result :" + deleteResult);
        } catch (IOException e) {
            LogUtil.e(TAG, "deleteLocalFile exception :" + e.getMessage());
        } finally {
            WRITE_LOCK.unlock();
        }
    }

    /**
     * Under the read lock, several readers may parse at once, but they wait while writeToLocal or
     * clear holds the write lock.
     */
    public Map<String, DeviceCloudResp.ProtocolContent> getCloudConfigJson() {
        READ_LOCK.lock();
        try {
            return parseJsonFile(mPath);
        } finally {
            READ_LOCK.unlock();
        }
    }

    public Map<String, DeviceCloudResp.ProtocolContent> getContentPlatformConfigJson() {
        CP_CONFIG_READ_LOCK.lock();
        try {
            return parseJsonFile(mContentPlatformJsonPath);
        } finally {
            CP_CONFIG_READ_LOCK.unlock();
        }
    }

    /**
     * No lock is taken because asset files are read-only and never written by this class.
     */
    public Map<String, DeviceCloudResp.ProtocolContent> getLocalConfigJson() {
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, DeviceCloudResp.ProtocolContent>>() {}.getType();
        try (
                InputStream is = mContext.getAssets().open(ConfigResourceManager.LOCAL_JSON_FILE_NAME);
                Reader reader = new InputStreamReader(is, StandardCharsets.UTF_8)
        ) {
            Map<String, DeviceCloudResp.ProtocolContent> protocolConfig =
                    gson.fromJson(reader, type);
            return protocolConfig;
        } catch (FileNotFoundException | SecurityException fe) {
            LogUtil.e(TAG, "parseJsonFile: no json file or no permission");
        } catch (IOException | JsonIOException | JsonSyntaxException e) {
            LogUtil.e(TAG, "parseJsonFile:parse fail:" + e.getMessage());
        }
        return new HashMap<>();
    }

    /**
     * Same fallback pattern as getLocalConfigJson, but the asset maps string keys to string URLs.
     */
    public Map<String, String> getLocalResourceUrl() {
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, String>>() {}.getType();
        try (
                InputStream inputStream = mContext.getAssets().open(RESOURCEURL_FILE_NAME);
                Reader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8)
        ) {
            Map<String, String> resourceUrl = gson.fromJson(reader, type);
            return resourceUrl;
        } catch (FileNotFoundException | SecurityException fe) {
            LogUtil.e(TAG, "parseJsonFile: no json file or no permission");
        } catch (IOException | JsonIOException | JsonSyntaxException e) {
            LogUtil.e(TAG, "parseJsonFile:parse fail:" + e.getMessage());
        }
        return new HashMap<>();
    }

    /**
     * Copies the stream to temp.zip, unpacks it in the cp directory and validates the expected
     * JSON before replacing the live file. Returns true only if that rename succeeds. The caller
     * keeps ownership of inputStream and must close it.
     */
    public boolean saveAndCheckCpConfig(InputStream inputStream) {
        CP_CONFIG_WRITE_LOCK.lock();
        FileOutputStream fileOutputStream = null;
        boolean result = false;
        try {
            String localParentDirPath =
                    mContext.getFilesDir().getCanonicalPath()
                            + CONTENT_PLATFORM_JSON_RELATIVE_PATH;
            String zipFileName = localParentDirPath + "temp.zip";

            FileUtils.createNewFile(zipFileName);

            fileOutputStream = new FileOutputStream(zipFileName);
            byte[] buf = new byte[SLICE_BYTE_SIZE];
            int len;
            // Copies in 4096-byte slices, e.g. 10000 bytes arrive as 4096, 4096 and 1808.
            while ((len = inputStream.read(buf)) > 0) {
                fileOutputStream.write(buf, 0, len);
            }

            FileUtils.unzipFile(zipFileName, localParentDirPath, true);
            FileUtils.deleteFile(localParentDirPath, ".zip");

            // The archive is expected to unpack to a "temp" folder holding config_info_cloud.json.
            String jsonPath =
                    localParentDirPath + "temp" + FileUtils.DIR_SEPARATOR
                    + CLOUD_JSON_FILE_NAME;
            
            Map<String, DeviceCloudResp.ProtocolContent> checkConfig = parseJsonFile(jsonPath);
            // Validation gate: an empty, unparseable or missing file leaves the previous cp config
            // untouched.
            if (checkConfig != null && !checkConfig.isEmpty()) {
                File jsonFile = new File(jsonPath);
                File contentPlatformJsonFile = new File(mContentPlatformJsonPath);
                // renameTo reports failure with false rather than an exception, and that becomes
                // the result.
                result = jsonFile.renameTo(contentPlatformJsonFile);
            } else {
                result = false;
            }
            // Runs after both branches so the unpacked folder does not linger, but is skipped if
            // an IOException was thrown earlier.
            FileUtils.deleteFileOrDir(
                    new File(localParentDirPath + "temp"));
        } catch (IOException e) {
            result = false;
            LogUtil.e(TAG, "saveCpConfig to local failed. error:"
                + e.getMessage());
        } finally {
            // The stream is closed before the lock is released, so the next writer never meets an
            // open handle on temp.zip.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException ie) {
                LogUtil.e(TAG, "close stream failed. error:"
                    + ie.getMessage());
            }
            CP_CONFIG_WRITE_LOCK.unlock();
        }
        return result;
    }

    /**
     * Encodes the string as UTF-8, copies it into the temp file, then renames the temp file over
     * mPath, so a failed write leaves the old cloud file in place. The write lock is taken before
     * the try, and finally always releases it, even on an exception.
     */
    public boolean writeToLocal(String configStr) {
        WRITE_LOCK.lock();
        try (InputStream inputStream =
                new ByteArrayInputStream(configStr.getBytes(StandardCharsets.UTF_8));
                BufferedOutputStream outputStream =
                        new BufferedOutputStream(Files.newOutputStream(Paths.get(mTempPath)))) {

            // copy to temp file
            byte[] buf = new byte[(int) SLICE_BYTE_SIZE];
            int read;
            // Loops until read returns -1, in slices of at most SLICE_BYTE_SIZE bytes.
            while ((read = inputStream.read(buf, 0, SLICE_BYTE_SIZE)) != -1) {
                outputStream.write(buf, 0, read);
            }

            // replace the real file with the temp file
            return FileUtils.renameFile(mTempPath, mPath);
        } catch (IOException e) {
            LogUtil.e(TAG, "write to local failed. error:"
                + e.getMessage());
            return false;
        } finally {
            WRITE_LOCK.unlock();
        }
    }

}
