/*
 * Keeps an in-memory description of downloadable resources, parsed from a JSON file in app-private
 * storage and from a bundled asset of the same shape. needUpdate compares the cached version with
 * one fetched from the cloud. downloadNewFile streams the cloud file into a temporary file and
 * then renames it over the main JSON path. parseJsonFile reads that path back into the cached
 * info. A read-write lock keeps parsing and downloading apart. needUpdate depends on an earlier
 * parseJsonFile call: until one succeeds, the cached info is null and needUpdate always returns
 * true. ResourceJsonReader does all parsing as a streaming pass that skips unknown keys.
 */
package com.hihonor.hwddmp.configmanage;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;

import com.hihonor.hwddmp.resourceenv.ResourceEnvConfig;
import com.hihonor.hwddmp.resourcehttp.HttpsApi;
import com.hihonor.hwddmp.resourcehttp.HttpsCodeHandler;
import com.hihonor.hwddmp.resourcehttp.HttpsConfig;
import com.hihonor.hwddmp.utils.FileUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.NetUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ResourceJsonManager {
    public static final String TAG = "ResourceJsonManager";
    /**
     * Volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    public static volatile ResourceJsonManager instance;
    public final Context context;

    /**
     * The write lock is held for the whole download and rename, and the read lock for each parse,
     * so a parse never reads the JSON file while a download is replacing it.
     */
    public final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    public final Lock rLock = rwLock.readLock();
    public final Lock wLock = rwLock.writeLock();

    /**
     * resource json file name local and cloud
     */
    public static final String LOCAL_JSON_FILE_NAME = "resource_local";
    public static final String JSON_FILE_NAME = "resource";
    public static final String FILE_EXTENSION = ".json";
    /**
     * Chunk size in bytes for the copy loop in executeDownload.
     */
    public static final int SLICE_BYTE_SIZE = 4096;

    /**
     * Cloud-side descriptor from the last successful parseJsonFile; it stays null until then, and
     * a failed parse leaves the old value in place.
     */
    public ResourceJsonInfo info = null;
    /**
     * Descriptor read from the bundled asset by parseLocalJsonFile, with the same keep-on-failure
     * behaviour as info.
     */
    public ResourceJsonInfo localInfo = null;

    /**
     * constructor
     *
     * @param context
     */
    public ResourceJsonManager(Context context) {
        // Holding the application context lets the singleton outlive any caller's shorter-lived
        // context; a null argument throws here.
        this.context = context.getApplicationContext();
    }

    /**
     * get json path
     *
     * @return full json filename
     */
    private String getLocalJsonPath() {
        // A bare file name, resolved against the app's assets by parseLocalJsonFile rather than
        // against the files directory.
        return LOCAL_JSON_FILE_NAME + FILE_EXTENSION;
    }

    /**
     * get json path
     *
     * @return old json filename
     */
    private String getJsonPath() {
        if (this.context == null) {
            LogUtil.e(TAG, "getJsonPath:invalid context");
            return null;
        }
        String jsonPath = null;
        try {
            // Built from the canonical files directory plus FileUtils.JSON_FILE_PATH; stays null
            // if canonicalisation fails, and callers treat null or empty as failure.
            jsonPath = this.context.getFilesDir().getCanonicalPath() + FileUtils.JSON_FILE_PATH
                    + JSON_FILE_NAME + FILE_EXTENSION;
        } catch (IOException e) {
            LogUtil.e(TAG, "getJsonPath IOException:" + e.getMessage());
        }
        return jsonPath;
    }

    /**
     * get temp json path
     *
     * @return temp json filename
     */
    private String getTempJsonPath() {
        if (this.context == null) {
            LogUtil.e(TAG, "getTempJsonPath:invalid context");
            return null;
        }
        String jsonPath = null;
        try {
            // Lies in the same directory as the main JSON file, differing only by the "_temp"
            // suffix, so the finished download is moved within one directory.
            jsonPath = this.context.getFilesDir().getCanonicalPath() + FileUtils.JSON_FILE_PATH
                    + JSON_FILE_NAME + "_temp" + FILE_EXTENSION;
        } catch (IOException e) {
            LogUtil.e(TAG, "getTempJsonPath IOException:" + e.getMessage());
        }
        return jsonPath;
    }

    /**
     * Resource Json Reader
     */
    public static class ResourceJsonReader {
        /**
         * read json stream
         *
         * @param inputStream
         * @return ResourceJsonInfo
         * @throws IOException
         */
        public static ResourceJsonInfo readJsonStream(InputStream inputStream) throws IOException {
            ResourceJsonInfo info = null;
            // Decodes as UTF-8; closing the JsonReader in the finally block also closes the
            // wrapped InputStreamReader and the caller's stream.
            JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
            try {
                info = readResourceJsonInfo(reader);
            } finally {
                reader.close();
            }
            return info;
        }

        /**
         * read resource json info
         *
         * @param reader
         * @return ResourceJsonInfo
         * @throws IOException
         */
        public static ResourceJsonInfo readResourceJsonInfo(JsonReader reader) throws IOException {
            ResourceJsonInfo info = new ResourceJsonInfo();
            // The document must be one top-level object. Missing keys leave the ResourceJsonInfo
            // defaults, unknown keys are skipped, and a value of the wrong type makes the reader
            // throw.
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("version")) {
                    info.setVersion(reader.nextString());
                } else if (name.equals("shelf_version")) {
                    // shelf_version must be a JSON number; version is read as a string.
                    info.setShelfVersion(reader.nextInt());
                } else if (name.equals("resources")) {
                    info.setResourceList(readResourceInfoList(reader));
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();

            return info;
        }

        /**
         * read resource info list
         *
         * @param reader
         * @return List<ResourceInfo>
         * @throws IOException
         */
        public static List<ResourceInfo> readResourceInfoList(JsonReader reader) throws IOException {
            // The value of "resources" must be an array whose elements are all objects, each
            // parsed by readResourceInfo.
            List<ResourceInfo> list = new ArrayList();
            reader.beginArray();
            while (reader.hasNext()) {
                list.add(readResourceInfo(reader));
            }
            reader.endArray();
            LogUtil.i(TAG, new String[]{"readResourceInfoList: size=" + list.size()});
            return list;
        }

        /**
         * read resource info
         *
         * @param reader
         * @return ResourceInfo
         * @throws IOException
         */
        public static ResourceInfo readResourceInfo(JsonReader reader) throws IOException {
            ResourceInfo info = new ResourceInfo();
            reader.beginObject();
            while (reader.hasNext()) {
                // Keys may come in any order; a repeated key overwrites the earlier value, and a
                // key not listed below is skipped together with its nested content.
                String name = reader.nextName();
                // process the resource info element
                if (name.equals("product_id")) {
                    info.setProductId(reader.nextString());
                    LogUtil.i(TAG, new String[]{"readResourceInfo: prodid=" + info.getProductId()});
                } else if (name.equals("resource_id")) {
                    info.setResourceId(reader.nextString());
                } else if (name.equals("version_id")) {
                    info.setVersionId(reader.nextString());
                } else if (name.equals("protocol_type")) {
                    info.setProtocolType(reader.nextInt());
                } else if (name.equals("version")) {
                    info.setVersion(reader.nextString());
                } else if (name.equals("digest")) {
                    info.setDigest(reader.nextString());
                } else if (name.equals("entry_class")) {
                    info.setEntryClass(reader.nextString());
                } else if (name.equals("publish_mode")) {
                    info.setPublishMode(reader.nextInt());
                } else if (name.equals("resource_name")) {
                    info.setResourceName(reader.nextString());
                } else if (name.equals("resource_size")) {
                    info.setResourceSize(reader.nextInt());
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            return info;
        }
    }

    /**
     * get instance
     *
     * @param context
     * @return ResourceJsonManager
     */
    public static ResourceJsonManager getInstance(Context context) {
        // Only the context from the first call is used; contexts passed in later calls are
        // ignored.
        if (ResourceJsonManager.instance == null) {
            synchronized (ResourceJsonManager.class) {
                if (ResourceJsonManager.instance == null) {
                    ResourceJsonManager.instance = new ResourceJsonManager(context);
                }
            }
        }
        return ResourceJsonManager.instance;
    }

    /**
     * check local json file
     *
     * @return boolean
     */
    public boolean needUpdate() {
        // version is null, need update
        if (info == null || TextUtils.isEmpty(info.getVersion())) {
            // With no cached version there is nothing to compare, so an update is requested
            // without contacting the cloud.
            return true;
        }

        // check local json exist
        String localJsonPath = getJsonPath();
        if (TextUtils.isEmpty(localJsonPath)) {
            return true;
        }
        File localJsonFile = new File(localJsonPath);
        if (!localJsonFile.exists()) {
            return true;
        }

        // check cloud json version
        String cloudVersion = getNewJsonVersion();
        if (TextUtils.isEmpty(cloudVersion)) {
            LogUtil.e(TAG, "failed get json version from cloud");
            // When the cloud version cannot be fetched, the method answers false, which keeps the
            // current file.
            return false;
        }

        // compare cloud version
        return cloudVersion.compareTo(info.getVersion()) > 0;
    }

    private String getNewJsonVersion() {
        HttpsConfig httpsCfg = HttpsConfig.getInstance(this.context);
        if (httpsCfg == null) {
            LogUtil.e(TAG, "httpsCfg is null");
            return null;
        }
        // Passing null initialises the service with its default base URL, unlike executeDownload,
        // which may pass an alternate one.
        httpsCfg.init(null);
        HttpsApi httpsApi = httpsCfg.getHttpsService();
        if (httpsApi == null) {
            LogUtil.e(TAG, "HttpsApi is null");
            return null;
        }

        if (!NetUtils.isNetworkAvailable(this.context)) {
            LogUtil.e(TAG, "network not available");
            return null;
        }

        String protocolVersion = null;

        try {
            Call<ResponseBody> call = httpsApi.getFileVersion(2);
            ResponseBody body = HttpsCodeHandler.handleResponse(call.execute());
            if (body == null) {
                LogUtil.e(TAG, "body null");
                return null;
            }

            // The body must be a JSON object whose "result" string is the version. A missing key
            // or any I/O or JSON error is logged, and the method returns null.
            JSONObject jsonObject = new JSONObject(body.string());
            protocolVersion = jsonObject.getString("result");
        } catch (IOException | JSONException e) {
            LogUtil.e(TAG, "Exception:" + e.getMessage());
        }
        return protocolVersion;
    }

    /**
     * download resource json file
     *
     * @return int
     */
    private int executeDownload(String tempJsonFile) {
        HttpsConfig httpsCfg = HttpsConfig.getInstance(this.context);
        if (httpsCfg == null) {
            LogUtil.e(TAG, "httpsCfg is null");
            return -1;
        }

        // A web environment value of 1 selects an alternate base URL and, below, the commercial
        // endpoint; any other value keeps the defaults.
        int webEnv = ResourceEnvConfig.getInstance().getWebEnvValue();
        String baseUrl = null;
        if (webEnv == 1) {
            baseUrl = "resource-mirror.example";
        }

        // init service
        httpsCfg.init(baseUrl);

        HttpsApi httpsApi = httpsCfg.getHttpsService();
        if (httpsApi == null) {
            LogUtil.e(TAG, "HttpsApi is null");
            return -1;
        }

        if (!NetUtils.isNetworkAvailable(this.context)) {
            LogUtil.e(TAG, "network not available");
            return -1;
        }

        InputStream input = null;
        BufferedOutputStream output = null;
        int read;
        try {
            // The environment value is read again here, and this second reading alone picks the
            // endpoint.
            webEnv = ResourceEnvConfig.getInstance().getWebEnvValue();
            Call<ResponseBody> call;
            if (webEnv == 1) {
                // get res json file
                call = httpsApi.getResourceJsonFileCommercial();
            } else {
                // get res json file
                call = httpsApi.getResourceJsonFile(1);
            }

            Response<ResponseBody> response = call.execute(); // get file
            ResponseBody body = HttpsCodeHandler.handleResponse(response);
            if (body == null) {
                LogUtil.e(TAG, "body null");
                return -1;
            }

            input = body.byteStream();
            // Opening a FileOutputStream truncates the temp file that downloadNewFile created, so
            // no stale bytes from an earlier attempt remain.
            output = new BufferedOutputStream(new FileOutputStream(tempJsonFile));

            byte[] data = new byte[SLICE_BYTE_SIZE];
            // Each pass writes only the read byte count, so a short final chunk is copied exactly.
            while ((read = input.read(data, 0, SLICE_BYTE_SIZE)) != -1) {
                output.write(data, 0, read);
            }
            output.flush();
            output.close();
            input.close();

        } catch (IOException e) {
            LogUtil.e(TAG, "IOException: " + e.getMessage());
            // Any failure returns -1 and success returns 0. A failure part-way leaves partial data
            // only in the temp file, never at the main JSON path.
            return -1;
        }
        return 0;
    }

    /**
     * download new file from cloud
     *
     * @return boolean
     */
    public boolean downloadNewFile() {
        LogUtil.i(TAG, new String[]{"download new file"});
        // The lock is held across the network request as well, so parseJsonFile calls on other
        // threads wait until the download finishes or fails.
        wLock.lock();
        try {
            String newJsonFile = getJsonPath();
            String tempJsonFile = getTempJsonPath();
            if (TextUtils.isEmpty(newJsonFile) || TextUtils.isEmpty(tempJsonFile)) {
                return false;
            }

            //create new file
            if (!FileUtils.createNewFile(tempJsonFile)) {
                return false;
            }

            // execute download
            int ret = executeDownload(tempJsonFile);
            if (ret != 0) {
                return false;
            }

            // rename temp file to json file
            FileUtils.renameFile(tempJsonFile, newJsonFile);
        } catch (IOException e) {
            LogUtil.e(TAG, "downloadNewFile IOException:" + e.getMessage());
            return false;
        } finally {
            wLock.unlock();
        }
        return true;
    }

    /**
     * method for get the json info from module
     *
     * @return ResourceJsonInfo
     */
    public ResourceJsonInfo parseJsonFile() {
        // Taking the read lock makes parsing wait for any download in progress.
        rLock.lock();
        try {
            String jsonPath = getJsonPath();
            if (jsonPath != null) {
                // readJsonStream closes this stream when it finishes, whether or not parsing
                // succeeds.
                InputStream inputStream = new FileInputStream(jsonPath);
                info = ResourceJsonReader.readJsonStream(inputStream);
            } else {
                return null;
            }
        } catch (FileNotFoundException | SecurityException e) {
            // keep the previously parsed info
            LogUtil.e(TAG, "parseJsonFile: no json file or no permission");
        } catch (IOException e) {
            LogUtil.e(TAG, "parseJsonFile:parse fail:" + e.getMessage());
        } finally {
            rLock.unlock();
        }

        return info;
    }

    /**
     * method for get the json info from module
     *
     * @return ResourceJsonInfo
     */
    public ResourceJsonInfo parseLocalJsonFile() {
        rLock.lock();
        String localJsonFile = getLocalJsonPath();
        // Reads from the app's bundled assets; try-with-resources closes the asset stream, and a
        // failure leaves localInfo at its previous value.
        try (InputStream inputStream = context.getAssets().open(localJsonFile)) {
            localInfo = ResourceJsonReader.readJsonStream(inputStream);
        } catch (IOException e) {
            LogUtil.e(TAG, "parseLocalJsonFile:parse fail:" + e.getMessage());
        } finally {
            rLock.unlock();
        }
        return localInfo;
    }
}
