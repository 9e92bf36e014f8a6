package com.hihonor.parentcontrol.parentaar.tools.gson;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.ResponseEntity;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.lang.reflect.Type;
import java.util.List;

/**
 * gson操作的工具类
 */
public class GsonUtil2 {
    /**
     * Only fields marked with Expose are written or read; every other field is skipped in both
     * directions.
     */
    private static Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    /**
     * 序列化对象.
     *
     * @param object 被转换的实体类
     * @return 转换好的String类型的json
     */
    public static String toJson(Object object) {
        return (gson != null) ? gson.toJson(object) : null;
    }

    /**
     * 将json转换为实体类
     *
     * @param jsonString json
     * @param cls 实体类
     * @param <T> 泛型
     * @return 转换后类
     */
    @Nullable
    public static <T> T gsonToBean(String jsonString, Class<T> cls) {
        // Malformed JSON gives null rather than an exception, so callers cannot tell a parse
        // failure from a null or empty input.
        if (gson != null) {
            try {
                return gson.fromJson(jsonString, cls);
            } catch (JsonSyntaxException e) {
                Logger2.error("GsonUtil", "gsonToBean -> JsonSyntaxException");
                return null;
            }
        }
        return null;
    }

    /**
     * 将json转换为实体类
     *
     * @param jsonString 需要转换的json
     * @param type 实体类对象
     * @param <T> 实体类
     * @return 实体类
     */
    @Nullable
    public static <T> ResponseEntity<T> gsonToResponseEntity(String jsonString, Type type) {
        if (gson != null) {
            try {
                // The result is an unchecked cast, so type must describe a ResponseEntity, e.g.
                // one built with a TypeToken.
                return gson.fromJson(jsonString, type);
            } catch (JsonSyntaxException e) {
                Logger2.error("GsonUtil", "responseEntity -> JsonSyntaxException");
                return null;
            }
        }
        return null;
    }

    /**
     * 将json转换为集合
     *
     * @param jsonString 需要转换的json数据
     * @param cls 实体类对象
     * @param <T> 集合元素类型
     * @return 集合
     */
    @Nullable
    public static <T> List<T> gsonToList(String jsonString, Class<T> cls) {
        List<T> list = null;
        if (gson != null) {
            // Unlike the other parse methods, this one does not catch JsonSyntaxException, so
            // malformed input reaches the caller.
            list = gson.fromJson(jsonString, new TypeToken<List<T>>() {
            }.getType());
        }
        return list;
    }
}
