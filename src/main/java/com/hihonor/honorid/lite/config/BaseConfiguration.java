/*
 * Decides where the shared host values kept in LiteUtil come from before a configuration builds
 * its URLs. configureHosts compares the cached channel with the requested country. Depending on
 * the app type, it then installs a fixed test host from resources, fills a regional template, or
 * defers to the subclass's requestDomainUrl lookup. The isAuth flag selects which value is read
 * and written: the one behind getSessionToken or the one behind getAppId.
 */
package com.hihonor.honorid.lite.config;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.hihonor.honorid.lite.utils.LiteUtil;
import com.hihonor.honorid.lite.utils.ResourceUtils2;
import com.hihonor.honorid.lite.utils.log.Logger2;
import com.dorbebex.openSdk.R;

import java.util.Arrays;

public abstract class BaseConfiguration {

    /**
     * Implementations look up and store the production host for the given country. configureHosts
     * calls this only when the cached value is empty or the country has changed.
     */
    public abstract void requestDomainUrl(String countryCode);

    public void configureHosts(Context context, boolean isAuth, String countryCode) {
        // A null channel counts as empty, so the first call with any non-empty country code counts
        // as a change of country.
        String currCountryCode = LiteUtil.getAppChannel() == null
                ? "" : LiteUtil.getAppChannel().toUpperCase();
        String appId = !isAuth ? LiteUtil.getAppId() : LiteUtil.getSessionToken();
        // When the app type is not allowed, no resources are read. A lookup runs only if the host
        // is unset or the country differs, e.g. a cached "CN" with a requested "RU".
        if (!LiteUtil.isAllowedAppType()) {
            if (TextUtils.isEmpty(appId) || !TextUtils.equals(currCountryCode, countryCode)) {
                requestDomainUrl(countryCode);
            }
            return;
        }
        try {
            String appType = LiteUtil.getAppType();
            // Types "3" and "7", and type "2", get fixed test hosts whatever the country is, and
            // only the value selected by isAuth is replaced.
            if (TextUtils.equals("3", appType) || TextUtils.equals("7", appType)) {
                if (isAuth) {
                    LiteUtil.setSessionToken(ResourceUtils2.getString(context, "default_per_test_host_auth"));
                } else {
                    LiteUtil.setAppId(ResourceUtils2.getString(context, "default_per_test_host"));
                }
            } else if (TextUtils.equals("2", appType)) {
                if (isAuth) {
                    LiteUtil.setSessionToken(ResourceUtils2.getString(context, "default_dev_test_host_auth"));
                } else {
                    LiteUtil.setAppId(ResourceUtils2.getString(context, "default_dev_test_host"));
                }
            } else {
                if (TextUtils.isEmpty(appId) || !TextUtils.equals(currCountryCode, countryCode)) {
                    String url;
                    String sessionUrl;
                    // The country is matched case-sensitively, so callers upper-case it first.
                    // "CN" gives drcn and "RU" gives drru. A member of the comma-separated
                    // asian_domain or europe_domain list gives dra or dre, and anything else falls
                    // back to drcn. The chosen token is passed as the format argument of the
                    // template resource.
                    if (TextUtils.equals(countryCode, "CN")) {
                        url = String.format(ResourceUtils2.getString(context, "default_test_host"), "drcn");
                        sessionUrl = String.format(ResourceUtils2.getString(context, "default_test_host_auth"), "drcn");
                    } else if (TextUtils.equals(countryCode, "RU")) {
                        url = String.format(ResourceUtils2.getString(context, "default_test_host"), "drru");
                        sessionUrl = String.format(ResourceUtils2.getString(context, "default_test_host_auth"), "drru");
                    } else if (Arrays.asList(context.getString(R.string.asian_domain).split(","))
                            .contains(countryCode)) {
                        url = String.format(ResourceUtils2.getString(context, "default_test_host"), "dra");
                        sessionUrl = String.format(ResourceUtils2.getString(context, "default_test_host_auth"), "dra");
                    } else if (Arrays.asList(context.getString(R.string.europe_domain).split(","))
                            .contains(countryCode)) {
                        url = String.format(ResourceUtils2.getString(context, "default_test_host"), "dre");
                        sessionUrl = String.format(ResourceUtils2.getString(context, "default_test_host_auth"), "dre");
                    } else {
                        url = String.format(ResourceUtils2.getString(context, "default_test_host"), "drcn");
                        sessionUrl = String.format(ResourceUtils2.getString(context, "default_test_host_auth"), "drcn");
                    }
                    if (isAuth) {
                        LiteUtil.setSessionToken(sessionUrl);
                    } else {
                        LiteUtil.setAppId(url);
                    }
                }
            }
        } catch (Resources.NotFoundException e) {
            // Test host resources are absent in release builds: fall back to the production lookup.
            Logger2.info("BaseConfiguration", "release aar is not test env,to set production environment !!!", true);
            // The same empty-or-changed check as above guards the lookup.
            if (TextUtils.isEmpty(appId) || !TextUtils.equals(currCountryCode, countryCode)) {
                requestDomainUrl(countryCode);
            }
        }
    }
}
