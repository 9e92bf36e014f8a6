/*
 * Fetches remote configuration for an app and caches it locally. The constructor reads the host
 * URLs and the path from assets and reads an aaid from shared preferences. requestConfig then
 * builds a signed JSON POST and sends it asynchronously through the instrumented OkHttp client.
 * The callback classifies the HTTP code: on business success it replaces the database contents and
 * stores the config version, and on 100429 it returns the cached items and version. Other outcomes
 * go to the failure listener. Listeners and custom attributes should be set before calling
 * requestConfig, because the callbacks run later on an OkHttp background thread.
 */
package com.hihonor.hm.remoteconfigcore;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.hihonor.hm.remoteconfigcore.db.ConfigItem;
import com.hihonor.hm.remoteconfigcore.db.RemoteConfigCoreDbHelper;
import com.hihonor.hm.remoteconfigcore.gson.FailureInfoDeserializer;
import com.hihonor.hm.remoteconfigcore.gson.ResponseBodyDeserializer;
import com.hihonor.hm.remoteconfigcore.net.ConfigResponseBody;
import com.hihonor.hm.remoteconfigcore.net.FailureInfo;
import com.hihonor.hm.remoteconfigcore.util.SecretKeyUtil;
import com.hihonor.hm.remoteconfigcore.util.SharedPreferencesUtil;
import com.hihonor.hm.remoteconfigcore.util.XMLUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程配置核心管理类
 *
 */
@NBSInstrumented
public class RemoteConfigCoreManager {
    /**
     * Filled by loadHosts. buildRequestUrl picks one of them by envType and appends path; a null
     * host becomes the text "null" in the URL.
     */
    public String uatHost, dr1Host, dr2Host, dr3Host, dr4Host;

    /**
     * Used both as the URL suffix and as an input to the signature in buildHeaders.
     */
    public String path;

    /**
     * Sent in the request body. If it is null, JSONObject.put drops the key from the body.
     */
    public String aaid;

    /**
     * When null, failures are only logged.
     */
    public OnFailureExecution onFailureExecution;

    /**
     * When null, successful results are only logged.
     */
    public OnSuccessExecution onSuccessExecution;

    /**
     * Locale and OS values are captured once per instance, so later locale changes do not reach
     * requests.
     */
    public final String country = Locale.getDefault().getCountry(); // 国家

    public final String language = Locale.getDefault().getLanguage(); // 语言

    public final String osVersion = "Android" + Build.VERSION.RELEASE; // 操作系统版本

    /**
     * Entries created by addCustomAttribute hold a "key" and a "value" entry. CopyOnWriteArrayList
     * lets addCustomAttribute remove entries while iterating.
     */
    public final List<Map<String, String>> customAttributes = new CopyOnWriteArrayList<>(); // 用户自定义属性

    /**
     * Written to the body only when positive. The version from a response goes to preferences
     * through writeCacheVersion, not into this field.
     */
    public int version = 0; // 参数配置版本

    public final Application application;

    public final String packageName;

    public final String appId;

    public final String appSecret;

    public final String versionName;

    public final EnvType envType; // 环境类型

    /**
     * Database helper scoped by appId; it holds the cached ConfigItem rows.
     */
    public final RemoteConfigCoreDbHelper dbHelper;

    public interface OnFailureExecution {
        /**
         * Receives the HTTP code, the business status code, a message and an optional cause.
         */
        void onFailure2(FailureInfo failureInfo);
    }

    public interface OnSuccessExecution {
        /**
         * configVersion is -1 when no version is available.
         */
        void onSuccess(List<ConfigItem> configItems, int configVersion);
    }

    public static class Companion {
        /**
         * Static, so changing it affects only managers that create2 builds afterwards.
         */
        public static EnvType defaultEnvType = EnvType.DEFAULT;

        public static void setDefaultEnvType(EnvType envType) {
            defaultEnvType = envType;
        }

        /**
         * 创建远程配置系统
         *
         * @param application   Application
         * @param appId         应用标识
         * @param versionName   应用版本号
         * @param appSecret     签名密钥
         * @param packageName   packageName
         * @return RemoteConfigCoreManager 实例
         */
        public static RemoteConfigCoreManager create2(Application application, String appId,
                                               String versionName, String appSecret, String packageName) {
            return new RemoteConfigCoreManager(application,
                    appId, versionName, appSecret, packageName, defaultEnvType);
        }
    }

