package com.hihonor.magichome.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * The id this installation reports for the phone: made once from a random UUID (upper-case hex,
 * no dashes) and kept in the app's own preferences, so it stays the same until the app's data is
 * cleared.
 */
public final class UniqueIdUtil {
    private static final String PREF_FILE = "unique_id_prefs";
    private static final String KEY_UDID = "udid";
    private static volatile String cachedUdid;

    private UniqueIdUtil() {
    }

    public static String getUdid(Context context) {
        if (!TextUtils.isEmpty(cachedUdid) || context == null) {
            return cachedUdid == null ? "" : cachedUdid;
        }
        synchronized (UniqueIdUtil.class) {
            if (TextUtils.isEmpty(cachedUdid)) {
                SharedPreferences prefs = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
                String udid = prefs.getString(KEY_UDID, "");
                if (TextUtils.isEmpty(udid)) {
                    udid = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
                    prefs.edit().putString(KEY_UDID, udid).apply();
                }
                cachedUdid = udid;
            }
            return cachedUdid;
        }
    }

    public static String getUniqueId(Context context) {
        return getUdid(context);
    }
}
