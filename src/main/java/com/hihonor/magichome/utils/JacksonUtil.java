/*
 * Converts between JSON text, maps and Java objects with Jackson, building a fresh ObjectMapper
 * from createMapper on every call, so all conversions share one configuration but no mapper state.
 * Each converting method catches its own failures, logs them and returns null. Callers therefore
 * see null alike for empty input, malformed JSON or a failed conversion.
 */
package com.hihonor.magichome.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.type.MapType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.google.gson.JsonObject;
import com.hihonor.magichome.utils.gson.JsonObjectStdDeserializer;

import java.util.Map;

/**
 * JacksonUtil
 */
public final class JacksonUtil {
    private static final String TAG = "JacksonUtil";

    /**
     * Map -> Bean
     */
    public static <T> T convertFromMap(Map<?, ?> map, Class<T> clazz) {
        // Uses convertValue, so the map is translated in memory without a JSON string; a value
        // that cannot be bound to clazz throws, which is logged and turned into null.
        ObjectMapper mapper = createMapper();
        try {
            return mapper.convertValue(map, clazz);
        } catch (Exception e) {
            LogUtil.logError(TAG, "convertFromMap failed");
            return null;
        }
    }

    public static ObjectMapper createMapper() {
        ObjectMapper mapper = new ObjectMapper();
        // The module registers JsonObjectStdDeserializer so Gson JsonObject fields inside
        // Jackson-mapped classes can be read; the Version argument is only module metadata.
        SimpleModule module = new SimpleModule("CustomDeserializer",
                new Version(1, 0, 0, null, null, null));
        module.addDeserializer(JsonObject.class, new JsonObjectStdDeserializer());
        mapper.registerModule(module);
        // 配置解析忽略未知字段，避免反序列化失败
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // With this off, an unresolvable polymorphic subtype id yields null for that value instead
        // of an exception.
        mapper.configure(DeserializationFeature.FAIL_ON_INVALID_SUBTYPE, false);
        // 配置解析忽略空Bean
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        // 序列化时忽略null属性
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        return mapper;
    }

    /**
     * toJson
     *
     * @param value value
     */
    public static String toJson(Object value) {
        String jsonString = null;
        try {
            jsonString = createMapper().writeValueAsString(value);
        } catch (JsonProcessingException e) {
            LogUtil.logError(TAG, "parse json to String failed");
        }
        return jsonString;
    }

    /**
     * Json->java对象
     *
     * @param json json
     */
    @Nullable
    public static <T> T fromJson(String json, Class<T> valueType) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ObjectMapper mapper = createMapper();

        try {
            // Throwable, not just IOException, is caught, so even errors raised while building the
            // target object end in null.
            return mapper.readValue(json, valueType);
        } catch (Throwable throwable) {
            LogUtil.logError("JacksonExtend", "readValue: throwable = " + throwable);
        }
        return null;
    }

    /**
     * Json->java Map
     *
     * @param json json
     */
    public static <T, V> Map<T, V> fromJsonToMap(String json, Class<T> keyClass, Class<V> valueClass) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ObjectMapper mapper = createMapper();
        try {
            TypeFactory typeFactory = mapper.getTypeFactory();
            MapType type = typeFactory
                    .constructMapType(Map.class, keyClass, valueClass);
            // constructMapType gives Jackson the key and value classes, so values are bound to
            // valueClass rather than left as generic maps; for example keyClass String and
            // valueClass Integer turn {"a":1} into a Map holding "a" -> 1.
            return mapper.readValue(json, type);
        } catch (Throwable throwable) {
            LogUtil.logError("JacksonExtend", "readValueToMap: throwable = " + throwable);
        }
        return null;
    }
}
