/*
 * Reads values out of a Bundle without letting a missing bundle, a missing key or a failing read
 * throw. Each failure is logged and turned into the caller's default or null.
 */
package com.hihonor.magichome.utils;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Bundle工具类
 */
public final class BundleUtil {

    public static final String TAG = "BundleUtil";

    /**
     * Bundle获取int类型值
     *
     * @param bundle       Bundle
     * @param key          要获取的key
     * @param defaultValue 未获取到时返回的默认值
     * @return 返回要获取的值
     */
    public static int getIntValue(Bundle bundle, String key, int defaultValue) {
        try {
            return bundle.getInt(key, defaultValue);
        } catch (Throwable throwable) {
            LogUtil.error(TAG, "getString: throw throwable: " + throwable);
        }
        return defaultValue;
    }

    /**
     * 获取serializable对象
     *
     * @param bundle Bundle
     * @param key    要获取的key
     * @return 返回要获取的值
     */
    public static <T extends Serializable> T getSerializable(Bundle bundle, String key) {
        if (bundle == null) {
            LogUtil.info(TAG, "getSerializable: bundle is null");
            return null;
        }
        if (!bundle.containsKey(key)) {
            LogUtil.warn(TAG, "getSerializable: bundle not contains key");
            return null;
        }
        try {
            return (T) bundle.getSerializable(key);
        } catch (Throwable throwable) {
            LogUtil.error(TAG, "getSerializable: throw throwable: " + throwable);
            return null;
        }
    }

    /**
     * Json转换
     * @param bundle Bundle
     * @param key key
     * @param type 目标类型
     * @return 返回T
     * @param <T> T
     */
    public static <T> T getJsonObject(Bundle bundle, String key, Class<T> type) {
        if (bundle == null) {
            LogUtil.info(TAG, "getJsonObject: bundle is null");
            return null;
        }
        if (!bundle.containsKey(key)) {
            LogUtil.warn(TAG, "getJsonObject: bundle not contains key");
            return null;
        }
        try {
            return GsonUtil.fromJson(bundle.getString(key), type);
        } catch (Throwable throwable) {
            LogUtil.error(TAG, "getJsonObject: throw throwable: " + throwable);
            return null;
        }
    }

}
