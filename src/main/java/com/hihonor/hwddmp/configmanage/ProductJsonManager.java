/*
 * Keeps a product configuration JSON file in the app's files directory current and parses it into
 * ProductJsonInfo. needUpdate compares the cached info's version with one fetched from the server.
 * downloadNewFile streams the file into a temporary file under the write lock, then renames it
 * over the live path. parseJsonFile reads the live file under the read lock and caches the result
 * in info, while parseLocalJsonFile parses a bundled asset into localInfo. needUpdate reads info,
 * so it returns true until parseJsonFile has succeeded. The nested ProductJsonReader walks the
 * JSON as a stream.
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

/**
 * Json文件管理类
 */

public class ProductJsonManager {
    public static final String TAG = "ProductJsonManager";
    public static final String JSON_FILE_NAME = "index_all";
    public static final String FILE_EXTENSION = ".json";
    /**
     * The singleton is created lazily; volatile lets the double-checked lock in getInstance
     * publish a fully constructed object.
     */
    public static volatile ProductJsonManager instance;
    /**
     * Downloads take the write lock and parses take the read lock, so a parse and a download never
     * run at the same time.
     */
    public final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    public final Lock rLock = rwLock.readLock();
    public final Lock wLock = rwLock.writeLock();
    public final Context context;
    /**
     * Downloads are copied in 4096-byte slices.
     */
    public static final int SLICE_BYTE_SIZE = 4 * 1024;

    /**
     * Holds the last successful parse of the downloaded file. needUpdate reads it, and a failed
     * parse returns it again.
     */
    public ProductJsonInfo info = null;

    /**
     * Holds the last successful parse of the bundled asset and keeps its old value when a later
     * parse fails.
     */
    public ProductJsonInfo localInfo = null;

    public static final String LOCAL_JSON_FILE_NAME = "index_local";

    /**
     * 构造函数
     *
     * @param context Context
     */
    public ProductJsonManager(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to
        // the caller's context.
        this.context = context.getApplicationContext();
    }

