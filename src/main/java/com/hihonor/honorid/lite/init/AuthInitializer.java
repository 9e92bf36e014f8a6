/*
 * Performs SDK setup from LiteParams. It installs the log interceptor and extra info, then
 * resolves the app id, channel and country from the arguments, stored values or the device locale.
 * It then sets the two host values in LiteUtil. Test channels take their hosts straight from
 * resources, while every other channel, and any build lacking those resources, starts two
 * background lookups through fetchHosts. Because those lookups are asynchronous, configure can
 * return before either host is stored.
 */
package com.hihonor.honorid.lite.init;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.honorid.lite.data.LiteParams;
import com.hihonor.honorid.lite.utils.LiteUtil;
import com.hihonor.honorid.lite.utils.ResourceUtils2;
import com.hihonor.honorid.lite.utils.ThreadPoolUtil2;
import com.hihonor.honorid.lite.utils.log.Logger2;
import com.dorbebex.openSdk.R;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Arrays;
import java.util.concurrent.Executor;

public class AuthInitializer {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile AuthInitializer instance;

    public static AuthInitializer getInstance() {
        if (instance == null) {
            synchronized (AuthInitializer.class) {
                if (instance == null) {
                    instance = new AuthInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * A null LiteParams is only logged and nothing is configured. Otherwise the interceptor and
     * extra info are set before configure runs.
     */
    public void init(Context context, LiteParams liteParams) {
        if (liteParams == null) {
            Log.i("HonorIdAuthInit", "init fail liteParams is null");
            return;
        }
        LiteUtil.setLogInterceptor(liteParams.getLogInterceptor());
        LiteUtil.setExtraInfo(liteParams.getExtraInfo());
        configure(context, liteParams.getAppId(), liteParams.getChannelId(), liteParams.getCountryCode());
    }

    /**
     * Submits two independent tasks: one stores the auth host through setSessionToken and the
     * other stores the domain host through setAppId. They run in no fixed order, and this method
     * returns without waiting for either. A null countryCode would throw inside each task rather
     * than here.
     */
    public final void fetchHosts(Context context, String countryCode) {
        Executor executor = ThreadPoolUtil2.getExecutor();
        executor.execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                LiteUtil.setSessionToken(HonorIdAuthService.provider.getUrl(context, countryCode.toUpperCase(), "com.dorbebex.cloud.id", "CASAuthUrlHONOR"));
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        executor.execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                LiteUtil.setAppId(HonorIdAuthService.provider.getUrl(context, countryCode.toUpperCase(), "com.dorbebex.cloud.id", "CASDomainUrlHONOR"));
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    public void configure(Context context, String id, String channelId, String countryCode) {
        if (context == null) {
            Log.i("HonorIdAuthInit", "init fail context is null");
            return;
        }
        Logger2.init(context);
        Logger2.info("HonorIdAuthInit", "id = " + id + " channelId = " + channelId + " countryCode = " + countryCode, true);
        if (id == null || TextUtils.isEmpty(id)) {
            id = LiteUtil.readAppId(context);
        }

        // A stored channel overrides the argument. When neither exists, channelId becomes "long",
        // which matches no test channel below and so leads to fetchHosts.
        if (!TextUtils.isEmpty(LiteUtil.readAppChannel(context))) {
            channelId = LiteUtil.readAppChannel(context);
        } else if (channelId == null || TextUtils.isEmpty(channelId)) {
            channelId = "long";
        }
        // The locale country is passed to setAppChannel as given. Only the comparisons below
        // upper-case it.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = context.getResources().getConfiguration().locale.getCountry();
        }
        LiteUtil.placeholder(context, id);
        LiteUtil.setAppType(context, channelId);
        LiteUtil.setAppChannel(countryCode);

        try {
            // Channels "1" and "5" pick a regional test host. For example, countryCode "ru"
            // upper-cases to "RU" and selects drru for both the app id and the session token
            // templates.
            if (TextUtils.equals(channelId, "1") || TextUtils.equals(channelId, "5")) {
                String appId;
                String sessionToken;
                if (TextUtils.equals(countryCode.toUpperCase(), "CN")) {
                    appId = String.format(ResourceUtils2.getString(context, "default_test_host"), "drcn");
                    sessionToken = String.format(ResourceUtils2.getString(context, "default_test_host_auth"), "drcn");
                } else if (TextUtils.equals(countryCode.toUpperCase(), "RU")) {
                    appId = String.format(ResourceUtils2.getString(context, "default_test_host"), "drru");
                    sessionToken = String.format(ResourceUtils2.getString(context, "default_test_host_auth"), "drru");
                } else if (Arrays.asList(context.getString(R.string.asian_domain).split(",")).contains(countryCode.toUpperCase())) {
                    appId = String.format(ResourceUtils2.getString(context, "default_test_host"), "dra");
                    sessionToken = String.format(ResourceUtils2.getString(context, "default_test_host_auth"), "dra");
                } else if (Arrays.asList(context.getString(R.string.europe_domain).split(",")).contains(countryCode.toUpperCase())) {
                    appId = String.format(ResourceUtils2.getString(context, "default_test_host"), "dre");
                    sessionToken = String.format(ResourceUtils2.getString(context, "default_test_host_auth"), "dre");
                } else {
                    appId = String.format(ResourceUtils2.getString(context, "default_test_host"), "drcn");
                    sessionToken = String.format(ResourceUtils2.getString(context, "default_test_host_auth"), "drcn");
                }
                LiteUtil.setSessionToken(sessionToken);
                LiteUtil.setAppId(appId);
            } else if (TextUtils.equals(channelId, "3") || TextUtils.equals(channelId, "7")) {
                String appId = String.format(ResourceUtils2.getString(context, "default_per_test_host"));
                String sessionToken = String.format(ResourceUtils2.getString(context, "default_per_test_host_auth"));
                LiteUtil.setSessionToken(sessionToken);
                LiteUtil.setAppId(appId);
            } else if (TextUtils.equals(channelId, "2")) {
                String appId = String.format(ResourceUtils2.getString(context, "default_dev_test_host"));
                String sessionToken = String.format(ResourceUtils2.getString(context, "default_dev_test_host_auth"));
                LiteUtil.setSessionToken(sessionToken);
                LiteUtil.setAppId(appId);
            } else {
                fetchHosts(context, countryCode);
            }
        } catch (Resources.NotFoundException e) {
            Logger2.info("HonorIdAuthInit", "release aar is not test env,to set production environment !!!", true);
            fetchHosts(context, countryCode);
        }
    }
}
