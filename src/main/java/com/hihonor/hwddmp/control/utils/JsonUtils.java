/*
 * Converts between objects and JSON with fastjson. Gson's parser is used only to check first that
 * the text is a JSON object, so arrays and bare values never reach fastjson when reading.
 */
package com.hihonor.hwddmp.control.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class JsonUtils {
    private static final String TAG = "JsonUtils";

    public static boolean isJsonString(String rawJson) {
        if (rawJson == null) {
            return false;
        }
        JsonElement jsonElement;
        try {
            jsonElement = new JsonParser().parse(rawJson);
        } catch (Exception e) {
            return false;
        }

        // Only a JSON object passes: "{}" gives true, while "[1,2]", "5" and malformed text give
        // false.
        return jsonElement != null && jsonElement.isJsonObject();
    }

    public static String readJsonFromObject(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T readObjectFromJson(String rawJson, Class<T> clazz) {
        T object = null;
        // Text that is not a JSON object returns null without logging. A fastjson parse failure is
        // logged and also returns null.
        if (!isJsonString(rawJson)) {
            return null;
        }
        try {
            object = JSON.parseObject(rawJson, clazz);
        } catch (Exception e) {
            Log.e(TAG, "read object from json catch exception:" + e.getMessage());
        }
        return object;
    }
}
