/*
 * Pulls the authorization code out of a redirect URL's query string after checking an expected
 * state value. The single static method splits the query on & and then on =, keeps the pairs in a
 * map, and returns null for a malformed URL, an empty query or a state mismatch; otherwise it
 * returns the code, or an empty string when there is none.
 */
package com.hihonor.magichome.thirdplatforms.utils;

import android.text.TextUtils;

import com.hihonor.magichome.utils.LogUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class AuthParseCodeUtil {
    private static final String TAG = "CloudConTag_" + AuthParseCodeUtil.class.getSimpleName();

    public static String parseAuthCode(String url, String state) {
        LogUtil.logInfo(TAG, "AuthCode start");

        try {
            HashMap<String, String> codeMap = new HashMap<>();
            String paramString = new URL(url).getQuery();
            LogUtil.logDebug(TAG, "AuthCode paramString length:" + (paramString == null ? 0 : paramString.length()));
            if (TextUtils.isEmpty(paramString)) {
                LogUtil.logInfo(TAG, "AuthCode paramString is empty");
                return null;
            }
            String[] paramStr = paramString.split("&");
            for (String lineStr : paramStr) {
                // Only the text between the first and second = is kept, so "code=ab=c" stores
                // "ab", and "state=" stores an empty string.
                String[] keyVal = lineStr.split("=");
                String param = keyVal.length > 0 ? keyVal[0] : "";
                String code = keyVal.length > 1 ? keyVal[1] : "";
                if (!TextUtils.isEmpty(param)) {
                    codeMap.put(param, code);
                }
            }
            String stateVal = codeMap.get("state");
            // An empty expected state skips this check; otherwise a missing or different state in
            // the URL gives null. A repeated key keeps its last value.
            if (!TextUtils.isEmpty(state) && !state.equals(stateVal)) {
                LogUtil.logInfo(TAG, "AuthCode state error");
                return null;
            }
            String codeFinal = codeMap.get("code");
            LogUtil.logDebug(TAG, "AuthCode codeFinal is empty:" + TextUtils.isEmpty(codeFinal));

            // Null marks failure, while an absent code yields an empty string, so callers can tell
            // the two apart.
            return codeFinal != null ? codeFinal : "";
        } catch (MalformedURLException e) {
            LogUtil.logInfo(TAG, "AuthCode MalformedURLException");
            return null;
        }
    }
}
