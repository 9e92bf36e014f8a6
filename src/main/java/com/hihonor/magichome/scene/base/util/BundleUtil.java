package com.hihonor.magichome.scene.base.util;

import android.os.Bundle;
import android.os.Parcelable;

import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.io.Serializable;

/**
 * {@link Bundle} 工具类
 *
 */
public final class BundleUtil {
    /**
     * Every getter returns its default or null instead of throwing, and logs the cause.
     */
    private static final String TAG = "BundleUtil";

    private BundleUtil() {
    }

    /**
     * 获取int类型参数
     *
     * @param key 键值
     * @return int
     */
    public static int getInt(Bundle bundle, String key) {
        // Returns 0 when the key is absent or the bundle is null.
        return getInt(bundle, key, 0);
    }

    /**
     * 获取String类型参数
     *
     * @param key 键值
     * @return String
     */
    public static String getString(Bundle bundle, String key) {
        return getString(bundle, key, null);
    }

    /**
     * 获取Int类型参数
     *
     * @param bundle      参数列表
     * @param key         键值
     * @param defaultInt  默认值
     * @return 返回获取的int值
     */
    public static int getInt(Bundle bundle, String key, int defaultInt) {
        try {
            // A null bundle throws here and is caught, so the caller gets defaultInt.
            return bundle.getInt(key, defaultInt);
        } catch (Throwable e) {
            LogUtil.logError(TAG, "getString: throw throwable: " + e);
        }
        return defaultInt;
    }

    /**
     * 获取String类型参数
     *
     * @param bundle       参数列表
     * @param key          键值
     * @param defaultValue 默认值
     * @return 返回获取的字符串
     */
    public static String getString(Bundle bundle, String key, String defaultValue) {
        try {
            // Bundle returns defaultValue both when the key is absent and when it maps to null.
            return bundle.getString(key, defaultValue);
        } catch (Throwable e) {
            LogUtil.logError(TAG, "getString: throw throwable: " + e);
        }
        return defaultValue;
    }

    /**
     * 获取JsonObject类型参数
     *
     * @param bundle 参数列表
     * @param key    键值
     * @param cls    目标类
     * @param <T>    T
     * @return cls
     */
    public static <T> T getJsonObject(Bundle bundle, String key, Class<T> cls) {
        T data = null;
        // Null bundle and missing key both give null, as does a parse failure below.
        if (bundle == null) {
            LogUtil.logDebug(TAG, "getJsonObject: bundle is null");
            return data;
        }
        if (!bundle.containsKey(key)) {
            LogUtil.logWarn(TAG, "getJsonObject: bundle not contains key");
            return data;
        }
        try {
            // The value must be stored as a JSON String. Anything that fails to read or parse is
            // caught and yields null.
            String json = bundle.getString(key);
            data = GsonUtil.fromJson5(json, cls);
        } catch (Throwable e) {
            LogUtil.logError(TAG, "getJsonObject: throw throwable: " + e);
        }
        return data;
    }

    /**
     * 获取Parcelable类型参数
     *
     * @param bundle 参数列表
     * @param key    键值
     * @param <T>    T 继承于Parcelable
     * @return T
     */
    public static <T extends Parcelable> T getParcelable(Bundle bundle, String key) {
        T data = null;
        if (bundle == null) {
            LogUtil.logDebug(TAG, "getParcelable: bundle is null");
            return data;
        }
        if (!bundle.containsKey(key)) {
            LogUtil.logWarn(TAG, "getParcelable: bundle not contains key");
            return data;
        }
        try {
            // Because of erasure, a stored Parcelable of another type is not rejected here. The
            // ClassCastException appears at the caller's assignment, outside this try.
            data = bundle.getParcelable(key);
        } catch (Throwable e) {
            LogUtil.logError(TAG, "getParcelable: throw throwable: " + e);
        }
        return data;
    }

    /**
     * 获取Serializable类型参数
     *
     * @param bundle 参数列表
     * @param key    键值
     * @param <T>    T 继承于Serializable
     * @return T
     */

    public static <T extends Serializable> T getSerializable(Bundle bundle, String key) {
        T data = null;
        if (bundle == null) {
            LogUtil.logDebug(TAG, "getSerializable: bundle is null");
            return data;
        }
        if (!bundle.containsKey(key)) {
            LogUtil.logWarn(TAG, "getSerializable: bundle not contains key");
            return data;
        }
        try {
            Serializable serializable = bundle.getSerializable(key);
            if (serializable != null) {
                // Unchecked cast: as with getParcelable, a type mismatch surfaces at the caller,
                // not in this method.
                data = (T) serializable;
            }
        } catch (Throwable e) {
            LogUtil.logError(TAG, "getSerializable: throw throwable: " + e);
        }
        return data;
    }

}
