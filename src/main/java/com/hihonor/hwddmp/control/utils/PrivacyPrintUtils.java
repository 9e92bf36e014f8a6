/*
 * Shortens strings for logging so only their ends or a prefix are shown.
 */
package com.hihonor.hwddmp.control.utils;

import android.text.TextUtils;

public class PrivacyPrintUtils {
    private static final int MAX_PRINT_PRIVACY_INFO_LENGTH = 5;

    public static String getPriPrint(String rawstr) {
        String str = rawstr;
        // Null, empty and strings under five characters are returned unchanged. Longer ones keep
        // their first and last five characters, which overlap for lengths 5 to 9: "abcdef" becomes
        // "abcde*******bcdef".
        if (!TextUtils.isEmpty(str) && str.length() >= MAX_PRINT_PRIVACY_INFO_LENGTH) {
            StringBuilder sb = new StringBuilder(MAX_PRINT_PRIVACY_INFO_LENGTH + 7);
            str = sb.append(str.substring(0, MAX_PRINT_PRIVACY_INFO_LENGTH))
                    .append("*******")
                    .append(str.substring(str.length() - MAX_PRINT_PRIVACY_INFO_LENGTH))
                    .toString();
        }
        return str;
    }

    public static String getPriPrint(String rawstr, int len) {
        String str = rawstr;
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Keeps at most len leading characters: ("abcdef", 3) gives "abc", and a len beyond the
        // length returns the whole string. A negative len makes substring throw.
        return str.substring(0, Math.min(str.length(), len));
    }
}
