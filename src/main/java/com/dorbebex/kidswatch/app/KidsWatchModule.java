/*
 * Keeps the Application in a static field and, through init, sets up the module once at startup.
 * init syncs the debug flag, tracks activity lifecycle, builds the shared network client, and
 * starts the resource and other helpers. getApplication and getContext read the stored
 * Application, so they depend on init having run first.
 */
package com.dorbebex.kidswatch.app;

import android.app.Application;
import android.content.Context;

import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.business.wechat.WeChatModule;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.util.ResourceUtils;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.ActivityLifecycleManager;
import com.dorbebex.kidswatch.app.core.network.CommonCookieJar;
import com.dorbebex.kidswatch.app.core.network.CommonRequestBuilder;
import com.dorbebex.kidswatch.app.core.network.HttpLogger;
import com.dorbebex.kidswatch.app.core.network.interceptor.RedirectInterceptor;
import com.dorbebex.kidswatch.app.core.network.interceptor.RetryInterceptor;

public class KidsWatchModule {

    private static final String TAG = "kidswatch";
    private static volatile KidsWatchModule sInstance;
    /**
     * Null until init assigns it; because it is static, every caller sees the same Application.
     */
    private static Application appContext;

    private KidsWatchModule() {
    }

    /**
     * 获取Application
     *
     * @return Application
     */
    public static Application getApplication() {
        return appContext;
    }

    /**
     * 获取app的上下文
     *
     * @return 获取app的上下文
     */
    public static Context getContext() {
        // Returns what LocaleManager.wrapContext makes of the stored Application, not the
        // Application itself.
        Context context = LocaleManager.wrapContext(appContext);
        return context;
    }

    /**
     * 初始化
     *
     * @param application Application
     */
    public static void init(Application application) {
        // Assigned first because getContext, which the last two steps of this method call, reads
        // it.
        appContext = application;
        SystemUtils.syncIsDebug(application);
        application.registerActivityLifecycleCallbacks(ActivityLifecycleManager.getInstance());
        // The listener only writes debug logs for the three app-state callbacks.
        ActivityLifecycleManager.getInstance().addOnAppStateChangeListener(new ActivityLifecycleManager.OnAppStateChangeListener() {
            @Override
            public void onHomeToLauncher() {
                LogUtil.logDebug(TAG, "onHomeToLauncher: ");
            }

            @Override
            public void onBackToLauncher() {
                LogUtil.logDebug(TAG, "onBackToLauncher: ");
            }

            @Override
            public void onForeground() {
                LogUtil.logDebug(TAG, "onForeground: ");
            }
        });

        //初始化网络处理
        CommonCookieJar commonCookieJar = new CommonCookieJar();
        // The same cookie jar object goes to the request builder and to the network helper, so
        // both share one cookie store.
        CommonRequestBuilder requestBuilder = new CommonRequestBuilder(commonCookieJar);
        // Registers logging as a network interceptor, then retry, then redirect, in that order.
        NetworkHelper.getInstance().init()
                .cookieJar(commonCookieJar)
                .networkInterceptor(new HttpLogger())
                .addInterceptor(new RetryInterceptor())
                .addInterceptor(new RedirectInterceptor())
                .requestBuilder(requestBuilder)
                .build();

        ResourceUtils.init(KidsWatchModule.getContext());
        WeChatModule.init(KidsWatchModule.getContext());
    }
}
