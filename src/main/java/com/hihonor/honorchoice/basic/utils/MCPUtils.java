/*
 * Builds the strings that image loaders use to find media. Web addresses pass through unchanged,
 * and any other non-empty path becomes a vmedia URI with optional name and thumb query parameters.
 * The two build methods differ only in the thumb flag they pass on. A small generic helper logs a
 * throwable and hands back a default value.
 */
package com.hihonor.honorchoice.basic.utils;

import android.text.TextUtils;

import com.hihonor.hshop.basic.utils.LogUtil;

public class MCPUtils {
    public static String size800Prefix = "800_800_";
    public static String size428Prefix = "428_428_";

    public static String buildThumbUrl(String imageURI, String pathName) {
        return buildMediaUrl(imageURI, pathName, false);
    }

    public static String buildThumbUrlWithThumb(String uri, String name) {
        return buildMediaUrl(uri, name, true);
    }

    public static String buildMediaUrl(String uri, String name, boolean thumb) {
        // Absolute web addresses are returned unchanged
        if (uri != null && (uri.startsWith("http://") || uri.startsWith("https://"))) {
            return uri;
        }
        // A web address in name wins even when uri is a non-web path, since uri is only checked
        // for a scheme above.
        if (name != null && (name.startsWith("http://") || name.startsWith("https://"))) {
            return name;
        }
        if (TextUtils.isEmpty(uri)) {
            // An empty or null uri with no web address in name yields null, so callers must handle
            // a null result.
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("vmedia://").append(uri);
        if (!TextUtils.isEmpty(name)) {
            stringBuilder.append("?name=").append(name);
        }
        if (stringBuilder.indexOf("?") > 0) {
            stringBuilder.append("&");
        } else {
            stringBuilder.append("?");
        }
        stringBuilder.append("thumb=").append(thumb);
        return stringBuilder.toString();
    }

    /**
     * Returns defaultValue unchanged after logging, so a catch block can return through it in a
     * single expression.
     */
    public static <T> T logAndReturnDefault(Throwable throwable, String tag, T defaultValue) {
        LogUtil.logErrorWithThrowable(tag, "call method error", throwable);
        return defaultValue;
    }
}
