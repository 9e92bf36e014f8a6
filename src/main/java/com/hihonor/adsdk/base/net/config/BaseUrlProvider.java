package com.hihonor.adsdk.base.net.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.adsdk.base.HnAds;

/**
 * Address of the ad server. It comes from a setting: the "key_server_url" entry of the SDK's
 * preferences ("honor_ad_pref", next to key_flavor and key_site), else the system property
 * "hnads.server.url". With neither set there is no server and every request fails.
 */
public final class BaseUrlProvider {
    public static final String PREF_NAME = "honor_ad_pref";

    public static final String KEY_SERVER_URL = "key_server_url";

    public static final String PROPERTY_SERVER_URL = "hnads.server.url";

    private BaseUrlProvider() {
    }

    public static String getBaseUrl() {
        String url = null;
        Context context = HnAds.get().getContext();
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            url = sp.getString(KEY_SERVER_URL, null);
        }
        if (TextUtils.isEmpty(url)) {
            url = System.getProperty(PROPERTY_SERVER_URL, "");
        }
        if (!TextUtils.isEmpty(url) && !url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }
}