    /**
     * 构造方法
     *
     * @param application   Application
     * @param appId         应用标识
     * @param versionName   应用版本号
     * @param appSecret     签名密钥
     * @param packageName   packageName
     * @param envType       环境类型
     */
    private RemoteConfigCoreManager(Application application, String appId,
                                    String versionName, String appSecret, String packageName, EnvType envType) {
        this.application = application;
        this.packageName = packageName;
        this.appId = appId;
        this.appSecret = appSecret;
        this.versionName = versionName;
        this.envType = envType;
        // The helper must exist before any request, because the response handling writes to it and
        // reads from it.
        this.dbHelper = new RemoteConfigCoreDbHelper(application, appId);
        // Runs during construction so that the URLs, path and aaid are set before requestConfig
        // can run; the asset and preference reads happen on the constructing thread.
        loadHosts();
    }

    /**
     * 添加用户自定义属性
     *
     * @param key 自定义属性key
     * @param value 自定义属性value
     */
    public RemoteConfigCoreManager addCustomAttribute(String key, String value) {
        // For an existing key, the found map's value is updated in place, every map with that key
        // is removed, and the updated map is re-appended. Duplicates therefore collapse and the
        // attribute moves to the end: for example [{a,1},{b,2}] plus (a,3) gives [{b,2},{a,3}]. A
        // null key throws NullPointerException, which is caught and logged. The method returns
        // this so calls can be chained.
        try {
            Map<String, String> attrTempSubs = null;
            for (Map<String, String> custom : customAttributes) {
                if (key.equals(custom.get("key"))) {
                    attrTempSubs = custom;
                    break;
                }
            }
            if (attrTempSubs != null) {
                attrTempSubs.put("value", value);
                // The CopyOnWriteArrayList iterator works on a snapshot, so removing during the
                // loop does not throw ConcurrentModificationException.
                for (Map<String, String> custom : customAttributes) {
                    if (key.equals(custom.get("key"))) {
                        customAttributes.remove(custom);
                    }
                }
                customAttributes.add(attrTempSubs);
            } else {
                Map<String, String> attrTemp = new HashMap<>();
                attrTemp.put("key", key);
                attrTemp.put("value", value);
                customAttributes.add(attrTemp);
            }
        } catch (Exception e) {
            logError("Error addCustomAttribute " + e.getMessage());
        }
        return this;
    }

    /**
     * 设置OnFailureExecution
     *
     * @param onFailureExecution OnFailureExecution
     */
    public void setOnFailureExecution(OnFailureExecution onFailureExecution) {
        this.onFailureExecution = onFailureExecution;
    }

    /**
     * 设置OnSuccessExecution
     *
     * @param onSuccessExecution OnSuccessExecution
     */
    public void setOnSuccessExecution(OnSuccessExecution onSuccessExecution) {
        this.onSuccessExecution = onSuccessExecution;
    }

