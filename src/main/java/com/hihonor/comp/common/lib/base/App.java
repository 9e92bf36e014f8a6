/*
 * Process-wide singleton that holds the host context, fans out integer message codes to registered
 * Handlers, and tracks foreground state. The private constructor registers a sender with
 * BroadcastMediator, so broadcastMessage goes through the mediator and back into
 * doBroadcastMessage, which posts the code to the listed handlers. init keeps the first context,
 * hooks activity lifecycle callbacks that count started activities and broadcast on foreground and
 * background transitions, then starts GrsUtilsManager. Static helpers classify the region from the
 * stored "countryCode" preference and cache the debuggable flag.
 */
package com.hihonor.comp.common.lib.base;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.linkservice.HonorTransInfo;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.proxy.BroadcastMediator;
import com.hihonor.comp.common.lib.utils.ActivityTaskManager;
import com.hihonor.comp.common.lib.utils.GrsUtilsManager;
import com.hihonor.comp.common.lib.utils.HiAnalyticsUtil;
import com.hihonor.comp.common.lib.utils.HonorRouterSharePreferenceUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;

/**
 * The application's context
 *
 */
public class App {
    private static final String TAG = App.class.getSimpleName();

    private static final String APP_ALIAS = "app_alias";

    private static final String HONOR_HOME_APP = "com.hihonor.magichome";

    private static final int ENABLE = 1;

    private static final int DISABLE = 0;

    private static final int INIT = -1;

    private static final String FILE_NAME = "NewCountryCode";

    private static final String LATEST_COUNTRY_CODE = "country_code";

    private static final String MANUFACTURER_KEY = "ro.product.manufacturer";

    /**
     * Handler list
     */
    protected ArrayList<Handler> mHandlerList = null;

    private boolean mIsAppStateOnBackground = false;

    /**
     * Number of activities started but not yet stopped. It changes only in the lifecycle
     * callbacks, which the platform delivers on the main thread.
     */
    private int mActivityCount = 0;

    private volatile boolean mIsCalledBindService = false;

    private HonorTransInfo mHonorTransInfo = new HonorTransInfo();

    /**
     * Fallback context from setAppContext, which may be replaced at any time. sContext, set once
     * by the first init, takes precedence over it.
     */
    private static Context sAppContext;

    private static Context sContext;

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed App.
     */
    private static volatile App sInstance;

    private volatile boolean isInit = false;

    private static String sAppAlias = "";

    private static boolean sIsBetaVersion;

    /**
     * Three-state cache for isDebugMode: INIT until the first successful check, then ENABLE or
     * DISABLE.
     */
    private static int sIsDebug = INIT;

    private static boolean sIsFromBetaAssist;
    /**
     * Guards both singleton creation and every access to mHandlerList.
     */
    private static final Object HANDLER_LOCK = new Object();

    private static final Object BIND_SERVICE_LOCK = new Object();

    private App() {
        registerBroadcastSender();
    }

    /**
     * get singleton App
     *
     * @return App
     */
    public static App getInstance() {
        // The unlocked check avoids locking once the instance exists. The recheck under the lock
        // stops two threads from building two instances.
        if (sInstance == null) {
            synchronized (HANDLER_LOCK) {
                if (sInstance == null) {
                    sInstance = new App();
                }
            }
        }
        return sInstance;
    }

    /**
     * broadcastMessage
     *
     * @param msgCode int
     */
    public void broadcastMessage(int msgCode) {
        // The mediator routes this through the sender registered in the constructor, which calls
        // doBroadcastMessage.
        BroadcastMediator.getInstance().broadcastMessage(msgCode);
    }

    /**
     * doBroadcastMessage
     *
     * @param msgCode int
     */
    public void doBroadcastMessage(int msgCode) {
        synchronized (HANDLER_LOCK) {
            if (mHandlerList != null) {
                LogUtil.debug(TAG, "broadcastMessage msgCode is :", msgCode);
                // A handler registered twice receives the code twice, and null entries are
                // skipped.
                for (Handler handler : mHandlerList) {
                    if (handler == null) {
                        continue;
                    }
                    // The code becomes the Message's what on each handler's own looper, so it is
                    // handled on that thread, not on the caller's.
                    handler.sendEmptyMessage(msgCode);
                }
            } else {
                LogUtil.error(TAG, "mHandlerList is null! broadcastMessage msgCode is :",
                        msgCode);
            }
        }
    }

    public HonorTransInfo getHonorTransInfo() {
        return mHonorTransInfo;
    }

