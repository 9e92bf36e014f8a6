// Stand-in for the secure SDK's ProxyDetect, under the member name its caller uses: tells whether
// traffic would go through an HTTP proxy.
package com.hihonor.secure.android.common.detect;

import android.content.Context;
import android.text.TextUtils;

public final class ProxyDetect {
    private ProxyDetect() {
    }

    /** True when an HTTP proxy host is set. */
    public static boolean a(Context context) {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }
}
