/*
 * Collects device facts for request bodies: locale, model, OS and ROM versions, vendor, and a
 * country code. getCountryCode falls back from a system property to the SIM country and then to
 * the default locale. getRomVersion keeps its result in a volatile static field shared across
 * threads.
 */
package com.dorbebex.updater.upsdk.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsApp;

import java.util.Locale;

/**
 * 设备工具类
 */
public class DeviceUtils2 {

    private static final String TAG = "DeviceUtils";

    private static volatile String cachedRomVersion;

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguageTag() {
        Locale locale = Locale.getDefault();
        return locale.toLanguageTag();
    }

    /**
     * Each source is tried only when the previous one gave an empty value, and all three can be
     * empty. Locale.ENGLISH keeps the upper-casing independent of the device locale; under a
     * Turkish locale "in" would otherwise become "İN".
     */
    public static String getCountryCode(Context context) {
        String vendorCountryCode = SystemPropertiesUtils.getNormalizedCountryCode();
        LogUtil2.logDebug(TAG, "getVendorCountryCode=" + vendorCountryCode);
        if(TextUtils.isEmpty(vendorCountryCode)) {
            String simIso = getSimCountryIso2(context);
            vendorCountryCode = simIso;
            LogUtil2.logDebug(TAG, "getSimCountryIso=" + simIso);
        }
        if(TextUtils.isEmpty(vendorCountryCode)) {
            String localeCountryCode = getLocaleCountry();
            LogUtil2.logDebug(TAG, "getLocaleCountryCode=" + localeCountryCode);
            vendorCountryCode = localeCountryCode;
        }
        if(!TextUtils.isEmpty(vendorCountryCode)) {
            vendorCountryCode = vendorCountryCode.toUpperCase(Locale.ENGLISH);
        }
        return vendorCountryCode;
    }

    public static String getIssueCountryCode3(Context context) {
        return GrsApp.getInstance().getIssueCountryCode(context);
    }

    private static String getSimCountryIso2(Context context) {
        String simCountryIso = "";
        try {
            Context applicationContext = context.getApplicationContext();
            TelephonyManager tm = (TelephonyManager)applicationContext.getSystemService(
                    Context.TELEPHONY_SERVICE);
            // A null TelephonyManager or any other failure is caught and leaves "", so the locale
            // fallback runs next.
            simCountryIso = tm.getSimCountryIso();
        } catch (Throwable e) {
            LogUtil2.logErrorWithThrowable(TAG, "get country iso error", e);
        }
        return simCountryIso;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getVendor() {
        return SystemPropertiesUtils.getVendorAndCountry();
    }

    private static String getLocaleCountry() {
        Locale locale = Locale.getDefault();
        return locale.getCountry();
    }

    /**
     * A non-empty cached value is returned first. Without an underscore, the whole value is
     * returned and cached. With one, the part after the first underscore is returned, so "A_B_C"
     * gives "B". A null value is retried on the next call because it counts as empty.
     */
    public static String getRomVersion() {
        if(!TextUtils.isEmpty(cachedRomVersion)) {
            return cachedRomVersion;
        }
        String magicVersion = SystemPropertiesUtils.getMagicVersion();
        if ((magicVersion==null) || !(magicVersion.contains("_"))) {
            cachedRomVersion = magicVersion;
            return magicVersion;
        } else {
            String[] parts = magicVersion.split("_");

            // 后面的部分
            if (parts.length > 1) {
                return parts[1];
            } else {
                cachedRomVersion = magicVersion;
                return magicVersion;
            }
        }
    }
}
