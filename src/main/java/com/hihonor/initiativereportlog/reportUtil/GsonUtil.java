/*
 * Shares one lazily built Gson instance for turning objects into JSON and back. Parsing is wrapped
 * so that any exception is logged and null is returned. MyTypeToken records a generic type from an
 * anonymous subclass so it can be passed to fromJsonType.
 */
package com.hihonor.initiativereportlog.reportUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonUtil {
    private static final String TAG = "GsonUtil";
    /**
     * The field is volatile so that the double-checked locking in getGson hands other threads a
     * fully built instance.
     */
    public static volatile Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonUtil.class) {
                if (gson == null) {
                    // With HTML escaping turned off, characters such as < and & are written as
                    // they are instead of as Unicode escapes.
                    gson = new GsonBuilder().disableHtmlEscaping().create();
                }
            }
        }
        return gson;
    }

    public static String toJson(Object object) {
        return getGson().toJson(object);
    }

    /**
     * 通过Json转换为具体类型的实体
     *
     * @param json json字符串
     * @param cls  类名
     * @param <T>  T
     * @return 返回T类型
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        T ent = null;
        try {
            // Malformed JSON or a type mismatch lands in the catch, so a null result can mean a
            // failed parse as well as a JSON null.
            ent = getGson().fromJson(json, cls);
        } catch (Exception e) {
            LogUtil.error(TAG, "cls Exception = " + e.getMessage());
        }
        return ent;
    }

    /**
     * 通过json转换为type定义的类
     *
     * @param json json字符串
     * @param type type类型
     * @param <T>  T
     * @return 返回T类型
     */
    public static <T> T fromJsonType(String json, Type type) {
        T ent = null;
        try {
            ent = getGson().fromJson(json, type);
        } catch (Exception e) {
            LogUtil.error(TAG, "type Exception = " + e.getMessage());
        }
        return ent;
    }

    public static class MyTypeToken<T> {
        public final Type type;

        /**
         * 构造函数
         */
        public MyTypeToken() {
            // getClass() returns the runtime subclass, so this only works with an anonymous
            // subclass. For example, new MyTypeToken<List<String>>(){} sets type to List<String>.
            type = getSuperTypeArgument(getClass());
        }

        public static Type getSuperTypeArgument(Class<?> cls) {
            Type superclass = cls.getGenericSuperclass();
            // A plain new MyTypeToken<...>() has Object as its superclass, which is a bare Class
            // with no type argument, so it is rejected here.
            if (superclass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType paramType = (ParameterizedType) superclass;
            return paramType.getActualTypeArguments()[0];
        }

        /**
         * 获取type
         *
         * @return 返回 type
         */
        public final Type getType() {
            return type;
        }
    }
}
