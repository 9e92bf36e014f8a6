package com.hihonor.magichome.cloudcontrolconfig.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Gson解析工具类
 */
public class GsonUtil {

    private final static String TAG = "GsonUtil";

    /**
     * Volatile is needed so the double-checked lazy init in getGson publishes a fully built
     * instance to other threads.
     */
    public volatile static Gson gson;

    /**
     * 将对象转换为json字符串
     *
     * @param object 对象
     * @return json字符串
     */
    public static String toJson4(Object object) {
        return getGson().toJson(object);
    }

    /**
     * 不转义特殊字符的Gson
     *
     * @return Gson
     */
    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonUtil.class) {
                if (gson == null) {
                    gson = new GsonBuilder().disableHtmlEscaping().create();
                }
            }
        }
        return gson;
    }

    /**
     * 将json字符串转换为对象
     *
     * @param jsonStr json字符串
     * @param cls     cls类型
     * @param <T>     类
     * @return 对象
     */
    public static <T> T fromJson4(String jsonStr, Class<T> cls) {
        try {
            // Parse errors are logged and turn into null, the same as Gson's result for null
            // input; callers must null-check.
            return getGson().fromJson(jsonStr, cls);
        } catch (Exception e) {
            LogUtil.logErrorMessage(TAG,"cls Exception = " + e.getMessage());
            return null;
        }
    }

    /**
     * 将json字符串转换为对象集合
     *
     * @param jsonStr json字符串
     * @param type    type类型
     * @param <T>     类
     * @return 对象
     */
    public static <T> T fromJsonWithType(String jsonStr, Type type) {
        try {
            return getGson().fromJson(jsonStr, type);
        } catch (Exception e) {
            LogUtil.logErrorMessage(TAG,"type Exception = " + e.getMessage());
            return null;
        }
    }

    /**
     * 自定义的Type数据类型 修改Gson默认的类
     */
    public static class MyTypeToken<T> {
        public final Type capturedType;

        /**
         * Constructs a new type literal. Derives represented class from type
         * parameter.
         */
        public MyTypeToken() {
            // Only a subclass with a concrete type argument works; a direct new MyTypeToken() has
            // a plain Class superclass and throws.
            Class<?> capturedClass = getClass();
            this.capturedType = resolveTypeArgument(capturedClass);
        }

        public static Type resolveTypeArgument(Class<?> capturedClass) {
            Type superclass = capturedClass.getGenericSuperclass();
            if (superclass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            // Only the first type argument is used.
            return parameterized.getActualTypeArguments()[0];
        }
    }
}
