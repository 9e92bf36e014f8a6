/*
 * Loads base_server_url.json from the app's assets as one string, caches it, and reads string
 * values from it by key. A non-empty "serverUrl" setting from FaqSdk is parsed as the JSON instead
 * of the asset text. init must supply a Context before getJsonContent can read assets.
 * getValueFromJson goes through getBaseServerJsonUrl, which picks the setting, the cached text or
 * a fresh read, in that order. clearJson drops the cache so the next lookup reads the file again.
 */
package com.hihonor.phoneservice.faq.base.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源引入工具类
 */
public class AssetsUtil {
    public static final String BASE_SERVER_URL_JSON = "base_server_url.json";

    /**
     * Cached file text; while it is null or empty, getBaseServerJsonUrl reads the asset again.
     */
    public String jsonResult;

    public Context mContext;

    /**
     * getInstance
     *
     * @return SingleTonHolder.INSTANCE
     */
    public static AssetsUtil getInstance() {
        return SingleTonHolder.INSTANCE;
    }

    /**
     * init
     *
     * @param context context
     */
    public void init(Context context) {
        // Only the first non-null context is kept; later calls are ignored.
        if (mContext == null) {
            mContext = context;
        }
    }

    /**
     * clearJson
     */
    public void clearJson() {
        this.jsonResult = null;
    }

    /**
     * getJsonContent
     *
     * @return jsonresult
     */
    public String getJsonContent() {
        String ret = "";
        if (mContext == null) {
            // Without init this text is returned and not cached, so getValueFromJson fails to
            // parse it and yields "".
            return "getJsonContent error";
        }
        StringBuilder builder = new StringBuilder();
        try (InputStream inputStream = mContext.getAssets()
            .open(BASE_SERVER_URL_JSON); InputStreamReader inputreader = new InputStreamReader(
            inputStream, StandardCharsets.UTF_8.name()); BufferedReader buffreader = new BufferedReader(
            inputreader)) {
            // Lines are joined without separators; on a read error, the lines read so far are
            // still cached and returned.
            ret = buffreader.readLine();
            while (ret != null) {
                builder.append(ret);
                ret = buffreader.readLine();
            }
        } catch (IOException e) {
            FaqLogger.e((e.getMessage() != null) ? e.getMessage() : "get assets resource failed ---");
        }
        this.jsonResult = builder.toString();
        FaqLogger.i("" + "jsonResult = " + jsonResult);
        return jsonResult;
    }

    /**
     * getBaseServerJsonUrl
     *
     * @return String
     */
    private String getBaseServerJsonUrl() {
        String serverUrl = FaqSdk.getSdk().getSdk("serverUrl");
        if (!TextUtils.isEmpty(serverUrl)) {
            return serverUrl;
        }
        return TextUtils.isEmpty(this.jsonResult) ? getJsonContent() : this.jsonResult;
    }

    /**
     * getValueFromJson
     *
     * @param key key
     * @return value
     */
    public String getValueFromJson(String key) {
        String value = "";
        try {
            JSONObject jsonObject = new JSONObject(getBaseServerJsonUrl());
            // A missing key or non-JSON input throws JSONException, which is logged, and "" is
            // returned.
            value = jsonObject.getString(key);
        } catch (JSONException e) {
            FaqLogger.e((e.getMessage() != null) ? e.getMessage() : "---get assets resource failed");
        }
        return value;
    }

    /**
     * singletonHolder
     */
    public static class SingleTonHolder {
        /**
         * Holder class: the JVM creates the single instance once, on the first getInstance call.
         */
        public static final AssetsUtil INSTANCE = new AssetsUtil();
    }
}
