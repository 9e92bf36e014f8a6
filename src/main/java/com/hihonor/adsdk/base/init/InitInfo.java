package com.hihonor.adsdk.base.init;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.net.config.BaseUrlProvider;

/**
 * Values the media sets for the SDK at start: the DNS server host comes from the "key_dns_host"
 * entry of the SDK's preferences, else the system property "hnads.dns.host"; empty when neither
 * is set.
 */
public final class InitInfo {
    public static final String KEY_DNS_HOST = "key_dns_host";

    public static final String PROPERTY_DNS_HOST = "hnads.dns.host";

    private InitInfo() {
    }

    public static String getCustomDnsHost() {
        String host = null;
        Context context = HnAds.get().getContext();
        if (context != null) {
            host = context.getSharedPreferences(BaseUrlProvider.PREF_NAME, Context.MODE_PRIVATE)
                .getString(KEY_DNS_HOST, null);
        }
        if (TextUtils.isEmpty(host)) {
            host = System.getProperty(PROPERTY_DNS_HOST, "");
        }
        return host;
    }
}
