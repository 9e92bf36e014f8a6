/*
 * Supplies device identity values. getUdid derives a persistent id from the Android ID, or from
 * the telephony id or a random UUID when the Android ID is the known shared value, and stores it
 * in SharedPreferences so later calls return it unchanged. getAndroidId returns a random UUID
 * instead of the real Android ID while a configuration flag or a pending agreement applies.
 * Otherwise it caches the real value in the static androidId field for the rest of the process.
 */
package com.hihonor.honorchoice.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Utils {
    public static String androidId = "";
    public static Map<String, String> cache = new HashMap<>();

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * synchronized so two threads cannot both miss the stored value and write different ids.
     */
    public static synchronized String getUdid(Context context) {
        String uuid;
        LogUtil.logWarnWithCaller("getUDID");
        SharedPreferences preferences = context.getSharedPreferences("gank_device_id.xml", 0);
        String storedUuid = preferences.getString("gank_device_id", null);
        // Only a null stored value triggers computation. Whatever was stored first, including an
        // empty string written after a failure, is returned from then on.
        if (storedUuid != null) {
            return storedUuid;
        }
        // If getAndroidId returns a random UUID at this point, the id derived from it is persisted
        // below and kept permanently.
        String deviceId = getAndroidId(context);
        try {
            // Known shared Android ID of faulty devices; fall back to the telephony id
            if (!"9774d56d682e549c".equals(deviceId)) {
                // nameUUIDFromBytes gives the same UUID for the same Android ID, so a wiped
                // preference file regenerates the same value.
                uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")).toString();
            } else {
                String telephonyId = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
                UUID generatedUuid = UUID.randomUUID();
                if (telephonyId != null) {
                    generatedUuid = UUID.nameUUIDFromBytes(telephonyId.getBytes("utf8"));
                }
                uuid = generatedUuid.toString();
            }
        } catch (UnsupportedEncodingException e) {
            // This catch must come before the generic Exception catch, or it could never be
            // reached. It turns the checked encoding error into an unchecked one instead of
            // storing an empty id.
            throw new RuntimeException(e);
        } catch (Exception e) {
            LogUtil.logError("AppSystem getUDID Exception");
            uuid = "";
        }
        // commit writes synchronously, so the value is on disk before the method returns.
        preferences.edit().putString("gank_device_id", uuid).commit();
        return uuid;
    }

    public static String getAndroidId(Context context) {
        // The random-UUID branch depends on the config. Without DcNine, it applies only while
        // DlgUtils reports the agreement as pending. With DcNine, it applies when isFlagEnable is
        // true. Random values are never cached, so each call returns a new one.
        if (!HShopBasicConfig.Companion.isDcNine()) {
            if (DlgUtils.INSTANCE.isAgreementPending(context)) {
                return UUID.randomUUID().toString();
            }
        } else if (HShopBasicConfig.Companion.isFlagEnable()) {
            return UUID.randomUUID().toString();
        }
        LogUtil.logWarnWithCaller("getAndroidId2");
        try {
            // The setting is read only while the cached field is empty. After the first non-empty
            // read, every later call returns the cached field.
            if (TextUtils.isEmpty(androidId)) {
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            }
            return androidId;
        } catch (Exception e) {
            LogUtil.logError("AppSystem getAndroidId Exception");
            return androidId;
        }
    }

    public static boolean isUgLanguage(Context context) {
        return "ug".equals(context.getResources().getConfiguration().locale.getLanguage());
    }
}
