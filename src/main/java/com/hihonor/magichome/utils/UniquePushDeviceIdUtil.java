/*
 * Resolves one device id for push by checking three sources in order: the in-memory
 * cachedDeviceId, then the PREF_APP_DEVICE_ID preference, then a fresh value from UniqueIdUtil. On
 * the first preference hit, the stored id is compared with a fresh one. If they differ, the new id
 * is saved and PushTokenManager is asked to remove the old id's cloud token. When the preference
 * is empty, the token for the app uuid is removed before a new id is computed and stored.
 * getDeviceId is synchronized, so the lookup, the check and the writes run one thread at a time.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.messaging.push.manager.token.PushTokenManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;

/**
 * 用推送唯一ID上云
 *
 */
public class UniquePushDeviceIdUtil {

    private static final String TAG = "UniquePushDeviceIdUtil";

    /**
     * Volatile so that a value set inside the synchronized getDeviceId is seen by other threads;
     * once it is non-null, it is returned without reading preferences again.
     */
    public static volatile String cachedDeviceId;

    // 第一次调用时，校验一次缓存的 deviceId 是否与真实值一致
    public static boolean firstRequest = true;

    /**
     * 获取唯一 deviceId
     */
    public static synchronized String getDeviceId() {
        // 1. 如果内存中有缓存，直接返回
        if (cachedDeviceId != null) {
            return cachedDeviceId;
        }
        // 2. 常规路径：读取本地持久化缓存（SP）
        Context context = HonorApplication.getAppContext();
        PrefType type = PrefType.PREF_APP_DEVICE_ID;
        final String sharedPreferencesId = PrefManager.getStringPref(context, type);
        if (!TextUtils.isEmpty(sharedPreferencesId)) {
            String result = sharedPreferencesId;
            // 3. 如果是第一次调用，强制校验一次
            if (firstRequest) {
                result = handleFirstRequestData(sharedPreferencesId);
                // Cleared only on the preference path; after the empty-preference path,
                // cachedDeviceId is set, so this check is not reached while the cache holds.
                firstRequest = false;
            }
            cachedDeviceId = result;
            return result;
        }
        // 4. SP 中没有缓存时，重新计算真实的 deviceId 并存入缓存
        handleChangeClientId();
        String realDeviceId = UniqueIdUtil.getUniqueId(HonorApplication.getAppContext());
        LogUtil.logDebug(TAG, "getDeviceId: realDeviceId: " + realDeviceId);
        LogUtil.logInfo(TAG, "getDeviceId: realDeviceId: " + SecurityUtil.maskEdges(realDeviceId));
        PrefManager.putSecureStringPref(HonorApplication.getAppContext(), type, realDeviceId);
        cachedDeviceId = realDeviceId;
        return realDeviceId;
    }

    // 处理clientId变化的函数
    public static void handleChangeClientId() {
        // A null or empty uuid leaves push tokens untouched.
        String clientId = SysUtil.getAppUuid(HonorApplication.getAppContext());
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        LogUtil.logInfo(TAG, "handleChangeClientId: " + SecurityUtil.maskLeadingSixtyPercent(clientId));
        PushTokenManager.getInstance().removeCloudToPushToken(clientId);
    }

    /**
     * 处理字符串比较逻辑
     * @param sharedPreferencesId 待比较的字符串
     * @return 当前有效的 deviceId
     */
    public static String handleFirstRequestData(final String sharedPreferencesId) {
        LogUtil.logInfo(TAG, "handleFirstRequestData: " + SecurityUtil.maskEdges(sharedPreferencesId));
        // 计算真实的deviceId
        final String realDeviceId = UniqueIdUtil.getUniqueId(HonorApplication.getAppContext());
        // 比较
        if (!TextUtils.equals(sharedPreferencesId, realDeviceId)) {
            // 不相等
            LogUtil.logDebug(TAG, "handleFirstRequestData: deviceId change " + realDeviceId);
            LogUtil.logInfo(TAG, "handleFirstRequestData: deviceId change " + SecurityUtil.maskEdges(realDeviceId));
            // 存入缓存
            PrefManager.putSecureStringPref(HonorApplication.getAppContext(), PrefType.PREF_APP_DEVICE_ID,
                    realDeviceId);
            // 交给推送 token 管理器处理旧的 deviceId
            PushTokenManager.getInstance().removeCloudToPushToken(sharedPreferencesId);
            // TextUtils.equals treats two nulls as equal, so only a real mismatch replaces the
            // stored id; the caller then caches the returned value.
            return realDeviceId;
        }
        // 相等
        return sharedPreferencesId;
    }
}
