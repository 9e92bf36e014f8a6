/*
 * Joins scope strings into one space-separated string, trimming each entry, and returns "" for a
 * null or empty array; for example {" a", "b "} gives "a b".
 */
package cloudservice.util;

import account.sdk.cloudservice.support.log.SdkLogger;

public class ScopeUtil {
    public static String scopesToStr(String[] strArr) {
        if (strArr == null || strArr.length <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String str : strArr) {
            sb.append(str.trim());
            sb.append(" ");
        }
        SdkLogger.info("HnIDCloudServiceUtils", "scopesToStr scopes : " + sb.toString().trim(), true);
        return sb.toString().trim();
    }
}
