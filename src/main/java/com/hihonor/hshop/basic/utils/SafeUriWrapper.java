/*
 * Reads one query parameter from a Uri and turns the exception thrown for a non-hierarchical Uri
 * into a logged error, returning an empty string then or when the Uri or name is missing.
 */
package com.hihonor.hshop.basic.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * SafeUriWrapper.java
 *
 */
public class SafeUriWrapper {
    /**
     * 安全获取uri parameter
     *
     * @param uri   uri
     * @param param param
     * @return uri parameter
     */
    public static String getQueryParameterSafe(Uri uri, String param) {
        String result = "";
        if (uri != null && !TextUtils.isEmpty(param)) {
            try {
                // Still null when the Uri has no such parameter.
                result = uri.getQueryParameter(param);
            } catch (UnsupportedOperationException e) {
                LogUtil.logError("getQueryParameter isn't a hierarchical URI");
            }
        }
        return result;
    }
}
