package com.hihonor.membercard.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

/**
 * Gson utils.
 */
public final class GsonUtil {
    /**
     * 利用 Gson 将对象转成 JSON
     *
     * @param o 指定对象
     * @return String 返回指定对象转为的 JSON
     */
    @NonNull
    public static String toJson6(Object o) {
        return getGson().toJson(o);
    }

    /**
     * 通过 JSON 序列化复制对象
     *
     * @param object 复制对象
     * @param clz    复制对象类型
     * @param <T>    复制返回值
     * @return 返回被复制后的对象
     */
    @Nullable
    public static <T> T cloneObject(T object, Class<T> clz) {
        // Deep copy by JSON round trip. Fields Gson skips, such as transient ones, come back as
        // defaults, and a null input returns null.
        String str = GsonUtil.toJson6(object);
        return GsonUtil.fromJson6(str, clz);
    }

    public static Gson getGson() {
        return GsonHolder.getInstance();
    }

    /**
     * de json.
     *
     * @param string json to de serialize
     * @param type   type to de json
     * @param <T>    result type
     * @return return de json result.
     */
    @Nullable
    public static synchronized <T> T fromJson6(@Nullable String string, Class<T> type) {
        // Null, empty or malformed JSON returns null; parse errors are logged.
        T resultBack = null;
        try {
            if (!TextUtils.isEmpty(string)) {
                resultBack = getGson().fromJson(string, type);
            }
        } catch (Exception e) {
            McLogUtils.logDetail(e);
        }
        return resultBack;
    }

    /**
     * Single class
     */
    public static class GsonHolder {
        /**
         * One Gson instance is shared across threads; Gson is thread-safe.
         */
        public static final Gson INSTANCE = new Gson();

        public static Gson getInstance() {
            return INSTANCE;
        }
    }
}
