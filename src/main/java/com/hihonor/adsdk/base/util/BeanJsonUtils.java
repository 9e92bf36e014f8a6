/*
 * Converts beans to JSON and back with one shared Gson instance, logging parse errors instead of
 * throwing them.
 */
package com.hihonor.adsdk.base.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.adsdk.common.log.Logger2;

import java.util.List;

/**
 * Bean与Json互转工具：非法或空的Json得到null
 *
 */
public final class BeanJsonUtils {
    private static final String TAG = "BeanJsonUtils";

    /**
     * Gson instances are thread-safe, so one static instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    private BeanJsonUtils() {
    }

    public static String toJson(Object bean) {
        // A null bean gives null, not the text "null".
        return bean == null ? null : GSON.toJson(bean);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            Logger2.error(TAG, "fromJson failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * TypeToken.getParameterized builds the type List of clazz, so the elements come back as clazz
     * objects instead of generic maps. A JSON text of "null" also yields null.
     */
    public static <T> List<T> fromJsonToList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException e) {
            Logger2.error(TAG, "fromJsonToList failed: " + e.getMessage());
            return null;
        }
    }
}