    /**
     * 请求参数配置
     */
    public void requestConfig() {
        // The same timestamp goes into the body's dateTime and into the signed timestamp header,
        // so the two agree.
        String timestamp = String.valueOf(System.currentTimeMillis());
        final String requestBody = buildRequestBody(timestamp);
        // The signature is computed over this exact body string, so the body must not change after
        // this point.
        Headers headers = buildHeaders(requestBody, timestamp);

        MediaType contentType = MediaType.get("application/json; charset=utf-8");
        RequestBody rb = RequestBody.create(requestBody, contentType);
        Request request = new Request.Builder().headers(headers).url(buildRequestUrl()).post(rb).build();
        logDebug("RemoteConfig Request: Header: " + headers.toMultimap() + ", Body: " + requestBody);

        final Object okHttpClient = OkHttpClient.Companion;
        // enqueue returns at once; both callback methods run later on an OkHttp background thread.
        NBSOkHttp3Instrumentation.init().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Transport-level failures report -1 for both the HTTP code and the business code,
                // and carry the IOException as the cause.
                FailureInfo failureInfo = new FailureInfo(-1, -1, "IO Exception, see Exception for details", e);
                if (onFailureExecution != null) {
                    onFailureExecution.onFailure2(failureInfo);
                } else {
                    logError("No available onFailureListener");
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // 响应时间戳
                String timestamp = java.lang.Long.toString(System.currentTimeMillis());
                // Http response code
                int responseCode = response.code();
                String headers = response.headers().toString();
                String responseBody;
                if (response.body() != null) {
                    // The body can be read only once, so it is kept as a string for parsing and
                    // logging below.
                    responseBody = response.body().string();
                } else {
                    // A missing body is treated as an empty JSON object.
                    responseBody = "{}";
                }

                List<ConfigItem> configItems = new ArrayList<>();
                int configVersion = -1;
                // Stays true for outcomes handed to the failure listener. It is cleared only on
                // paths that go on to save the timestamp and call the success listener.
                boolean returnImmediately = true;

                switch (responseCode) {
                    case 200:  // 成功
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        ResponseBodyDeserializer responseBodyDeserializer = new ResponseBodyDeserializer();
                        gsonBuilder.registerTypeAdapter(ConfigResponseBody.class, responseBodyDeserializer);
                        ConfigResponseBody subsidyResponse = gsonBuilder.create().fromJson(
                                responseBody, ConfigResponseBody.class);
                        // With HTTP 200, a non-zero statusCode in the body still counts as a
                        // failure and is reported with the server's message.
                        if (subsidyResponse.getStatusCode() != 0) {  // 业务返回失败
                            if (onFailureExecution != null) {
                                FailureInfo failureInfo = new FailureInfo(responseCode,
                                        subsidyResponse.getStatusCode(), subsidyResponse.getStatusMessage(),
                                        null);
                                onFailureExecution.onFailure2(failureInfo);
                            } else {
                                logError("No available onFailureListener");
                            }
                        } else {  // 业务成功
                            returnImmediately = false;
                            configItems = subsidyResponse.getConfigItems();
                            configVersion = subsidyResponse.getConfigVersion();

                            // 清空本地数据库
                            dbHelper.clear2();
                            // 全部重新插入
                            dbHelper.insertAll(configItems);
                            // 更新配置版本
                            writeCacheVersion(subsidyResponse.getConfigVersion());
                        }
                        break;
                    case 401:  // 鉴权失败
                        GsonBuilder gsonBuilderFailureInfo = new GsonBuilder();
                        gsonBuilderFailureInfo.registerTypeAdapter(FailureInfo.class, new FailureInfoDeserializer());
                        // 解析返回的失败信息
                        FailureInfo authFailureInfo = gsonBuilderFailureInfo.create().fromJson(
                                responseBody, FailureInfo.class);
                        // Sets the HTTP code to 401 on the FailureInfo parsed from the body.
                        authFailureInfo.setHttpCode(401);
                        if (onFailureExecution != null) {
                            onFailureExecution.onFailure2(authFailureInfo);
                        } else {
                            logError("No available onFailureListener");
                            returnImmediately = false;
                        }
                        break;
                    case 100429:
                        // 返回缓存数据
                        configItems = dbHelper.getAll2();
                        // 当前存在的参数配置版本信息
                        configVersion = readCacheVersion();
                        returnImmediately = false;
                        break;
                    default:  // 其他错误码
                        if (onFailureExecution != null) {
                            // 以响应体作为失败信息
                            FailureInfo authFailureInfo2 = new FailureInfo(responseCode, responseCode, responseBody, null);
                            onFailureExecution.onFailure2(authFailureInfo2);
                        } else {
                            logError("No available onFailureListener");
                        }
                        break;
                }
                response.close();
                // 不执行成功回调
                if (returnImmediately) {
                    return;
                }
                logDebug("RemoteConfig Response: Header: " + headers + " Body: " + responseBody);

                // 保存本次请求时间
                SharedPreferencesUtil.putSharedString(application, "last-request-timestamp", timestamp);

                if (onSuccessExecution != null) {
                    onSuccessExecution.onSuccess(configItems, configVersion);
                } else {
                    logError("No available OnSuccessListener");
                }
            }
        });
    }

    /**
     * 获取缓存的参数配置
     *
     * @return List of ConfigItem
     */
    public List<ConfigItem> getCachedConfigItems() {
        List<ConfigItem> result = dbHelper.getAll2();
        // With no rows, callers get the shared immutable empty list, so they must not try to add
        // to the result.
        return result.isEmpty() ? Collections.<ConfigItem>emptyList() : result;
    }

    public final int readCacheVersion() {
        // Returns -1 when writeCacheVersion has never stored a value.
        return SharedPreferencesUtil.getSharedInt(application, "cacheVersion", -1);
    }

    /**
     * 构建请求Body
     *
     * @return String
     */
    public final String buildRequestBody(String dateTime) {
        // Produces fields such as aaid, osVersion, country, language and versionName, plus an
        // optional version, then customAttributes and dateTime. customAttributes is always present
        // and is an empty array when there are no attributes.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("aaid", aaid);
            jsonObject.put("osVersion", osVersion);
            jsonObject.put("country", country);
            jsonObject.put("language", language);
            jsonObject.put("versionName", versionName);
            if (version > 0) {
                jsonObject.put("version", version);
            }
            JSONArray customAttributesArray = new JSONArray();
            JSONObject object;
            for (Map<String, String> item : customAttributes) {
                object = new JSONObject();
                for (Map.Entry<String, String> entry : item.entrySet()) {
                    object.put(entry.getKey(), entry.getValue());
                }
                customAttributesArray.put(object);
            }
            jsonObject.put("customAttributes", customAttributesArray);
            jsonObject.put("dateTime", dateTime);
        } catch (JSONException e) {
            // On JSONException the object built so far is still serialized and returned.
            logError("getRequestBody: " + e.getMessage());
        }
        return jsonObject.toString();
    }

    /**
     * 构建请求Header
     *
     * @param body         payload
     * @param timestamp    timestamp
     * @return Header
     */
    public final Headers buildHeaders(String body, String timestamp) {
        // The signature covers path, an empty string, the body, appId, appSecret and timestamp, so
        // the server must rebuild it from the same values. sdkVersion is a fixed constant.
        return new Headers.Builder()
                .add("appId", appId)
                .add("signature", SecretKeyUtil.buildSignature(path, "", body,
                        appId, appSecret, timestamp))
                .add("timestamp", timestamp)
                .add("packageName", packageName)
                .add("sdkName", "remote-config-sdk")
                .add("sdkVersion", String.valueOf(100000000000L))
                .add("sdkPlatform", "Android")
                .add("sdkPlatformVersion", String.valueOf(Build.VERSION.SDK_INT))
                .add("Content-Type", "application/json")
                .build();
    }

    /**
     * 构建请求的url
     *
     * @return url String
     */
    public final String buildRequestUrl() {
        // PRD, PRD_DR1 and DEFAULT all use dr1Host; UAT and any unlisted value use uatHost.
        switch (envType) {
            case PRD:
            case PRD_DR1:
            case DEFAULT:
                return dr1Host + path;
            case PRD_DR2:
                return dr2Host + path;
            case PRD_DR3:
                return dr3Host + path;
            case PRD_DR4:
                return dr4Host + path;
            case UAT:
            default:
                return uatHost + path;
        }
    }

    /**
     * 读取Host地址与路径，并获取aaid
     */
    public final void loadHosts() {
        // Each value is looked up by its key name in the app's assets.
        uatHost = XMLUtil.readUrlFromAssets(application, "uat_host");
        dr1Host = XMLUtil.readUrlFromAssets(application, "dr1_host");
        dr2Host = XMLUtil.readUrlFromAssets(application, "dr2_host");
        dr3Host = XMLUtil.readUrlFromAssets(application, "dr3_host");
        dr4Host = XMLUtil.readUrlFromAssets(application, "dr4_host");
        path = XMLUtil.readUrlFromAssets(application, "path");
        // A freshly generated nonce is passed as the fallback for when no aaid is stored.
        aaid = SharedPreferencesUtil.getSharedString(application, "aaid", SecretKeyUtil.generateNonce());
    }

    /**
     * Has an empty body, so debug messages, including the request headers and body, are discarded.
     */
    public final void logDebug(String message) {
    }

    public final void logError(String message) {
        // Writes to Android's log at error level under the tag "RemoteConfigManager".
        Log.e("RemoteConfigManager", message);
    }

    public final void writeCacheVersion(int version) {
        // Stored under "cacheVersion", the key that readCacheVersion reads.
        SharedPreferencesUtil.putSharedInt(application, "cacheVersion", version);
    }
}
