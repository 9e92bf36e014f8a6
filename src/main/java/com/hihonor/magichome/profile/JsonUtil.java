/*
 * Wraps fastjson parsing and serialization so that failures are logged under TAG and turned into
 * null or empty results instead of exceptions. mergeJson builds on parseObject. parseObject
 * returns null for null or empty input but an empty JSONObject for malformed input, so callers
 * must tell those two outcomes apart. parseArray, parseObjectOfType and toJsonString instead
 * return null on any failure they catch.
 */
package com.hihonor.magichome.profile;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * Json parse tool
 */
public class JsonUtil {
    private static final String TAG = JsonUtil.class.getSimpleName();

    /**
     * merge two json objects, entries of json override those of otherJson
     * @param json object1
     * @param otherJson object2
     * @return merged json string
     */
    public static String mergeJson(String json, String otherJson) {
        try {
            // Both strings are parsed before either null check. A malformed string becomes an
            // empty object here, so merging with it just re-serializes the other side's entries.
            JSONObject mergeIntoObject = parseObject(otherJson);
            JSONObject jsonObject = parseObject(json);
            // A null or empty otherJson returns json as given, unparsed, so an invalid json passes
            // through unchanged.
            if (mergeIntoObject == null) {
                return json;
            }
            if (jsonObject == null) {
                return otherJson;
            }
            // Copying json's entries over otherJson's lets json win on shared keys: json {"a":1}
            // with otherJson {"a":2,"b":3} gives {"a":1,"b":3}.
            for (Map.Entry<String, Object> stringObjectEntry : jsonObject.entrySet()) {
                if (stringObjectEntry != null) {
                    mergeIntoObject.put(stringObjectEntry.getKey(), stringObjectEntry.getValue());
                }
            }
            return mergeIntoObject.toString();
        } catch (JSONException e) {
            LogUtil.logError(TAG, " FastJson parseObject error");
            return null;
        }
    }

    /**
     * parseArray
     * @param json the input json array
     * @param tClass element class
     * @return list of elements
     */
    public static <T> List<T> parseArray(String json, Class<T> tClass) {
        try {
            // A JSONException or NumberFormatException yields null here, not an empty list.
            return JSON.parseArray(json, tClass);
        } catch (JSONException e) {
            LogUtil.logError(TAG, " FastJson parseObject error ,the reason is JSONException");
            return null;
        } catch (NumberFormatException e) {
            LogUtil.logError(TAG, " FastJson parseObject error ,the reason is NumberFormatException");
            return null;
        }
    }

    /**
     * parseobject
     *
     * @param json the input json object
     * @return jsonobject
     */
    public static JSONObject parseObject(String json) {
        // Null or empty input returns null, while parse failures below return a fresh empty
        // JSONObject.
        if (StringUtil.isNullOrEmpty(json)){
            return null;
        }
        try {
            return JSON.parseObject(json);
        } catch (JSONException e) {
            LogUtil.logError(TAG, " FastJson parseObject error ,the reason is JSONException");
            return new JSONObject();
        } catch (NumberFormatException e) {
            LogUtil.logError(TAG, " FastJson parseObject error ,the reason is NumberFormatException");
            return new JSONObject();
        }
    }

    /**
     * parseObjectOfType
     *
     * @param json the input json object
     * @param tClass obj class
     * @return obj
     */
    public static <T> T parseObjectOfType(String json, Class<T> tClass) {
        // A null class returns null before any parsing; the json string itself is handed to
        // fastjson without a check.
        if(tClass == null){
            return null;
        }
        try {
            return JSON.parseObject(json, tClass);
        } catch (JSONException e) {
            LogUtil.logError(TAG, " FastJson parseObject error ,the reason is JSONException");
            return null;
        } catch (NumberFormatException e) {
            LogUtil.logError(TAG, " FastJson parseObject error ,the reason is NumberFormatException");
            return null;
        }
    }

    /**
     * convert object to json string
     *
     * @param object object
     * @return string
     */
    public static String toJsonString(Object object) {
        if(object == null){
            return null;
        }
        try {
            // IgnoreErrorGetter lets serialization skip getters that throw instead of failing the
            // whole object. Any other exception is caught below, logged with its message, and
            // yields null.
            return JSON.toJSONString(object, SerializerFeature.IgnoreErrorGetter);
        } catch (JSONException e) {
            LogUtil.logError(TAG, "FastJson toJsonString error, reason: JSONException");
            return null;
        }catch (Exception e){
            LogUtil.logError(TAG, "FastJson toJsonString error, reason: " + e.getMessage());
            return null;
        }
    }
}
