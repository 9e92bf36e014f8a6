/*
 * Adds request headers to every outgoing OkHttp call: intercept copies the request into a builder,
 * applyHeaders sets an appSource header from the app's dc settings and replaces User-Agent, and
 * the rebuilt request is passed on down the chain.
 */
package cn.dorbebex.qinxuan.interceptor;

import android.webkit.WebSettings;

import cn.dorbebex.qinxuan.health.home.recommend.HealthRecommendActivity;

import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SpecialInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        applyHeaders(builder);
        Request request = builder.build();
        return chain.proceed(request);
    }

    public final void applyHeaders(Request.Builder builder) {
        HShopBasicConfig.Companion config = HShopBasicConfig.Companion;
        // The health value wins whenever dc fourteen or the health recommend screen is alive, even
        // if dc twelve is also set; when no branch matches, no appSource header is sent.
        if (config.isDcFourteen() || HealthRecommendActivity.isInstanceAlive()) {
            builder.addHeader("appSource", "health");
        } else if (config.isDcTwelve()) {
            builder.addHeader("appSource", "smartHomeAPP");
        }
        // Removing first leaves exactly one User-Agent, so OkHttp's default or an earlier value is
        // never sent alongside.
        builder.removeHeader("User-Agent").addHeader("User-Agent", buildUserAgent());
    }

    /**
     * Result is the WebView default agent plus " dc/<dc> appVersion/<name>".
     */
    public final String buildUserAgent() {
        String defaultUserAgent;
        try {
            defaultUserAgent = WebSettings.getDefaultUserAgent(HShopBasicConfig.Companion.getApplicationContext());
        } catch (Exception e) {
            LogUtil.logError("getDefaultUserAgent error");
            // On failure the prefix is empty, so the agent starts with a space, as in " dc/9
            // appVersion/1.0".
            defaultUserAgent = "";
        }
        HShopBasicConfig.Companion config = HShopBasicConfig.Companion;
        return defaultUserAgent + " dc/" + config.getDc() + " appVersion/" + config.getAppVersionName();
    }
}