    /**
     * 执行文件下载，通过InputStream以及BufferOutputStream的read等直接写入
     *
     * @param path 存储本地路径
     * @return 0表示成功，-1表示失败
     */
    private int executeDownload(String path) {
        //通过网络将文件下载到本地
        HttpsConfig config = HttpsConfig.getInstance(context);
        if (config == null) {
            LogUtil.e(TAG, "httpsCfg is null");
            return -1;
        }
        // An environment value of 1 passes a fixed host to init and selects the commercial
        // endpoint below; any other value passes null and requests the file with argument 1.
        String webEnvValue = null;
        if (ResourceEnvConfig.getInstance().getWebEnvValue() == 1) {
            webEnvValue = "contentplatform-drcn.hihonorcdn.com";
        }
        config.init(webEnvValue);
        HttpsApi httpsApi = config.getHttpsService();
        if (httpsApi == null) {
            LogUtil.e(TAG, "HttpsApi is null");
            return -1;
        }
        // The network is checked before the call, so an offline device gets -1 without a request
        // being made.
        if (!NetUtils.isNetworkAvailable(context)) {
            LogUtil.e(TAG, "network not available");
            return -1;
        }
        try {
            Call<ResponseBody> call;
            if (ResourceEnvConfig.getInstance().getWebEnvValue() == 1) {
                call = httpsApi.getDeviceJsonFileCommercial();
            } else {
                call = httpsApi.getDeviceJsonFile(1);
            }
            // execute() is synchronous and blocks the calling thread; Android rejects network
            // calls on the main thread.
            Response<ResponseBody> response = call.execute();
            // handleResponse returns null for a response it rejects, and that case returns -1
            // before anything is written.
            ResponseBody body = HttpsCodeHandler.handleResponse(response);
            if (body == null) {
                LogUtil.e(TAG, "body null");
                return -1;
            }
            InputStream inputStream = body.byteStream();
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(path));
            byte[] buffer = new byte[SLICE_BYTE_SIZE];
            int bytesRead;
            // The loop copies until read returns -1. Each write uses bytesRead, so a short last
            // slice is written exactly: a 9192-byte file gives slices of 4096, 4096 and 1000
            // bytes.
            while ((bytesRead = inputStream.read(buffer, 0, SLICE_BYTE_SIZE)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            out.flush();
            out.close();
            inputStream.close();
        } catch (IOException e) {
            LogUtil.e(TAG, "IOException: " + e.getMessage());
            return -1;
        }

        return 0;
    }

    /**
     * 获取实例
     *
     * @param context Context
     * @return ProductJsonManager
     */
    public static ProductJsonManager getInstance(Context context) {
        // The unsynchronised check skips locking once the instance exists, and the second check
        // inside the lock stops two threads from both constructing one. Only the first caller's
        // context is ever used.
        if (instance == null) {
            synchronized (ProductJsonManager.class) {
                if (instance == null) {
                    instance = new ProductJsonManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取json文件路径
     *
     * @return json文件路径
     */
    private String getJsonPath() {
        if (context == null) {
            LogUtil.e(TAG, "getJsonPath:invalid context");
            return null;
        }
        String path = null;
        try {
            // The path is the canonical files directory plus FileUtils.JSON_FILE_PATH plus
            // "index_all.json". If canonicalisation fails the result is null, and callers check
            // for that.
            path = context.getFilesDir().getCanonicalPath() + FileUtils.JSON_FILE_PATH + JSON_FILE_NAME + FILE_EXTENSION;
        } catch (IOException e) {
            LogUtil.e(TAG, "getJsonPath IOException:" + e.getMessage());
        }
        return path;
    }

    /**
     * 获取临时json文件路径
     *
     * @return json文件路径
     */
    private String getTempJsonPath() {
        if (context == null) {
            LogUtil.e(TAG, "getTempJsonPath:invalid context");
            return null;
        }
        String path = null;
        try {
            // The temp file sits in the same directory but is named "index_all_temp.json", so a
            // download never writes straight into the live file.
            path = context.getFilesDir().getCanonicalPath() + FileUtils.JSON_FILE_PATH + JSON_FILE_NAME + "_temp"
                + FILE_EXTENSION;
        } catch (IOException e) {
            LogUtil.e(TAG, "getTempJsonPath IOException:" + e.getMessage());
        }
        return path;
    }

    /**
     * 获取新的json文件版本
     *
     * @return 新的json文件版本
     */
    private String getNewJsonVersion() {
        String newVersion = null;
        HttpsConfig config = HttpsConfig.getInstance(context);
        if (config == null) {
            LogUtil.e(TAG, "httpsCfg is null");
            return null;
        }
        // Unlike executeDownload, init always gets null here, whatever the environment setting.
        config.init(null);
        HttpsApi httpsApi = config.getHttpsService();
        if (httpsApi == null) {
            LogUtil.e(TAG, "HttpsApi is null");
            return null;
        }
        if (!NetUtils.isNetworkAvailable(context)) {
            LogUtil.e(TAG, "network not available");
            return null;
        }
        try {
            Call<ResponseBody> call = httpsApi.getFileVersion(1);
            Response<ResponseBody> response = call.execute();
            ResponseBody body = HttpsCodeHandler.handleResponse(response);
            if (body == null) {
                LogUtil.e(TAG, "body null");
                return null;
            }
            String result = body.string();
            JSONObject jsonObject = new JSONObject(result);
            // The reply must be a JSON object with a string "result" holding the version. A
            // missing key or invalid JSON throws JSONException, and the method falls through to
            // return null.
            return jsonObject.getString("result");
        } catch (IOException | JSONException e) {
            LogUtil.e(TAG, "Exception:" + e.getMessage());
        }
        // This line is reached only after an exception, and it returns null.
        return newVersion;
    }

    /**
     * 判断json文件是否不匹配
     *
     * @return 最新的远程json版本是否大于本地版本
     */
    public boolean needUpdate() {
        // With no cached version the answer is true, before any file or network check.
        if (info == null || TextUtils.isEmpty(info.getVersion())) {
            return true;
        }
        String path = getJsonPath();
        boolean ret = true;
        // If the path cannot be built or the file does not exist, ret stays true so a download
        // follows.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                String newVersion = getNewJsonVersion();
                if (TextUtils.isEmpty(newVersion)) {
                    LogUtil.e(TAG, "failed get json version from cloud");
                    // A failed version fetch answers false, so an unreachable server does not
                    // trigger a download.
                    return false;
                }
                // Versions are compared as strings, character by character: "1.2" against "1.1" is
                // greater, so it gives true, while "10" against "9" is less because '1' < '9'.
                // Equal strings give false.
                ret = newVersion.compareTo(info.getVersion()) > 0;
            }
        }
        return ret;
    }

    /**
     * 下载新json文件，更新对应目录
     *
     * @return 是否成功
     */
    public boolean downloadNewFile() {
        LogUtil.i(TAG, "download new file");
        // The write lock covers the whole create-download-rename sequence, which keeps both parse
        // methods out until it finishes.
        wLock.lock();
        boolean result = false;
        try {
            String jsonPath = getJsonPath();
            String tempJsonPath = getTempJsonPath();
            if (!TextUtils.isEmpty(jsonPath) && !TextUtils.isEmpty(tempJsonPath)) {
                // The temp file must be created before any bytes are fetched. A false return skips
                // the download, and an IOException is caught below.
                boolean ret = FileUtils.createNewFile(tempJsonPath);
                if (ret) {
                    if (executeDownload(tempJsonPath) == 0) {
                        // The rename runs only after executeDownload reports a complete copy, so
                        // the live path is replaced only by a fully downloaded file.
                        FileUtils.renameFile(tempJsonPath, jsonPath);
                        result = true;
                    }
                }
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "downloadNewFile IOException:" + e.getMessage());
        } finally {
            // Unlocking in finally releases the write lock even when an exception is thrown.
            wLock.unlock();
        }
        return result;
    }

    /**
     * 解析json文件
     *
     * @return 文件对应的ProductJsonInfo，解析失败时返回上次解析结果
     */
    public ProductJsonInfo parseJsonFile() {
        // The read lock lets several parses overlap while keeping out a concurrent download.
        rLock.lock();
        try {
            String jsonPath = getJsonPath();
            if (jsonPath != null) {
                InputStream inputStream = new FileInputStream(jsonPath);
                // A successful read replaces the cached info. readJsonStream closes this stream
                // through its reader.
                info = ProductJsonReader.readJsonStream(inputStream);
                return info;
            }
        } catch (FileNotFoundException | SecurityException e) {
            LogUtil.e(TAG, "parseJsonFile: no json file or no permission:" + e.getMessage());
            return info;
        } catch (IOException e) {
            LogUtil.e(TAG, "parseJsonFile:parse fail:" + e.getMessage());
            return info;
        } finally {
            rLock.unlock();
        }
        // Reached only when getJsonPath returned null.
        return null;
    }

    /**
     * 解析本地json文件
     *
     * @return 文件对应的ProductJsonInfo
     */
    public ProductJsonInfo parseLocalJsonFile() {
        rLock.lock();
        // Reads the bundled asset "index_local.json", and try-with-resources closes the stream. On
        // failure the previous localInfo is returned unchanged.
        try (InputStream inputStream = context.getAssets().open(getLocalJsonPath())) {
            localInfo = ProductJsonReader.readJsonStream(inputStream);
        } catch (IOException e) {
            LogUtil.e(TAG, "parseLocalJsonFile:parse fail:" + e.getMessage());
        } finally {
            rLock.unlock();
        }
        return localInfo;
    }

    /**
     * 获取local json文件名
     *
     * @return json文件名
     */
    private String getLocalJsonPath() {
        return LOCAL_JSON_FILE_NAME + FILE_EXTENSION;
    }

    /**
     * Streaming parser for the product JSON. Each read method consumes exactly one object or
     * array, so the methods can be nested. Unknown keys are skipped with skipValue. A value of the
     * wrong type under a known key makes the reader throw.
     */
    public static class ProductJsonReader {
        /**
         * 读取InputStream返回ProductJsonInfo
         *
         * @param inputStream InputStream
         * @return ProductJsonInfo
         * @throws IOException 文件读取异常
         */
        public static ProductJsonInfo readJsonStream(InputStream inputStream) throws IOException {
            // The stream is decoded as UTF-8. Closing the reader in finally also closes the
            // underlying stream, even when parsing fails.
            JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
            try {
                return readProductJsonInfo(reader);
            } finally {
                reader.close();
            }
        }

        /**
         * 读取ProductJsonInfo
         *
         * @param reader JsonReader
         * @return ProductJsonInfo
         * @throws IOException 文件读取异常
         */
        public static ProductJsonInfo readProductJsonInfo(JsonReader reader) throws IOException {
            ProductJsonInfo info = new ProductJsonInfo();
            String version;
            // The top level must be an object. The keys version, shelf_version and device_list may
            // come in any order, and an absent key leaves its field at the default (null or 0).
            reader.beginObject();
            while (reader.hasNext()) {
                version = reader.nextName();
                if (version.equals("version")) {
                    info.setVersion(reader.nextString());
                } else if (version.equals("shelf_version")) {
                    info.setShelfVersion(reader.nextInt());
                } else if (version.equals("device_list")) {
                    info.setProductList(readProductInfoList(reader));
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            return info;
        }

        /**
         * 读取ProductInfoList
         *
         * @param reader JsonReader
         * @return List<ProductInfo>
         * @throws IOException 文件读取异常
         */
        public static List<ProductInfo> readProductInfoList(JsonReader reader) throws IOException {
            List<ProductInfo> infoList = new ArrayList<>();
            reader.beginArray();
            // Every element must be an object. An empty array gives an empty list, not null.
            while (reader.hasNext()) {
                infoList.add(readProductInfo(reader));
            }
            reader.endArray();
            LogUtil.i(TAG, "readProductInfoList: size=" + infoList.size());
            return infoList;
        }

        /**
         * 读取ProductInfo
         *
         * @param reader JsonReader
         * @return ProductInfo
         * @throws IOException 文件读取异常
         */
        public static ProductInfo readProductInfo(JsonReader reader) throws IOException {
            ProductInfo info = new ProductInfo();
            String version;
            reader.beginObject();
            // Keys are matched exactly. If a key appears twice, the setter runs again and the
            // later value wins.
            while (reader.hasNext()) {
                version = reader.nextName();
                if (version.equals("product_id")) {
                    info.setProductId(reader.nextString());
                    LogUtil.i(TAG, "readProductInfo: prodid=" + info.getProductId());
                } else if (version.equals("protocol_shelf_type")) {
                    info.setShelfType(reader.nextString());
                } else if (version.equals("business_type")) {
                    info.setBusinessType(reader.nextInt());
                } else if (version.equals("comm")) {
                    info.setCommunications(readCommunicationList(reader));
                } else if (version.equals("cloud_register_type")) {
                    info.setRegisterType(reader.nextInt());
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            return info;
        }

        /**
         * 读取CommunicationList
         *
         * @param reader JsonReader
         * @return List<Communication>
         * @throws IOException 文件读取异常
         */
        public static List<Communication> readCommunicationList(JsonReader reader) throws IOException {
            List<Communication> commList = new ArrayList<>();
            reader.beginArray();
            // Each element of the "comm" array is parsed as one Communication object, and an empty
            // array gives an empty list.
            while (reader.hasNext()) {
                commList.add(readCommunication(reader));
            }
            reader.endArray();
            LogUtil.i(TAG, "readCommunicationList: size=" + commList.size());
            return commList;
        }

        /**
         * 读取Communication
         *
         * @param reader JsonReader
         * @return Communication
         * @throws IOException 文件读取异常
         */
        public static Communication readCommunication(JsonReader reader) throws IOException {
            Communication communication = new Communication();
            String version;
            reader.beginObject();
            // match_pattern is the only nested array, read through readStringList. config_network
            // must be a JSON boolean.
            while (reader.hasNext()) {
                version = reader.nextName();
                if (version.equals("discovery_type")) {
                    communication.setDiscoveryType(reader.nextInt());
                } else if (version.equals("data_mtu")) {
                    communication.setDataMtu(reader.nextInt());
                } else if (version.equals("match_type")) {
                    communication.setMatchType(reader.nextInt());
                } else if (version.equals("match_pattern")) {
                    communication.setMatchPattern(readStringList(reader));
                } else if (version.equals("match_rule")) {
                    communication.setMatchRule(reader.nextString());
                } else if (version.equals("pair_type")) {
                    communication.setPairType(reader.nextInt());
                } else if (version.equals("bind_type")) {
                    communication.setBindType(reader.nextInt());
                } else if (version.equals("device_mode")) {
                    communication.setDeviceMode(reader.nextInt());
                } else if (version.equals("config_network")) {
                    communication.setConfigNetwork(reader.nextBoolean());
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            return communication;
        }

        /**
         * 读取String Array到List<String>
         *
         * @param reader JsonReader
         * @return List<String>
         * @throws IOException 文件读取异常
         */
        public static List<String> readStringList(JsonReader reader) throws IOException {
            List<String> strList = new ArrayList<>();
            reader.beginArray();
            // nextString also accepts a number and returns its text, so numeric elements are read
            // as strings.
            while (reader.hasNext()) {
                strList.add(reader.nextString());
            }
            reader.endArray();
            return strList;
        }
    }
}
