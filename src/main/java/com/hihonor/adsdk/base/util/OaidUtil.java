/*
 * Checks a string for characters outside printable ASCII and logs the first one it finds.
 */
package com.hihonor.adsdk.base.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.log.Logger2;

import java.util.Locale;

public class OaidUtil {
    private static final String TAG = "OAIDUtil";

    /**
     * 是否含有 tab 以外的非可打印 ASCII 字符
     */
    public static boolean containsInvalidChar(@NonNull String str) {
        // Null or empty input counts as valid and logs nothing.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c != '\t' && (c < 32 || c > 126)) {
                Logger2.w(TAG, String.format(Locale.ENGLISH,
                        "OAID Unexpected char %#04x at %d in %s value", (int) c, i, str));
                return true;
            }
        }
        return false;
    }
}
