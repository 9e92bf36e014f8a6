package com.dorbebex.updater.upsdk.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json的工具类。
 */
public class JsonKit {
    public static final String LOG_TAG = "JsonKit";

    /**
     * 解析Boolean类型Json值。
     *
     * @param jsonObject JSON对象
     * @param key        key
     * @return 返回Boolean类型
     */
    public static boolean getJsonBoolean(JSONObject jsonObject, String key) {
        try {
            if (jsonObject.has(key)) {
                return jsonObject.getBoolean(key);
            }
        } catch (Throwable e) {
            LogUtil2.logWarn(LOG_TAG, "get json boolean error" + e);
        }
        return false;
    }

    /**
     * 解析int类型Json值。
     *
     * @param jsonObject JSON对象
     * @param key        key
     * @param defaultVal 默认值
     * @return 返回int类型
     */
    public static int getJsonInt(JSONObject jsonObject, String key, int defaultVal) {
        try {
            if (jsonObject.has(key)) {
                return jsonObject.getInt(key);
            }
        } catch (Throwable e) {
            LogUtil2.logWarn(LOG_TAG, "get json int error" + e);
        }
        return defaultVal;
    }

    /**
     * 解析long类型Json值。
     *
     * @param jsonObject JSON对象
     * @param key        key
     * @param defaultVal 默认值
     * @return 返回long类型
     */
    public static long getJsonLong(JSONObject jsonObject, String key, long defaultVal) {
        try {
            if (jsonObject.has(key)) {
                return jsonObject.getLong(key);
            }
        } catch (Throwable e) {
            LogUtil2.logWarn(LOG_TAG, "get json long error" + e);
        }
        return defaultVal;
    }

    /**
     * 解析JSONArray类型Json值。
     *
     * @param jsonObject JSON对象
     * @param key        key
     * @return 返回JSONArray类型
     */
    public static JSONArray getJsonArray(JSONObject jsonObject, String key) {
        try {
            if (jsonObject.has(key)) {
                return jsonObject.getJSONArray(key);
            }
        } catch (Throwable e) {
            LogUtil2.logWarn(LOG_TAG, "get json array error" + e);
        }
        return null;
    }

    /**
     * 解析JSONObject类型Json值。
     *
     * @param jsonObject JSON对象
     * @param key        key
     * @return 返回JSONObject类型
     */
    public static JSONObject getJsonObject(JSONObject jsonObject, String key) {
        try {
            if (jsonObject.has(key)) {
                return jsonObject.getJSONObject(key);
            }
        } catch (Throwable e) {
            LogUtil2.logWarn(LOG_TAG, "get json object error" + e);
        }
        return null;
    }

    /**
     * 解析long类型Json值。
     *
     * @param jsonObject JSON对象
     * @param key        key
     * @return 返回long,默认返回零
     */
    public static long getJsonLongOrZero(JSONObject jsonObject, String key) {
        return getJsonLong(jsonObject, key, 0L);
    }

    /**
     * 解析String类型Json值。
     *
     * @param jsonObject JSON对象
     * @param key        key
     * @return 默认返回""
     */
    public static String getJsonString(JSONObject jsonObject, String key) {
        try {
            if (jsonObject.has(key)) {
                return jsonObject.getString(key);
            }
        } catch (Throwable e) {
            LogUtil2.logWarn(LOG_TAG, "get json string error" + e);
        }
        return "";
    }
}
