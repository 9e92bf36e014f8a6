package com.hihonor.fitness.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.fitness.api.Response;

/**
 * JSON of the commands sent to the health service and of its responses.
 */
public final class JsonUtil {
    private static final String TAG = "JsonUtil";

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Reads a service response; null for malformed text.
     */
    public static Object fromJson(String json) {
        try {
            return GSON.fromJson(json, Response.class);
        } catch (JsonSyntaxException e) {
            LogUtil.error(TAG, "fromJson failed");
            return null;
        }
    }
}
