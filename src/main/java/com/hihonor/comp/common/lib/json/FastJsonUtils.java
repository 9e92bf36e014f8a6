/*
 * Wraps fastjson parsing and serialization so callers get a fallback value instead of an
 * exception. A failed object parse gives an empty JSONObject or null, a failed array or map parse
 * gives an immutable empty collection, and a failed serialization gives an empty string. Each
 * method is a stateless static call that logs the failure under one tag and does not rethrow the
 * caught types. Only JSONException and, for parsing, NumberFormatException are caught, so other
 * runtime exceptions from the library still reach the caller. isJsonObject alone uses the platform
 * org.json parser instead of fastjson.
 */
package com.hihonor.comp.common.lib.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.hihonor.comp.common.lib.log.LogUtil;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FastJsonUtils {
    private static final String TAG = "FastJsonUtils";

    @Nullable
    public static JSONObject parseObject(String jsonData) {
        // Unlike the typed overloads, a parse failure yields a new empty JSONObject instead of
        // null, so callers cannot tell malformed input from {}.
        try {
            return JSON.parseObject(jsonData);
        } catch (JSONException e) {
            LogUtil.error(TAG, "parseObject(String jsonData) FastJson parse error,JSONException");
            return new JSONObject();
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "parseObject num failed");
            return new JSONObject();
        }
    }

    public static String toJsonString(Object jsonObject) {
        // A failure returns an empty string, which is not itself valid JSON, so callers can detect
        // it with isEmpty.
        try {
            return JSON.toJSONString(jsonObject);
        } catch (JSONException e) {
            LogUtil.error(TAG, "toJsonString error JSONException");
            return "";
        }
    }

    public static String toJsonString(Object jsonObject, SerializeFilter serializeFilter) {
        // fastjson applies the filter while serializing; failures are logged at warn level, not
        // error, and also yield an empty string.
        try {
            return JSON.toJSONString(jsonObject, serializeFilter);
        } catch (JSONException e) {
            LogUtil.warn(TAG, "toJsonString with filter error JSONException");
            return "";
        }
    }

    @Nullable
    public static <T> T parseObject(String jsonData, TypeReference<T> typeReference) {
        // TypeReference keeps generic arguments, e.g. new TypeReference<List<String>>(){} lets
        // fastjson build a List of String; failure gives null, not an empty container.
        try {
            return JSON.parseObject(jsonData, typeReference);
        } catch (JSONException e) {
            LogUtil.error(TAG, "parseObject type reference failed");
            return null;
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "parseObject type reference num failed");
            return null;
        }
    }

    /**
     * parse json string to T
     *
     * @param jsonData json
     * @param clazz    clazz
     * @param <T>      type
     * @return t
     */
    @Nullable
    public static <T> T parseObject(String jsonData, Class<T> clazz) {
        try {
            return JSON.parseObject(jsonData, clazz);
        } catch (JSONException e) {
            LogUtil.error(TAG, " parseObject(String jsonData, Class<T> clazz) FastJson parse error JSONException");
            return null;
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "parseObject clazz num failed");
            return null;
        }
    }

    /**
     * parse json string to T
     *
     * @param jsonData json
     * @param type     type
     * @param <T>      type
     * @return t
     */
    @Nullable
    public static <T> T parseObject(String jsonData, Type type) {
        try {
            return JSON.parseObject(jsonData, type);
        } catch (JSONException e) {
            LogUtil.error(TAG, " parseObject(String jsonData, Type type) FastJson parse error JSONException");
            return null;
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "parseObject type num failed");
            return null;
        }
    }

    private FastJsonUtils() {

    }

    /**
     * check if target string is json object
     *
     * @param jsonData target string
     * @return whether it is a json object
     */
    public static boolean isJsonObject(String jsonData) {
        // org.json's grammar decides the answer: true only when its JSONObject constructor accepts
        // the text, so a top-level array such as [1] returns false.
        try {
            new org.json.JSONObject(jsonData);
        } catch (org.json.JSONException e) {
            LogUtil.warn(TAG, "Not is JsonObject Type JSONException");
            return false;
        }
        return true;
    }

    @Nullable
    public static <T> List<T> parseArray(String jsonData, Class<T> clazz) {
        // Both failure paths return Collections.emptyList(), which is immutable, so a caller that
        // wants to add elements must copy the result first.
        try {
            return JSON.parseArray(jsonData, clazz);
        } catch (JSONException e) {
            LogUtil.error(TAG, " parseArray(String jsonData, Class<T> clazz) FastJson parse error JSONException");
            return Collections.emptyList();
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "parseArray clazz num failed");
            return Collections.emptyList();
        }
    }

    @NonNull
    public static Map<?, ?> parseMap(String data) {
        try {
            // JSON.parse gives a JSONObject, which is a Map, for an object, and some other type
            // for other input such as an array, string or number; anything that is not a Map falls
            // through to the immutable empty map, as do parse failures.
            Object parse = JSON.parse(data);
            if (parse instanceof Map) {
                return  (Map<?, ?>) parse;
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "parse failed");
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "parse num failed");
        }
        return Collections.emptyMap();
    }
}
