/*
 * Converts entities to and from JSON with one shared Gson instance. Malformed text is logged and
 * returns null instead of throwing.
 */
package com.hihonor.crowdtestsdk.task.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.beta.common.log.L;

import java.lang.reflect.Type;

/**
 * JSON conversion of the task and feedback entities; text that does not parse gives null.
 */
public final class GsonUtil {
    /**
     * A single instance is reused because Gson is thread-safe once built.
     */
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            // A null json string makes Gson return null. Only syntax errors are caught; other
            // exceptions still propagate.
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            L.e("BETACLUB_SDK_ALL", "[GsonUtil.fromJson]error:" + e.getMessage());
            return null;
        }
    }

    /**
     * The Type overload handles generic targets such as lists, which a Class cannot express.
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            L.e("BETACLUB_SDK_ALL", "[GsonUtil.fromJson]error:" + e.getMessage());
            return null;
        }
    }
}