    /**
     * getAppContext
     *
     * @return Context
     */
    public static Context getAppContext() {
        // A context from init wins over one from setAppContext. With neither set, this throws
        // rather than returning null.
        if (sContext != null) {
            return sContext;
        }
        if (sAppContext != null) {
            return sAppContext;
        } else {
            throw new IllegalStateException("Application is not init");
        }
    }

    /**
     * gethost Context
     *
     * @return Context
     */
    public static Context getHostContext() {
        // Same lookup and the same exception as getAppContext.
        if (sContext != null) {
            return sContext;
        }
        if (sAppContext != null) {
            return sAppContext;
        } else {
            throw new IllegalStateException("Application is not init");
        }
    }

    /**
     * registerHandler
     *
     * @param handler Handler
     */
    public void registerHandler(Handler handler) {
        synchronized (HANDLER_LOCK) {
            if (mHandlerList == null) {
                mHandlerList = new ArrayList<Handler>(16);
            }
            mHandlerList.add(handler);
            LogUtil.debug(TAG, "registerHandler");
        }
    }

    /**
     * init
     *
     * @param context Context
     */
    public void init(Context context) {
        // initContext must run first: registerActivityLifeCircle hooks callbacks only when
        // sContext is an Application, and GRS init receives sContext. That context may come from
        // an earlier init call.
        initContext(context);
        registerActivityLifeCircle();
        GrsUtilsManager.initGrs(sContext);
    }

    private void initContext(Context context) {
        // Once a non-null context is stored, later calls leave it unchanged.
        if (sContext == null) {
            sContext = context;
        }
    }

    /**
     * isAppStateOnBackground
     *
     * @return boolean
     */
    public boolean isAppStateOnBackground() {
        return mIsAppStateOnBackground;
    }

    /**
     * isInit
     *
     * @return boolean
     */
    public boolean isInit() {
        return isInit;
    }

    /**
     * unregisterHandler
     *
     * @param handler Handler
     */
    public void unregisterHandler(Handler handler) {
        synchronized (HANDLER_LOCK) {
            if (mHandlerList != null) {
                // ArrayList.remove drops only the first matching entry, so a handler registered
                // twice stays registered once.
                mHandlerList.remove(handler);
                LogUtil.debug(TAG, "unregisterHandler");
            }
        }
    }

    /**
     * setInit
     *
     * @param isInit boolean
     */
    public void setInit(boolean isInit) {
        this.isInit = isInit;
    }

    /**
     * setAppContext
     *
     * @param context Context
     */
    public static void setAppContext(Context context) {
        sAppContext = context;
    }

    /**
     * isChineseArea
     *
     * @return boolean
     */
    public static boolean isChineseArea() {
        if (getFromBetaAssist()) {
            return true;
        }
        String countryCode = getUserSelectedCountryCode();
        LogUtil.debug(TAG, "isChineseArea countryCode is ", countryCode);
        // Beta-assist mode always counts as Chinese. Otherwise an empty stored code or "CN"
        // counts, while "DE" gives false.
        return TextUtils.isEmpty(countryCode) || "CN".equals(countryCode);
    }

    /**
     * setIsChineseArea
     *
     * @param value boolean
     */
    public static void setIsChineseArea(boolean value) {
        HonorRouterSharePreferenceUtil
                .setBoolean("isChineseArea", value);
        // Reapplies the analytics config right after the preference is written.
        refreshConfigByArea();
    }

    /**
     * refreshConfigByArea
     */
    public static void refreshConfigByArea() {
        // Any non-Chinese result selects the EUR location type; CN is used otherwise.
        if (!isChineseArea()) {
            HiAnalyticsUtil.refreshBiSdkConfig(
                    getAppContext(), HiAnalyticsUtil.LocationType.EUR, false);
        } else {
            HiAnalyticsUtil.refreshBiSdkConfig(
                    getAppContext(), HiAnalyticsUtil.LocationType.CN, false);
        }
    }

    /**
     * getUserSelectedCountryCode
     *
     * @return String
     */
    public static String getUserSelectedCountryCode() {
        String countryCode = HonorRouterSharePreferenceUtil.getString("countryCode",
                "");
        LogUtil.debug(TAG, "getUserSelectedCountryCode is ", countryCode);
        return countryCode;
    }

    /**
     * isSupportOverseaCloud
     *
     * @return boolean
     */
    public static boolean isSupportOverseaCloud() {
        String countryCode = getUserSelectedCountryCode();
        LogUtil.debug(TAG, "isSupportOverseaCloud countryCode is ", countryCode);
        // For example, "CN" or "FOREIGNCLOUD" gives true, while "" and "OVERSEA" give false.
        return !TextUtils.isEmpty(countryCode)
                && !"OVERSEA".equals(countryCode);
    }

