/*
 * Wraps one shared Gson, built lazily with HTML escaping turned off, behind static helpers that
 * convert between JSON text, JsonObject trees and objects. Most helpers catch parse failures, log
 * them and return null, an empty list, false or a caller default instead of throwing, so callers
 * must check results. The toJson and fromJson overloads are aliases for toJson5, fromJson5 and
 * fromJsonType.
 */
package com.hihonor.magichome.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

/**
 * Gson工具类
 */
public class GsonUtil {
    private static final String TAG = "GsonUtil";
    /**
     * volatile makes the double-checked locking in getGson work; without it another thread could
     * see a non-null reference to a Gson that is not fully built.
     */
    public static volatile Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonUtil.class) {
                if (gson == null) {
                    gson = new GsonBuilder()
                            // 按需配置
                            // 设置不转义html字符
                            .disableHtmlEscaping()
                            .create();
                }
            }
        }
        return gson;
    }

    /**
     * 把带泛型的转为json
     *
     * @param src 要转换为json的对象
     * @param type 对象的类型
     * @return 输出字符串
     */
    public static String toJsonWithType(Object src, Type type) {
        // Pass the type for generic values such as a List of beans, because their runtime class
        // alone carries no element type.
        return getGson().toJson(src, type);
    }

    /**
     * 把普通对象转为json串
     *
     * @param bean 要转换为json的对象
     * @return 输出字符串
     */
    public static String toJson5(Object bean) {
        return getGson().toJson(bean);
    }

    public static String toJson(Object bean) {
        return toJson5(bean);
    }

    public static <T> T fromJson(String str, Class<T> cls) {
        return fromJson5(str, cls);
    }

    public static <T> T fromJson(String str, Type type) {
        return fromJsonType(str, type);
    }

    /**
     * json串转泛型json
     *
     * @param cls 要转换为泛型json的对象
     * @return 泛型的json
     */
    public static <T> T fromJson5(String str, Class<T> cls) {
        try {
            // A malformed string throws inside Gson and yields null here. Gson also returns null
            // for null or empty input, so a null result alone cannot tell the two cases apart.
            return getGson().fromJson(str, cls);
        } catch (Exception e) {
            LogUtil.logError(TAG, "cls Exception = " + e.getMessage());
        }
        return null;
    }

    /**
     * 判断是否可解析
     *
     * @param json 要判断的json值
     * @param cls 要判断的对象类型
     * @return 是否可解析值
     */
    public static <T> boolean isParsable(String json, Class<T> cls) {
        // Example: "{}" for a bean class gives true, while "", "null" or malformed text gives
        // false.
        return fromJson5(json, cls) != null;
    }

    /**
     * json串转泛型json
     *
     * @param cls 要转换为泛型json的对象
     * @return 泛型的json
     */
    public static <T> T fromJsonType(String str, Type cls) {
        try {
            return getGson().fromJson(str, cls);
        } catch (Exception e) {
            LogUtil.logError(TAG, "type Exception = " + e.getMessage());
        }
        return null;
    }

    /**
     * Json2List
     *
     * @param json json字符串
     * @param cls cls
     * @param <T> T
     * @return 换后的list列表
     */
    @Deprecated
    public static <T> List<T> gsonToList(String json, Class<T> cls) {
        // Unlike parseList, this returns null when parsing fails.
        List<T> list = null;
        try {
            // T为泛型
            list = GsonUtil.getGson().fromJson(json, new TypeToken<List<T>>() {
            }.getType());
        } catch (Throwable throwable) {
            LogUtil.logError(TAG, "gsonToList: throwable = " + throwable);
        }
        return list;
    }

    /**
     * 将Gson字符串转换为List<T>
     *
     * @param json json字符串
     * @param cls cls
     * @param <T> T
     * @return 换后的list列表
     */
    public static <T> List<T> parseList(String json, Class<T> cls) {
        // The immutable empty list is the fallback for blank input and for parse errors, since it
        // stays assigned when fromJson throws; callers must not add to it.
        List<T> list = Collections.emptyList();
        if (json == null || json.trim().isEmpty()) {
            LogUtil.logWarn(TAG, "gsonToListNew: input string is null or empty");
            return list;
        }
        try {
            Gson gson = GsonUtil.getGson();
            // Builds List<cls> at runtime so elements are read as cls. Example: "[{...},{...}]"
            // with a bean class gives two beans, and the JSON text "null" gives the empty list.
            Type type = TypeToken.getParameterized(List.class, cls).getType();
            list = gson.fromJson(json, type);
            if (list == null) {
                return Collections.emptyList();
            }
        } catch (Throwable throwable) {
            LogUtil.logError(TAG, "gsonToListNew: parsing failed:" + throwable.getMessage());
        }
        return list;
    }

    /**
     * json转jsonobject对象
     *
     * @param json json对象
     * @return jsonobject对象
     */
    public static JsonObject parseJsonObject(String json) {
        if (json == null) {
            return null;
        }
        try {
            // The cast fails for a top-level array or value, so "[1]" returns null, just as
            // invalid JSON does.
            return (JsonObject) JsonParser.parseString(json);
        } catch (Throwable throwable) {
            LogUtil.logError(TAG, "jsonToJsonObject: throw throwable: " + throwable);
            return null;
        }
    }

    /**
     * 获取jsonObject中的string值
     *
     * @param jsonObject jsonobject对象
     * @param key json的key
     *
     * @return string类型的value
     */
    public static String getString(JsonObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            JsonElement element = jsonObject.get(key);
            // A missing key makes get return null and the call throw, and a JSON null or object
            // value cannot give a string either; each case ends in the catch and returns null.
            return element.getAsString();
        } catch (Throwable throwable) {
            LogUtil.logError(TAG, "getString: throw throwable: " + throwable);
            return null;
        }
    }

    /**
     * 获取jsonObject中的int值
     *
     * @param jsonObject jsonobject对象
     * @param key json的key
     *
     * @return int类型的value
     */
    public static int getInt(JsonObject jsonObject, String key, int defVal) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return defVal;
        }

        try {
            JsonElement element = jsonObject.get(key);
            // A number or a numeric string such as "12" gives 12; text like "abc", a missing key
            // or an object value falls back to defVal.
            return element.getAsInt();
        } catch (Throwable throwable) {
            LogUtil.logError(TAG, "getString: throw throwable: " + throwable);
            return defVal;
        }
    }

    /**
     * 获取jsonObject中的boolean值
     *
     * @param jsonObject jsonobject对象
     * @param key json的key
     *
     * @return boolean类型的value, 默认false
     */
    public static boolean getBoolean(JsonObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return false;
        }

        try {
            JsonElement element = jsonObject.get(key);
            // Only a JSON true, or a string equal to "true" ignoring case, gives true; the number
            // 1 gives false, and so does a missing key.
            return element.getAsBoolean();
        } catch (Throwable throwable) {
            LogUtil.logError(TAG, "getString: throw throwable: " + throwable);
            return false;
        }
    }

    /**
     * jsonobject转 指定类型bean
     *
     * @param jsonObject json对象
     * @param cls cls
     *
     * @return bean类型的value
     */
    public static <T> T gsonToBean(JsonElement jsonObject, Class<T> cls) {
        try {
            return GsonUtil.getGson().fromJson(jsonObject, cls);
        } catch (Throwable throwable) {
            LogUtil.logError(TAG, "gsonToBean: throwable = " + throwable);
            return null;
        }
    }

    /**
     * bean对象转JsonObject
     *
     * @param bean bean对象
     * @return JsonObject 对象
     */
    public static JsonObject objectToJsonObject(Object bean) {
        if (bean == null) {
            return null;
        }
        try {
            String json5 = GsonUtil.toJson5(bean);
            // Round-trips through text; a bean that serializes to something other than an object,
            // for example a String, fails the cast and gives null.
            return (JsonObject) JsonParser.parseString(json5);
        } catch (Throwable throwable) {
            LogUtil.logError(TAG, "toJsonObject: throwable = " + throwable);
            return null;
        }
    }

    /**
     * Captures a generic type from an anonymous subclass; for example, new
     * MyTypeToken<List<String>>(){}.getType() yields List<String>.
     */
    public static class MyTypeToken<T> {
        final Type type;

        /**
         * 获取超类类型参数
         *
         * @param clazz 通用类别
         * @return 类型
         */
        public static Type getSuperclassTypeParameter(Class<?> clazz) {
            Type superclass = clazz.getGenericSuperclass();
            if (superclass instanceof Class) {
                // Thrown when the immediate superclass carries no type argument, as for new
                // MyTypeToken() without a subclass body.
                throw new RuntimeException("Missing type parameter.");
            }
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }

        /**
         * 获取类型
         *
         * @return 类型
         */
        public final Type getType() {
            return type;
        }

        public MyTypeToken() {
            this.type = getSuperclassTypeParameter(getClass());
        }
    }
}
