package com.hihonor.crowdtestsdk.api;

import android.content.Context;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;

import java.util.Locale;

/**
 * Entry of the crowdtest SDK for the app: set up with the application context, told which kind of
 * product a feedback is about, and cleared when the user resets the app.
 */
public final class CrowdTestApi {
    private static final CrowdTestApi INSTANCE = new CrowdTestApi();

    private volatile boolean overseaVersion = false;

    private CrowdTestApi() {
    }

    public static CrowdTestApi getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context, fixes the storage paths and the region of the SDK. */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        AppContext.setContext(app);
        Constants.initPathPre(app);
        Locale locale = app.getResources().getConfiguration().getLocales().get(0);
        overseaVersion = !"CN".equalsIgnoreCase(locale.getCountry());
        L.i("BETACLUB_SDK_ALL", "[CrowdTestApi.init]oversea:" + overseaVersion);
    }

    /** Forgets the SDK's stored settings, as after a reset of the app's data. */
    public void unInit(Context context) {
        Context ctx = context == null ? AppContext.getContext() : context;
        if (ctx != null) {
            ctx.getSharedPreferences(PreferenceUtils.PRODUCT_TYPE, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    /** True when the SDK serves a region outside China (other fault trees and servers). */
    public boolean isOverseaVersion() {
        return overseaVersion;
    }

    /** Kind of product the next feedback is about. */
    public void setProductType(int productType) {
        PreferenceUtils.setProductType(productType);
    }
}