    /**
     * setFromBetaAssist
     *
     * @param flag boolean
     */
    public static void setFromBetaAssist(boolean flag) {
        sIsFromBetaAssist = flag;
    }

    /**
     * getFromBetaAssist
     *
     * @return boolean
     */
    public static boolean getFromBetaAssist() {
        return sIsFromBetaAssist;
    }

    private void registerActivityLifeCircle() {
        // With a non-Application context no callbacks are registered, so activity counting and the
        // foreground and background broadcasts never happen.
        if (sContext instanceof Application) {
            ((Application) sContext).registerActivityLifecycleCallbacks(
                    new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Paired with the pop on destroy, this keeps ActivityTaskManager's stack
                    // matched to live activities.
                    ActivityTaskManager.getInstance().pushActivity(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    onActivityStartedMethod();
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    onActivityStoppedMethod();
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    ActivityTaskManager.getInstance().popActivityFromLocalStacks(activity);
                }
            });
        }
    }

    private void onActivityStartedMethod() {
        // Only the transition from 0 to 1 broadcasts 600001, so entering the foreground sends one
        // message however many activities start.
        if (mActivityCount == 0) {
            LogUtil.info(TAG, "APP_DID_ENTER_FOREGROUND");
            getInstance().broadcastMessage(600001);
        }
        ++mActivityCount;
    }

    private void onActivityStoppedMethod() {
        --mActivityCount;
        // Clamping keeps a stop without a matching start from leaving the count negative. For
        // example, 0 minus 1 becomes 0, and the background code 600002 is still broadcast.
        if (mActivityCount < 0) {
            mActivityCount = 0;
        }
        if (mActivityCount != 0) {
            return;
        }
        LogUtil.info(TAG, "APP_DID_ENTER_BACKGROUND");
        getInstance().broadcastMessage(600002);
    }

    private ServiceConnection mPlatformServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.info(TAG, "bind platform service completed.");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.info(TAG, "onServiceDisconnected.");
            // Clears the bind flag when the service connection drops.
            mIsCalledBindService = false;
        }
    };

    /**
     * getBetaVersionFlag
     *
     * @return boolean
     */
    public static boolean getBetaVersionFlag() {
        return sIsBetaVersion;
    }

    /**
     * setBetaVersion
     *
     * @param isBetaVersion boolean
     */
    public static void setBetaVersion(boolean isBetaVersion) {
        sIsBetaVersion = isBetaVersion;
    }

    private void registerBroadcastSender() {
        // Registering in the constructor means the sender exists as soon as getInstance returns
        // the instance.
        BroadcastMediator.getInstance().register(
                new BroadcastMediator.SenderInterface() {
                    @Override
                    public void broadcastMessage(int msgCode) {
                        doBroadcastMessage(msgCode);
                    }
                });
    }

    /**
     * isOverseaCommon
     *
     * @return boolean
     */
    public static boolean isOverseaCommon() {
        String odmfCountryCode = getUserSelectedCountryCode();
        // Unlike isSupportOverseaCloud, both "OVERSEA" and "FOREIGNCLOUD" count here. An empty
        // code counts as neither.
        return "OVERSEA".equals(odmfCountryCode)
                || "FOREIGNCLOUD".equals(odmfCountryCode);
    }
    /**
     * isDebugMode
     *
     * @return boolean
     */
    public static boolean isDebugMode() {
        // Computed once from the application info's FLAG_DEBUGGABLE bit and cached. The early
        // false return leaves the cache at INIT, so a later call retries.
        if (sIsDebug == INIT) {
            Context context = getAppContext();
            if (context == null || context.getApplicationInfo() == null) {
                return false;
            }
            sIsDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    ? ENABLE : DISABLE;
        }
        return sIsDebug == ENABLE;
    }

    /**
     * isOverseaCloudRegion
     *
     * @return boolean
     */
    public static boolean isOverseaCloudRegion() {
        String countryCode = getUserSelectedCountryCode();
        // TextUtils.equals accepts null, so a missing code gives false.
        return TextUtils.equals(countryCode, "FOREIGNCLOUD");
    }

    /**
     * Turns on StrictMode logging for the thread and VM policies.
     */
    @NBSInstrumented
    public static class MyRunnable implements Runnable {
        /**
         * transient, so Java serialization skips it.
         */
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        /**
         * The private constructor means only App's own code can create it.
         */
        private MyRunnable() {
        }

        @Override
        public void run() {
            // The pre and post instrumentation calls bracket the body and must stay paired around
            // it.
            NBSRunnableInstrumentation.preRunMethod(this);
            // detectAll with penaltyLog only logs violations, for this thread and for the whole
            // VM. It never crashes the app.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
