/*
 * Provides a random UUID string and a per-install UUID that is read from preferences or generated
 * and stored once, then kept in a volatile static for later calls.
 */
package com.dorbebex.updater.upsdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * UUID工具类
 */
public class UuidUtils {

    private static final String TAG = "UUIDUtils";

    private static final String PREF_KEY_UUID = "KYE_UUID";

     private static volatile String cachedUuid;

    public static String generateRandomUuid() {
        String randomId = UUID.randomUUID().toString();
        LogUtil2.logInfo(TAG, "randomId=" + randomId);
        return randomId;
    }

    /**
     * 获取持久化的 UUID，不存在时生成并保存
     *
     */
    public static synchronized String getOrCreateUuid(Context context) {
        if (!TextUtils.isEmpty(cachedUuid)) {
            return cachedUuid;
        }

        // A null default means a missing key leaves the cache empty, so a new UUID is generated
        // below.
        cachedUuid = SharedPreferencesUtils2.getString5(context, PREF_KEY_UUID, null);
        if (!TextUtils.isEmpty(cachedUuid)) {
            return cachedUuid;
        }

        cachedUuid = UUID.randomUUID().toString();

        SharedPreferencesUtils2.putString2(context, PREF_KEY_UUID, cachedUuid);
        return cachedUuid;
    }
}
