// Stand-in for the security SDK's URL helper (com.hihonor.secure.android.common.webview.UriUtil):
// host extraction and host white-list matching, the members the code calls.
package com.hihonor.secure.android.common.webview;

import android.net.Uri;

public final class UriUtil {
    private UriUtil() {
    }

    /**
     * Host of the URL, lower-case; empty for null or a URL without host.
     */
    public static String getHost(String url) {
        if (url == null) {
            return "";
        }
        String host = Uri.parse(url.trim()).getHost();
        return host == null ? "" : host.toLowerCase(java.util.Locale.ROOT);
    }

    /**
     * True when the URL's host equals, or is a sub-domain of, the host of one white-list entry
     * (an entry may be a URL or a bare domain).
     */
    public static boolean e(String url, String... whiteList) {
        String host = getHost(url);
        if (host.isEmpty() || whiteList == null) {
            return false;
        }
        for (String item : whiteList) {
            if (item == null || item.isEmpty()) {
                continue;
            }
            String allowed = item.contains("://") ? getHost(item) : item.toLowerCase(java.util.Locale.ROOT);
            if (allowed.startsWith(".")) {
                allowed = allowed.substring(1);
            }
            if (!allowed.isEmpty() && (host.equals(allowed) || host.endsWith("." + allowed))) {
                return true;
            }
        }
        return false;
    }
}
