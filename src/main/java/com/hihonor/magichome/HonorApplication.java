/*
 * Acts as the app-wide Application object and splits start-up work by process. The main process
 * runs every registered init task, the widget process runs a single lite task, and other processes
 * get a reduced set of page hooks. In the main process it also observes every activity and keeps a
 * started-activity counter; when that counter crosses zero it marks foreground or background and
 * drives reporting, connection keep-alive and the hot-start splash or ad. A change in locale, font
 * scale or density ends the app's processes. Readiness flags are shared through the runWhen
 * methods, which either run a task at once or wait for the matching bus event.
 */
package com.hihonor.magichome;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.tracing.Trace;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.android.util.HwPCUtilsEx;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.AccountInitedEvent;
import com.hihonor.magichome.SimpleEventBus.events.AppFrontAndBackgroundChangedEvent;
import com.hihonor.magichome.SimpleEventBus.events.ApplicationInitedEvent;
import com.hihonor.magichome.SimpleEventBus.events.SplashInitedEvent;
import com.hihonor.magichome.activity.BaseSplashAdActivity;
import com.hihonor.magichome.activity.ChildTransActivity;
import com.hihonor.magichome.activity.HotStartSplashActivity;
import com.hihonor.magichome.activity.UserAgreementActivity;
import com.hihonor.magichome.activity.WelcomeActivity;
import com.hihonor.magichome.activity.setting.util.RecommendManager;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.ads.splash.AdsSplashManager;
import com.hihonor.magichome.app.ApplicationInitNotifier;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.devicemanager.data.AppProxyImpl;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.manager.RecoveryDevConnectionManager;
import com.hihonor.magichome.discover.detail.DiscoverBannerDetailNewActivity;
import com.hihonor.magichome.extras.lifecycle.LifecycleObserverManager;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.home.scoreguide.util.ScoreGuideUtil;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.messaging.push.manager.message.work.StopServiceWorker;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.msgcenter_api.bean.CheckUnreadMessageReq;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.h5pluginmanager.H5PluginManager;
import com.hihonor.magichome.rn.activities.CoinReactActivity;
import com.hihonor.magichome.rn.listener.CoinPageRefreshListener;
import com.hihonor.magichome.route.extend.AppLaunchHAUtils;
import com.hihonor.magichome.scene.bean.MySceneListInfo;
import com.hihonor.magichome.scene.card.WidgetSceneEditActivity;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.extraaddress.ExtraAddressDBManager;
import com.hihonor.magichome.scene.sceneList.scenestate.SceneExecuteStateManager;
import com.hihonor.magichome.scene.scenedevice.ca.CAInfoRepo;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.HACommonPramsManager;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.PluginPageExposeUtil;
import com.hihonor.magichome.utils.PublicTestUtils;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.RxJavaSchedulerUtil;
import com.hihonor.magichome.utils.ScreenshotFeedbackUtils;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.TingYunManager;
import com.hihonor.magichome.utils.YoYoCookieManager;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.magichome.validation.ActivityType;
import com.hihonor.magichome.view.EarnCoinsManager;
import com.hihonor.magichome.view.EarnCoinsUtil;
import com.hihonor.magichome.widget.appwidget.WidgetDeviceEditBaseActivity;
import com.hihonor.operation.report.ReportManager;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.qihoo360.replugin.RePluginCallbacks;
import com.qihoo360.replugin.RePluginConfig;
import com.rousetime.android_startup.StartupListener;
import com.rousetime.android_startup.StartupManager;
import com.rousetime.android_startup.model.CostTimesModel;
import com.rousetime.android_startup.model.LoggerLevel;
import com.rousetime.android_startup.model.StartupConfig;

import io.reactivex.Observable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Security;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public abstract class HonorApplication extends PluginApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Sentinel for activityCount before any activity has started. It is also the default read for
     * the child-mode setting, so a missing setting is never taken as 1.
     */
    private static final int INT = -1;
    private static final String TAG = "HonorApplication";
    /**
     * Set in attachBaseContext in every process and again in onCreate for the main and widget
     * processes. Volatile so that any thread calling getInstance sees the write.
     */
    public static volatile HonorApplication instance;
    public static boolean appCreated = true;
    /**
     * Started activities minus stopped ones, counted by this class's lifecycle callbacks. -1 means
     * nothing has started since process launch, 0 means every started activity has stopped
     * (background), and above 0 means at least one is started; see onActivityStarted for the
     * trace.
     */
    public static int activityCount = INT;
    /**
     * Assigned by initHonorApplicationUtil at the start of onCreate, so getAppContext returns null
     * in the static initializer and in attachBaseContext.
     */
    public static Context appContext;
    /**
     * Read live by the isAppReady proxy handed to HonorApplicationUtil, so that utility sees the
     * app as ready only after some caller sets this flag true.
     */
    public static boolean launchFlag = false;
    public static boolean resumeFlag = false;
    public static volatile boolean mainPageDestroyed = false;
    /**
     * Scene list cache keyed by home id, written by putHomeScene and read by getHomeScene.
     */
    public final Map<String, MySceneListInfo> mHomeSceneMap = new HashMap<>();
    public CoinPageRefreshListener coinRefreshListener;
    /**
     * The value isAppInForeground returned at the last background event. The next front event in
     * onAppFrontChanged uses it to skip the hot-start flow when the system still reported the app
     * as visible.
     */
    public boolean appInForeground;
    /**
     * Language, country, font scale and density captured once, as strings, by
     * initLifecycleObservers in the main process. They are the baseline that
     * onConfigurationChanged compares fresh values against.
     */
    public String language;
    public String country;
    public String fontScale;
    public String densityDpi;
    /**
     * Resume timestamps in milliseconds keyed by activity class name, consumed and removed in
     * onActivityPaused to compute stay time. Two live instances of the same class share one entry.
     */
    public Map<String, Long> mActivityStartTimes = new HashMap<>();
    /**
     * Report key rebuilt in onActivityCreated from the launching intent's wi extra. It is attached
     * to every enter and exit page report until the next created activity with an intent replaces
     * it.
     */
    public String reportId;
    /**
     * elapsedRealtime taken at main-process onCreate; it stays 0 in every other process.
     */
    public long mAppStartTime = 0L;
    /**
     * Set true by the startup listener in initStartup. Volatile because runWhenApplicationInited
     * and isApplicationInited may read it from other threads.
     */
    public volatile boolean mIsApplicationInited = false; // 标记application初始化完成
    /**
     * Read by runWhenSplashInited and runWhenAccountInited to choose between running the task at
     * once and waiting for the matching event.
     */
    public volatile boolean splashInited = false; // 标记开屏初始化完成
    public volatile boolean accountInited = false; // 标记用户信息是否获取到

    static {
        // Runs when the class is loaded, before attachBaseContext, so the launch start time and
        // the async trace section with cookie 101 capture the earliest point. An async section
        // only closes on an endAsyncSection call with the same name and cookie. The bundled
        // BouncyCastle provider is also registered before any crypto use.
        AppLaunchHAUtils.INSTANCE.setStartTime();
        Trace.beginAsyncSection("all_connect_process", 101);
        initBouncyCastle();
    }

    /**
     * Returns null until attachBaseContext has run in this process.
     */
    public static HonorApplication getInstance() {
        return instance;
    }

    public static void setInstance(HonorApplication app) {
        instance = app;
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setLaunchFlag(boolean launchFlag) {
        HonorApplication.launchFlag = launchFlag;
    }

    public static boolean isLaunchFlag() {
        return launchFlag;
    }

    public static void setResumeFlag(boolean flag) {
        resumeFlag = flag;
    }

    public static boolean isResumeFlag() {
        return resumeFlag;
    }

    public static void setMainPageDestroyed(boolean destroyed) {
        mainPageDestroyed = destroyed;
    }

    /**
     * 重新注册 BC Provider，使用打包进应用的 BouncyCastle 实现
     */
    public static void initBouncyCastle() {
        // Security.addProvider refuses a provider whose name is already installed, so the
        // platform's own BC entry is removed first. The new provider is appended at the lowest
        // priority, so lookups that name no provider still try the others first.
        Security.removeProvider("BC");
        Security.addProvider(new BouncyCastleProvider());
    }

    public static void increaseActivityCount() {
        // Not synchronized; in this class it is only changed from activity lifecycle callbacks,
        // which the platform delivers on the main thread.
        activityCount++;
    }

    public static void decreaseActivityCount() {
        activityCount--;
    }

    public static void updateLauncherUnreadNumberAsync() {
        // Runs refreshUnreadNumber on the RxJava 2 io scheduler. initRxJava only replaces the
        // RxJava 3 io scheduler, so this call uses the library's own pool. Both success and
        // failure are only logged, so a failing badge refresh never reaches the caller.
        Observable.fromCallable(() -> refreshUnreadNumber())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        result -> {
                            LogUtil.debug(TAG, "updateLauncherUnReadNumberAsyncRx result:" + result);
                        },
                        throwable -> {
                            LogUtil.debug(TAG, "updateLauncherUnReadNumberAsyncRx throwable:" + throwable.getMessage());
                        }
                );
    }

    public static Boolean refreshUnreadNumber() throws Exception {
        // Looks up the message-center service by route path. When it is not registered, the badge
        // check is skipped but true is still returned. The result therefore only tells success
        // apart from a thrown exception, which lands in the error lambda above.
        IMsgCenterService msgCenterService = (IMsgCenterService) ServiceImplManager.inst().getService("/service/msg/center");
        if (msgCenterService != null) {
            // The request forces execution, ignores power saving and asks for the launcher badge
            // number to be updated.
            CheckUnreadMessageReq checkUnreadMessageReq = CheckUnreadMessageReq.newBuilder()
                    .setIsTriggerBadgeNumber(true)
                    .setForceExecute(true)
                    .setIgnorePowerSaving(true)
                    .build();
            msgCenterService.getStatusService().checkUnread(checkUnreadMessageReq);
        }
        return true;
    }

    public static void initHonorApplicationUtil(Context appContext) {
        // The static context must be stored before anything in onCreate calls getAppContext. The
        // readiness answer is not copied; each isAppReady call reads launchFlag again.
        HonorApplication.appContext = appContext;
        HonorApplicationUtil.init(appContext, BuildConfigUtil.getInstance().isTestChannel(), new HonorApplicationUtil.IApplicationProxy() {
            @Override
            public boolean isAppReady() {
                return HonorApplication.isLaunchFlag();
            }
        });
    }

    @Override
    public void attachBaseContext(Context base) {
        // DO NOT DELETE
        Log.e("startupDuration", "[startupDuration]attachBaseContext : " + SystemClock.elapsedRealtime());
        // Before super.attachBaseContext the Application has no base context of its own, so the
        // key-value store is started with the base passed in. The instance is published before the
        // superclass hook runs.
        instance = this;
        HnMMKVManager.getInstance().init(base);
        super.attachBaseContext(base);
        // WebView.setDataDirectorySuffix throws once WebView has been initialized in the process,
        // so this has to run here, before any WebView is created.
        setWebViewDataDirectorySuffix(base);
    }

    public void setWebViewDataDirectorySuffix(Context base) {
        // Only the main process, whose name equals the package name, gets a suffix, namely its own
        // process name. A null name from getCurrentProcessName never equals the package name, so
        // no suffix is set in that case.
        String processName = getCurrentProcessName(base);
        if (TextUtils.equals(getPackageName(), processName)) {
            WebView.setDataDirectorySuffix(processName);
        }
    }

    @Override
    public RePluginConfig createPluginConfig() {
        // Both plugin-framework factory hooks hand back the shared objects held by
        // PluginApiManager.
        return PluginApiManager.getInstance().getConfig();
    }

    @Override
    public RePluginCallbacks createPluginCallbacks() {
        return PluginApiManager.getInstance().getCallbacks();
    }

    public void exitApp() {
        // Closes each task of the app first, which also removes it from recents, and then kills
        // the processes. System.exit(0) runs only if control gets past the kill of the current
        // process.
        Context context = HonorApplication.getInstance().getApplicationContext();

        Object service = context.getSystemService(Context.ACTIVITY_SERVICE);
        // If the service is missing or of another type, the method logs a warning and returns
        // without closing tasks or killing anything.
        if (!(service instanceof ActivityManager)) {
            LogUtil.warn(TAG, "invalid ACTIVITY_SERVICE.");
            return;
        }

        ActivityManager manager = (ActivityManager) service;
        List<ActivityManager.AppTask> appTaskList = manager.getAppTasks();
        for (ActivityManager.AppTask appTask : appTaskList) {
            // A task may already be gone when it is finished. The IllegalArgumentException is
            // logged and the loop goes on with the remaining tasks.
            try {
                appTask.finishAndRemoveTask();
            } catch (IllegalArgumentException ex) {
                LogUtil.error(TAG, "exitApp, AppTask not found: " + ex.getMessage());
            }
        }
        killAllProcesses();
        System.exit(0);
    }

    public void killAllProcesses() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Every other process returned by getRunningAppProcesses is killed first and the current
        // one last, because killing the current process ends this loop.
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : list) {
            // 跳过当前进程
            if (info.pid != android.os.Process.myPid()) {
                // 杀掉进程
                android.os.Process.killProcess(info.pid);
            }
        }
        // 杀掉当前进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public long getAppStartTime() {
        return mAppStartTime;
    }

    /**
     * Returns null both for an empty cache and for an unknown home id.
     */
    public MySceneListInfo getHomeScene(String homd) {
        if (mHomeSceneMap == null || mHomeSceneMap.isEmpty()) {
            return null;
        }
        LogUtil.info(TAG, " mHomeSceneMap size=" + mHomeSceneMap.size());
        return mHomeSceneMap.getOrDefault(homd, null);
    }

    public void putHomeScene(String homeId, MySceneListInfo info) {
        mHomeSceneMap.put(homeId, info);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because LogUtil.init and the receiver registrations below read
        // appContext.
        initHonorApplicationUtil(this);

        appCreated = true;
        // The log tag is built from the app id, with _publicBeta appended when
        // refreshPublicTestFlag returns true.
        String testChannel = BuildConfigUtil.getInstance().getAppId();
        if (BuildConfigUtil.getInstance().refreshPublicTestFlag()) {
            testChannel += "_publicBeta";
        }
        LogUtil.init(appContext, "MagicHome[" + testChannel + "]", testChannel, BuildConfigUtil.getInstance().isSandbox(), true);
        AppProxyImpl.registerAppProxy();

        // 注册安装应用的广播监听
        PluginPageExposeUtil.registerPluginReceiver(appContext);

        LogUtil.info(TAG, "onCreate start " + processName);
        // initARouter has to come before initStartup, because the init tasks are collected through
        // ServiceImplManager, which initARouter initializes.
        if (isMainProcess()) {
            // 注册RN插件广播
            PluginPageExposeUtil.registerRnPluginReceiver(appContext);
            Trace.beginAsyncSection("m_app_create", 101);
            LooperMonitor.init();

            // RxJava初始化
            initRxJava();
            instance = this;
            mAppStartTime = SystemClock.elapsedRealtime();
            LogUtil.info(TAG, "onCreate, mAppStartTime = " + mAppStartTime);
            // 初始化extra地址库
            ExtraAddressDBManager.getInstance(appContext).startImportIfNeeded(appContext);
            initARouter();
            // 主进程初始化组件
            LogUtil.info(TAG, "onCreate: initStartup start");
            initStartup();
            LogUtil.info(TAG, "onCreate: initStartup end");

            // Runs only after initStartup's await has returned, and only in the main process. It
            // is the only place this object registers itself for activity callbacks; other
            // non-widget processes use the anonymous callbacks below instead.
            initLifecycleObservers();

            // The notifier is finished here, right after the startup manager returns.
            // mIsApplicationInited is set separately, inside the startup listener.
            ApplicationInitNotifier.inst.finishInit();
            Trace.endAsyncSection("m_app_create", 101);
        } else {
            // The widget process gets RxJava, routing and the single lite init task only. Its
            // notifier finish call comes from that task's listener rather than from here.
            if (isWidgetProcess()) {
                instance = this;
                // RxJava初始化
                initRxJava();
                initARouter();
                initWidgetProcessStartup();
            } else {
                // The RN process runs its own startup before RxJava is configured. It then falls
                // through, like every other non-main, non-widget process, to the code below.
                if (isRnProcess()) {
                    RNApplicationUtil.initStartup(this);
                    // RxJava初始化
                    initRxJava();
                }

                if (!PackageUtils.isPackageVariant()) {
                    // initTingYun is posted to the thread pool and skipped for package variants.
                    ThreadPoolManager.getInstance().execute(() -> initTingYun());
                }
                // Lighter callbacks for secondary processes: no counting and no page reports. Only
                // plugin status broadcasts, the float view, the coin container and screenshot
                // listening are handled, started in onActivityStarted and stopped in
                // onActivityStopped.
                registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                    @Override
                    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                        // 在内部维护的插件共用的宿主activity中进行老插件数据用量上报，子插件的页面+不上报
                        if (activity.getLocalClassName().contains("loader.a")) {
                            PluginPageExposeUtil.sendPluginStatusBroadcast("com.hihonor.magichome.PLUGIN_DETAIL_OPEN", activity.getClass().getName(), false);
                        }
                    }

                    @Override
                    public void onActivityStarted(@NonNull Activity activity) {
                        PluginPageExposeUtil.sendPluginStatusBroadcast("com.hihonor.magichome.PLUGIN_RESTART", activity.getClass().getName(), false);
                        // 是否显示悬浮框
                        PublicTestUtils.showFloatView(activity);
                        // 金币容器
                        addEarnCoinViewFor(activity);
                        // 是否启动截屏感知
                        ScreenshotFeedbackUtils.getInstance().startScreenshotListening(activity);
                    }

                    @Override
                    public void onActivityResumed(@NonNull Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(@NonNull Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(@NonNull Activity activity) {
                        // 在内部维护的插件共用的宿主activity中进行老插件数据用量上报，子插件的页面+不上报
                        if (activity.getLocalClassName().contains("loader.a")) {
                            // isFinishing is passed along so the receiver can tell a stop caused
                            // by the page finishing from a stop caused by leaving it.
                            PluginPageExposeUtil.sendPluginStatusBroadcast("com.hihonor.magichome.PLUGIN_DETAIL_CLOSED", activity.getClass().getName(), activity.isFinishing());
                        }
                        // 是否关闭悬浮框
                        PublicTestUtils.dismissFloatView(activity);
                        // 是否停止截屏感知
                        ScreenshotFeedbackUtils.getInstance().stopScreenshotListening(activity);
                        // 是否关闭金币容器
                        EarnCoinsUtil.removeEarnCoins(activity);
                    }

                    @Override
                    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(@NonNull Activity activity) {
                    }

                });
            }
        }
        // Registered in every process. TRIM_MEMORY_UI_HIDDEN arrives when all of the process's UI
        // is hidden, so here it serves as the background signal to plugins, independent of
        // activityCount.
        registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                if (TRIM_MEMORY_UI_HIDDEN == level) {
                    //app在后台
                    PluginPageExposeUtil.sendPluginStatusBroadcast("com.hihonor.magichome.PLUGIN_ON_BACKGROUND", "", false);
                }
                LogUtil.info(TAG, "onTrimMemory l:" + level);
            }

            @Override
            public void onConfigurationChanged(@NonNull Configuration configuration) {
            }

            @Override
            public void onLowMemory() {
                LogUtil.info(TAG, "onLowMemory");
            }
        });
    }

    public void initTingYun() {
        TingYunManager.init(getApplicationContext(), false);
    }

    public void initLifecycleObservers() {
        // 注册 activitylifecycle
        registerActivityLifecycleCallbacks(this);

        // 初始化显示语言
        language = LocaleManager.getInstance().getSystemLocale().getLanguage();
        country = LocaleManager.getInstance().getSystemLocale().getCountry();
        fontScale = String.valueOf(Resources.getSystem().getConfiguration().fontScale);
        densityDpi = String.valueOf(Resources.getSystem().getConfiguration().densityDpi);

        // 监听应用前后台切换
        LifecycleObserverManager.getInstance().addFrontBackListener(this::onAppFrontChanged);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // The RasterizedUI refresh and the float-view close happen in every process, before the
        // main-process check.
        RasterizedUI.init(this);
        //关闭悬浮框
        PublicTestUtils.closeFloatView();

        //只在主进程中检查语言、字体等配置变化
        if (isMainProcess()) {
            String tmpLanguage = LocaleManager.getInstance().getSystemLocale().getLanguage();
            String tmpCountry = LocaleManager.getInstance().getSystemLocale().getCountry();
            String tempFontScale = String.valueOf(Resources.getSystem().getConfiguration().fontScale);
            String tmpDensityDpi = String.valueOf(Resources.getSystem().getConfiguration().densityDpi);
            LogUtil.info(TAG, "Configuration changed:" + tempFontScale);
            LogUtil.info(TAG, "Configuration changed:" + tmpDensityDpi);
            // 当语言、国家、字体、分辨率改变时，直接杀掉app进程退出
            // 若用户处于投屏模式，则分辨率改变时不退出app进程
            if (!(StringUtil.isSameString(this.language, tmpLanguage) && StringUtil.isSameString(this.country, tmpCountry)
                    && StringUtil.isSameString(this.fontScale, tempFontScale)
                    && (StringUtil.isSameString(this.densityDpi, tmpDensityDpi) || isAutoCastingMode()))) {
                // If exitApp returns early because ACTIVITY_SERVICE is unusable, execution still
                // falls through to the superclass call.
                exitApp();
            }
        }

        super.onConfigurationChanged(newConfig);
    }

    public boolean isAutoCastingMode() {
        try {
            // Any Throwable, including a missing class or method on the device, is logged and
            // treated as not casting.
            return HwPCUtilsEx.isHonorAutoCastingMode();
        } catch (Throwable throwable) {
            LogUtil.printThrowable(TAG, "throwable error:", throwable);
        }
        return false;
    }

    public void initStartup() {
        // Each IInitTask registered with ServiceImplManager contributes its startup. The list is
        // left raw so the startups pass straight into addAllStartup.
        Set<IInitTask> initTasks = ServiceImplManager.inst().getServices("IInitTask");
        List androidStartupList = initTasks.stream().map(IInitTask::getStartup)
                .collect(Collectors.toList());
        LogUtil.debug(TAG, "initStartup: " + androidStartupList.size());
        // start().await() blocks onCreate inside the startup manager. The remaining main-process
        // steps in onCreate run only after it returns.
        new StartupManager.Builder()
                .addAllStartup(androidStartupList)
                .setConfig(new StartupConfig.Builder()
                        .setLoggerLevel(LoggerLevel.ERROR)
                        .setListener(new StartupListener() {
                            @Override
                            public void a(long totalMainThreadCost, @NonNull List<CostTimesModel> cost) {
                            }

                            @Override
                            public void b(long totalCost, @NonNull List<CostTimesModel> sortedList) {
                                LogUtil.info(TAG, "initStartup: finish");

                                // The b override sets the flag before publishing
                                // ApplicationInitedEvent. A runWhenApplicationInited caller that
                                // registers between the two steps is caught by that method's
                                // second check. The override then kills the widget process.
                                HonorApplication.setApplicationInited(HonorApplication.this, true);
                                LogUtil.error(TAG, "mIsFinishInitStartup = " + HonorApplication.isApplicationInited(HonorApplication.this));

                                SimpleEventBus.notifyObservers(new ApplicationInitedEvent());
                                // 初始化完成后结束widget进程
                                HonorApplication.killWidgetProcessFor(HonorApplication.this);
                            }
                        })
                        .build())
                .build(this)
                .start()
                .await();
    }

    public void initWidgetProcessStartup() {
        IInitTask initTask = (IInitTask) ServiceImplManager
                .inst()
                .getService("/service/liteprocess/init");
        // Same manager setup as initStartup but with one task. Its b override only calls
        // finishInit; no readiness flag or event is set in the widget process.
        new StartupManager.Builder()
                .addStartup(initTask.getStartup())
                .setConfig(new StartupConfig.Builder()
                        .setLoggerLevel(LoggerLevel.ERROR)
                        .setListener(new StartupListener() {
                            @Override
                            public void a(long totalMainThreadCost, @NonNull List<CostTimesModel> cost) {
                            }

                            @Override
                            public void b(long totalCost, @NonNull List<CostTimesModel> sortedList) {
                                LogUtil.info(TAG, "initWidgetProcessStartUp: finish");
                                ApplicationInitNotifier.inst.finishInit();
                            }
                        })
                        .build())
                .build(this)
                .start()
                .await();
    }

    /**
     * First pass: looks for a process of this app, named exactly like the package, at
     * IMPORTANCE_FOREGROUND. If none is found or the query throws, the first app task's
     * RecentTaskInfo is probed by reflection, first for an isVisible field, then for an isVisible
     * method.
     */
    public boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        try {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList =
                    am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.processName.equals(context.getPackageName())) {
                    LogUtil.info(TAG, "isAppInForeground true:");
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "isAppInForeground failed:" + e.getMessage());
        }

        List<ActivityManager.AppTask> appTaskList = am.getAppTasks();
        if (ListUtil.isEmpty(appTaskList)) {
            return false;
        } else {
            // Only the first task in the list is examined.
            ActivityManager.RecentTaskInfo recentTaskInfo = appTaskList.get(0).getTaskInfo();
            Field getisVisibleField = null;
            try {
                getisVisibleField = ReflectUtil.findField(recentTaskInfo.getClass(), "isVisible");
                getisVisibleField.setAccessible(true);
                LogUtil.info(TAG, "getisVisibleField success");
            } catch (Exception e) {
                LogUtil.error(TAG, "getisVisibleField failed:" + e.getMessage());
            }

            Method getisVisibleMethod = null;
            try {
                getisVisibleMethod = ReflectUtil.findMethod(recentTaskInfo.getClass(), "isVisible");
                getisVisibleMethod.setAccessible(true);
                LogUtil.info(TAG, "getisVisibleMethod success");
            } catch (Exception e) {
                LogUtil.error(TAG, "getisVisibleMethod failed:" + e.getMessage());
            }

            if (getisVisibleField != null) {
                try {
                    Object isRunningValue = getisVisibleField.get(recentTaskInfo);
                    // The value goes through String.valueOf, so a null reads as false instead of
                    // throwing.
                    return Boolean.parseBoolean(String.valueOf(isRunningValue));
                } catch (IllegalAccessException e) {
                    LogUtil.error(TAG, "get isVisibleFieldValue failed:" + e.getMessage());
                }
            }
            // Reached when the field was not found or could not be read.
            if (getisVisibleMethod != null) {
                try {
                    Object isRunningValue = getisVisibleMethod.invoke(recentTaskInfo);
                    return Boolean.parseBoolean(String.valueOf(isRunningValue));
                } catch (InvocationTargetException | IllegalAccessException e) {
                    LogUtil.error(TAG, "get isVisibleMethodValue failed:" + e.getMessage());
                }
            }
        }

        // Result when neither probe produced a value.
        return false;
    }

    /**
     * Static accessors that take the instance explicitly. The anonymous startup listener calls
     * them with HonorApplication.this.
     */
    public static boolean isApplicationInited(HonorApplication application) {
        return application.mIsApplicationInited;
    }

    public static Handler getMainHandler(HonorApplication application) {
        return application.mainHandler;
    }

    public static void setApplicationInited(HonorApplication application, boolean isApplicationInited) {
        application.mIsApplicationInited = isApplicationInited;
    }

    public static void killWidgetProcessFor(HonorApplication honorApplication) {
        honorApplication.killWidgetProcess();
    }

    /**
     * 处理APP前后台切换
     * 回到前台时按条件拉起儿童模式页、热启动页或开屏广告，切到后台时记录时间
     *
     * @param isFront 是否处于前台
     */
    public void onAppFrontChanged(boolean isFront) {
        LogUtil.info(TAG, "is front observerFront...." + isFront);
        if (isFront) {
            boolean agreePrivacy = Server.appInfo.get().isAgreePrivacy();
            LogUtil.info(TAG, "observerFront .... agreePrivacy:" + agreePrivacy + ","
                    + "appInForeground:" + appInForeground);
            // A child-mode setting of 1, on devices that pass the SysUtil check, wins over
            // everything else. The child transition page is started, and no splash or ad is
            // considered.
            if (SysUtil.isHonor() && Settings.Secure.getInt(appContext.getContentResolver(),
                    "childmode_status", INT) == 1) {
                LogUtil.info(TAG, "has change .... is coming  ");
                Intent intent = new Intent(this, ChildTransActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentHelper.startActivitySafely(appContext, intent, "ChildUseContentObserver");
            } else if (agreePrivacy && !PackageUtils.isPackageVariant() && !appInForeground) {
                //埋点区分启动来源
                LogUtil.info(TAG, "observerFront .... agreePrivacy:" + agreePrivacy + ","
                        + "appInForeground:" + ActivityStackManager.getInstance().getTopActivity());
                // No hot start while a splash activity or either widget edit page is on top, so
                // those flows are never covered by a splash.
                if (!((ActivityStackManager.getInstance().getTopActivity() instanceof BaseSplashAdActivity)
                        || (ActivityStackManager.getInstance().getTopActivity() instanceof WidgetDeviceEditBaseActivity)
                        || (ActivityStackManager.getInstance().getTopActivity() instanceof WidgetSceneEditActivity))) {
                    HAUtil.reportSplashEntrance(SourceUtil.getSource(), HotStartSplashActivity.class.getSimpleName());
                    // 热启动需要间隔不少于20秒才启动，默认第一次
                    boolean isWithinInterval = isWithinHotStartInterval();
                    if (!isWithinInterval) {
                        HAUtil.reportNoAdsRequest("7",
                                SourceUtil.getSource(), HotStartSplashActivity.class.getSimpleName());
                    } else {
                        // splash页面在栈顶时不需要拉热启动和开屏广告
                        if (!(ActivityStackManager.getInstance().getTopActivity() instanceof BaseSplashAdActivity)) {
                            //热启动要跳转需要区分开屏广告和自己的热启动
                            int splashAdType = Server.appInfo.get().showSplashAdType();
                            LogUtil.info(HotStartSplashActivity.TAG, "hotStartSplash splashAdType:" + splashAdType);
                            // Type 1 opens the app's own hot-start page. Type 2 loads an ad first
                            // and opens the page only when one is filled. Any other value opens
                            // nothing. Both launches are posted to mainHandler so the start runs
                            // on the main looper.
                            switch (splashAdType) {
                                case 1:
                                    mainHandler.post(() -> startHotStartSplash());
                                    break;
                                case 2:
                                    AdsSplashManager.getInstance().loadSplashAd(new SplashAdLoadListener() {
                                        @Override
                                        public void onLoadSuccess(SplashExpressAd splashExpressAd) {
                                            //广告填充成功
                                            LogUtil.info(HotStartSplashActivity.TAG,
                                                    "hotStartSplash onLoadSuccess:" + splashExpressAd);
                                            HAUtil.reportSplashAdNumber(
                                                    "2",
                                                    SourceUtil.getSource(),
                                                    HotStartSplashActivity.class.getSimpleName());
                                            // A success callback with a null ad is still counted
                                            // by the report above but launches nothing. A filled
                                            // ad is stored in AdsSplashManager before the page
                                            // launch is posted.
                                            if (splashExpressAd != null) {
                                                AdsSplashManager.getInstance().setSplashAd(splashExpressAd);
                                                mainHandler.post(() -> launchHotStartSplashFromAd());
                                            }
                                        }

                                        @Override
                                        public void onFailed(String errorCode, String errorMsg) {
                                            //广告填充失败
                                            LogUtil.info(HotStartSplashActivity.TAG,
                                                    "hotStartSplash onFailed errorMsg:" + errorMsg
                                                            + ",code:" + errorCode);
                                            HAUtil.reportSplashAdFailure("2", errorMsg, errorCode, SourceUtil.getSource(), HotStartSplashActivity.class.getSimpleName());
                                        }

                                        private void launchHotStartSplashFromAd() {
                                            Intent intent = new Intent(HonorApplication.getAppContext(),
                                                    HotStartSplashActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            IntentHelper.startActivitySafely(appContext, intent, "HotStartSplashActivity");
                                        }
                                    }, true, "");
                                    break;
                            }
                        }
                    }
                }
            }
        } else {
            // The listener's background signal is checked against isAppInForeground.
            // LAST_HOT_START_TIME is written only when that also says background, and
            // isWithinHotStartInterval measures from it.
            appInForeground = isAppInForeground(this);
            // 真正退到后台时记录时间
            if (!appInForeground) {
                HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                        .putLong("LAST_HOT_START_TIME", System.currentTimeMillis());
            }
            LogUtil.info(HotStartSplashActivity.TAG,
                    "isAppInForeground : " + appInForeground);
        }
    }

    // 热启动判断超过20秒才启动
    public boolean isWithinHotStartInterval() {
        // Defaults to 0 when nothing is stored, so the first hot start always passes, since the
        // current time minus 0 is far above 20000. True means at least 20,000 ms have passed.
        long hotStartTime = HnMMKVManager.getInstance().
                getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE).getLong("LAST_HOT_START_TIME", 0L);
        boolean isWithinInterval = System.currentTimeMillis() - hotStartTime
                >= 20000L;
        LogUtil.info(HotStartSplashActivity.TAG, "HotStartSplash isWithinInterval:"
                + isWithinInterval);
        return isWithinInterval;
    }


    public static boolean isWidgetProcess(ActivityManager.RunningAppProcessInfo processInfo) {
        // Matches on the exact process name, that is the package name followed by the :widget
        // suffix.
        return "com.hihonor.magichome:widget".equals(processInfo.processName);
    }

    public static void killWidgetProcessByInfo(ActivityManager.RunningAppProcessInfo processInfo) {
        // Kill the process obtained via PID
        LogUtil.info(TAG, "Killing widget process - PID: " + processInfo.pid);
        android.os.Process.killProcess(processInfo.pid);
    }

    public void killWidgetProcess() {
        LogUtil.info(TAG, "killWidgetProcess");

        // Kills every running process that isWidgetProcess matches. It is reached from the
        // main-process startup listener once the init tasks are done.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        if (ListUtil.isNotEmpty(processInfoList)) {
            processInfoList.stream()
                    .filter(HonorApplication::isWidgetProcess)
                    .forEach(HonorApplication::killWidgetProcessByInfo);
        }
    }

    /**
     * Main process only. pushActivity here pairs with popActivity in onActivityDestroyed. The
     * creation report carries the page's simple class name and the wall-clock time.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 关联应用校验
        Server.appInfo.get().handlerOnceToAppFront(activity);
        // 记录activity栈
        ActivityStackManager.getInstance().pushActivity(activity);
        //启动流程上报
        LinkedHashMap<String, String> report = new LinkedHashMap<>();
        report.put("eventTag", "020001802");
        report.put("eventDesc", "ActicityOnCreated");
        report.put("pageName", activity.getClass().getSimpleName());
        report.put("ActivityOnCreatedTime", String.valueOf(System.currentTimeMillis()));
        HAUtil.reportEventWithContext(getAppContext(), report);
        Intent intent = activity.getIntent();
        if (intent != null) {
            // reportId is cleared before it is rebuilt, so a failing buildFuncKey leaves null
            // rather than the previous activity's key. An activity without an intent keeps the old
            // key.
            reportId = null;
            try {
                reportId = ReportManager.buildFuncKey(IntentHelper.getStringSafe(intent, "wi"), null);
            } catch (Exception e) {
                LogUtil.info(TAG, "intent exception " + e.getMessage());
            }
        }
        // 在内部维护的插件共用的宿主activity中进行老插件数据用量上报，子插件的页面+不上报
        if (activity.getLocalClassName().contains("loader.a")) {
            PluginPageExposeUtil.sendPluginStatusBroadcast("com.hihonor.magichome.PLUGIN_DETAIL_OPEN", activity.getClass().getName(), false);
        }
    }

    /**
     * Counter trace: the first start after launch sees -1, takes the cold-start branch, and the
     * two increments leave 1. Once every activity has stopped the count is 0, so the next start
     * takes the return-to-foreground branch and again ends at 1. Any other start just adds one.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // Before privacy is accepted, only counting, the front-desk flag and use-time recording
        // happen. The first start still goes from -1 to 1 through two increments, so
        // onActivityStopped sees the same numbers as on the main path.
        if (!BuildConfigUtil.getInstance().isUserPrivacyAccepted(appContext)) {
            LogUtil.info(TAG, "onActivityStarted user privacy not accepted");
            if (activityCount == INT) {
                increaseActivityCount();
            }
            increaseActivityCount();
            HACommonPramsManager.setFrontDesk(true);
            AppUseTimeReportUtil.startUseTimeRecord(activity);
            return;
        }
        AppLaunchHAUtils.INSTANCE.setFirstLauncherActivity(activity);
        // Cold start: marks the front desk, posts the desk source with true and publishes the
        // foreground event.
        if (activityCount == INT) {
            LogUtil.info(TAG, "onActivityStarted countState++");
            HACommonPramsManager.setFrontDesk(true);
            increaseActivityCount();
            AppUseTimeReportUtil.startUseTimeRecord(activity);
            SourceUtil.postDeskSource(activity.getClass().getSimpleName(), true);
            ScoreGuideUtil.startActiveTiming();
            SimpleEventBus.notifyObservers(new AppFrontAndBackgroundChangedEvent(true));
        } else if (activityCount == 0) {
            HACommonPramsManager.setFrontDesk(true);
            // 在内部维护的插件共用的宿主activity中进行老插件数据用量上报，子插件的页面+不上报
            PluginPageExposeUtil.sendPluginStatusBroadcast("com.hihonor.magichome.PLUGIN_RESTART", activity.getClass().getName(), false);
            refreshShortcuts();
            LogUtil.info(TAG, "onActivityStarted isFrontDesk");
            DeviceManager.getInstance().reactivateWebsocket();
            AppUseTimeReportUtil.startUseTimeRecord(activity);
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("com.hihonor.hwddmp.cloudlink.MAGICHOME_UNBLOCK");
            sendBroadcast(broadcastIntent, "com.hihonor.magichome.mqtt.relink");
            SourceUtil.postDeskSource(activity.getClass().getSimpleName(), false);
            // 拉起应用的时候，如果检测到上次的自定义上报有失败的，重新进行上报
            RecommendManager.checkReported();
            ThreadPoolManager.getInstance().execute(() -> reconnectDevices());
            ScoreGuideUtil.startActiveTiming();
            // Each of the three session reports below fires only while its manager holds a
            // non-empty session id.
            if (!TextUtils.isEmpty(DeviceConnectingHAManager.getInstance().getSessionId())) {
                LogUtil.info(TAG, "DeviceConnectingHAManager onActivityStarted isFrontDesk");
                LinkedHashMap<String, String> extParam = new LinkedHashMap<>();
                extParam.put("page_name", activity.getClass().getName());
                DeviceConnectingHAManager.getInstance().reportSubEvent(
                        "030000016", "enter_app",
                        extParam);
            }


            if (!StringUtil.isNullOrEmpty(PluginApiManager.getInstance().getSessionId())) {
                LogUtil.info(TAG, "PluginApiManager onActivityStarted isFrontDesk");
                HAOpsUtil.reportPluginDownloadState("enter_app",
                        activity.getClass().getName());
            }

            if (!StringUtil.isNullOrEmpty(H5PluginManager.getInstance().getSessionId())) {
                LogUtil.info(TAG, "H5PluginManager onActivityStarted isFrontDesk");
                HAOpsUtil.reportH5DeviceState("enter_app",
                        activity.getClass().getName());
            }
            SimpleEventBus.notifyObservers(new AppFrontAndBackgroundChangedEvent(true));
        }
        LogUtil.info(TAG, "onActivityStarted activity  " + activity);
        increaseActivityCount();
        // 是否显示悬浮框
        PublicTestUtils.showFloatView(activity);
        // 是否启动截屏感知
        ScreenshotFeedbackUtils.getInstance().startScreenshotListening(activity);
        // 金币容器
        addEarnCoinView(activity);
        // 同步 cookie
        YoYoCookieManager.getInstance().syncCookies(activity);
    }

    public void clearCoinRefreshListener() {
        this.coinRefreshListener = null;
    }

    public static void addEarnCoinViewFor(Activity activity) {
        addEarnCoinView(activity);
    }

    /**
     * Activities of a class annotated with ActivityType get every coin view removed and the coin
     * deeplink dialog turned off. All other activities get the coin container added. A null
     * activity is ignored.
     */
    public static void addEarnCoinView(Activity activity) {

        if (activity == null) {
            LogUtil.warn(TAG, "addEarnCoinView activity=null return");
            return;
        }
        ActivityType coinView = activity.getClass().getAnnotation(ActivityType.class);
        LogUtil.info(TAG, "addEarnCoinView() annotaion:" + coinView);
        if (coinView != null) {
            EarnCoinsManager manager = EarnCoinsManager.getInstance();
            manager.removeAllViews();
            CoinDeeplinkManager.getInstance().setShowDlg(false);
        } else {
            EarnCoinsUtil.addEarnCoins(activity);
        }
    }

    /**
     * The shortcut is re-added only when a permission request has been made. The family-space step
     * runs only when IFamilySpaceService.get returns a service.
     */
    public final void refreshShortcuts() {
        if (ShortcutUtil.permissionRequested) {
            ShortcutUtil.addShortcutOnRequestBack(getAppContext());
        }

        IFamilySpaceService service = IFamilySpaceService.get();
        KExt.ifPresent(service, HonorApplication::clearFamilySpaceShortcuts);
    }

    public static void clearFamilySpaceShortcuts(IFamilySpaceService service) {
        // When a family shortcut already exists, both the family and pet shortcuts are created
        // again through their services; otherwise nothing happens.
        if (service.getShortcutFamilyService().hasShortcut()) {
            service.getShortcutFamilyService().createShortcut(getAppContext());
            service.getShortcutPetService().createShortcut(getAppContext());
        }
    }

    public static void reconnectDevices() {
        RecoveryDevConnectionManager.getInstance().connectAllRecovery();
    }

    /**
     * Skips the welcome and agreement pages. The stop is triggered only when a user is signed in
     * and the cached home data belongs to that same user id; an empty id or a different cached id
     * leaves the service alone.
     */
    public void stopServiceIfLoggedIn(Activity activity) {
        if (activity instanceof WelcomeActivity || activity instanceof UserAgreementActivity) {
            return;
        }

        String account = LoginManager.getInstance().getCurrentUserId();
        String existingAccount = HomeDataCacher.getInstance().getServiceUserId();

        if (!TextUtils.isEmpty(account) && TextUtils.equals(account, existingAccount)) {
            StopServiceWorker.triggerStopService();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // 场景执行状态监控
        SceneExecuteStateManager.getInstance(getAppContext());
        stopServiceIfLoggedIn(activity);
        // Activities implementing MainActivityInterface return early here and in onActivityPaused,
        // so they are neither timed nor reported through this path.
        if (activity instanceof ActivityStackManager.MainActivityInterface) {
            return;
        }
        String activityClassName = activity.getClass().getName();
        // 详情页统一按 content_detail 上报
        if (activity instanceof DiscoverBannerDetailNewActivity) {
            activityClassName = "content_detail";
        }
        HAUtil.reportEnterPage(activityClassName, reportId);

        // Example: resumed at 10,000 ms and paused at 13,500 ms gives a reported stay of 3,500 ms.
        mActivityStartTimes.put(activity.getClass().getName(), System.currentTimeMillis());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof ActivityStackManager.MainActivityInterface) {
            return;
        }
        // 无法获取开始时间时停留时长记为0
        long time = 0;
        // A pause with no stored start, such as a second pause for the same class, reports 0. The
        // entry is removed so a later pause cannot reuse an old start.
        if (mActivityStartTimes.get(activity.getClass().getName()) != null) {
            time = System.currentTimeMillis() - mActivityStartTimes.get(activity.getClass().getName());
            mActivityStartTimes.remove(activity.getClass().getName());
        }

        String activityClassName = activity.getClass().getName();
        // 详情页统一按 content_detail 上报
        if (activity instanceof DiscoverBannerDetailNewActivity) {
            activityClassName = "content_detail";
        }
        HAUtil.reportExitPage(activityClassName, reportId, time);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The privacy path only keeps the counter in step and clears the front-desk flag at zero.
        // It returns before any reporting or page cleanup.
        if (!BuildConfigUtil.getInstance().isUserPrivacyAccepted(appContext)) {
            LogUtil.info(TAG, "onActivityStopped user privacy not accepted");
            decreaseActivityCount();
            if (activityCount == 0) {
                HACommonPramsManager.setFrontDesk(false);
            }
            return;
        }
        decreaseActivityCount();
        // Zero means the last started activity has stopped. The exit reports, use-time report,
        // websocket stop, badge refresh and background event then run once per transition.
        if (activityCount == 0) {
            LogUtil.info(TAG, "onActivityStopped isBackground");
            HACommonPramsManager.setFrontDesk(false);
            if (!TextUtils.isEmpty(DeviceConnectingHAManager.getInstance().getSessionId())) {
                LogUtil.info(TAG, "DeviceConnectingHAManager onActivityStopped isBackground");
                Map<String, String> haMap = DeviceConnectingHAManager.getInstance().createReportMap();
                LinkedHashMap<String, String> extParam = new LinkedHashMap<>(haMap);
                extParam.put("page_name", activity.getClass().getName());
                DeviceConnectingHAManager.getInstance().reportSubEvent(
                        "030000016", "exit_app", extParam);
            }

            if (!StringUtil.isNullOrEmpty(PluginApiManager.getInstance().getSessionId())) {
                LogUtil.info(TAG, "PluginApiManager onActivityStopped isBackground");
                HAOpsUtil.reportPluginDownloadState("exit_app",
                        activity.getClass().getName());
            }

            if (!StringUtil.isNullOrEmpty(H5PluginManager.getInstance().getSessionId())) {
                LogUtil.info(TAG, "H5PluginManager onActivityStarted isBackground");
                HAOpsUtil.reportH5DeviceState("exit_app",
                        activity.getClass().getName());
            }
            // 埋点上报应用使用时长
            AppUseTimeReportUtil.reportAppUseTime(activity);
            // Stopping the keep-alive websocket here pairs with reactivateWebsocket when the app
            // returns to the foreground.
            DeviceManager.getInstance().stopAliveWebsocket();
            HAUtil.reportExitApp(activity.getClass().getName());
            SourceUtil.setBackgroundActivityName(activity.getClass().getSimpleName());
            SourceUtil.setLaunchReported(false);
            // 更新主屏 badge 小红点数量
            updateLauncherUnreadNumberAsync();
            SimpleEventBus.notifyObservers(new AppFrontAndBackgroundChangedEvent(false));
        }
        // 在内部维护的插件共用的宿主activity中进行老插件数据用量上报，子插件的页面+不上报
        if (activity.getLocalClassName().contains("loader.a")) {
            PluginPageExposeUtil.sendPluginStatusBroadcast("com.hihonor.magichome.PLUGIN_DETAIL_CLOSED", activity.getClass().getName(),
                    activity.isFinishing());
        }
        LogUtil.info(TAG, "onActivityStopped activity  " + activity);

        // 是否关闭悬浮框
        PublicTestUtils.dismissFloatView(activity);
        // 是否停止截屏感知
        ScreenshotFeedbackUtils.getInstance().stopScreenshotListening(activity);
        // 是否关闭金币容器
        EarnCoinsUtil.removeEarnCoins(activity);
        // 保存 cookie
        YoYoCookieManager.getInstance().saveCookie(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes the page from the stack that onActivityCreated filled and clears its cookies
        // before the cloud market check.
        ActivityStackManager.getInstance().popActivity(activity);
        // 清除 cookie
        YoYoCookieManager.getInstance().clearCookie(activity);
        handleCloudMarketTask(activity);
    }

    /**
     * 云市场（积分商城）界面关闭处理
     *
     * @param activity activity
     */
    public final void handleCloudMarketTask(Activity activity) {
        // When the named cloud market page is destroyed and the coin page is now on top, the coin
        // refresh is posted to the main handler. Any exception, such as a missing top component,
        // is logged and ignored.
        try {
            LogUtil.info(TAG, "handleCloudMarketTask activityName:"
                    + activity.getClass().getName());
            // 判断是否为云市场 CloudMarketActivity
            if (StringUtil.isSameString("com.skyworthdigital.picamera.mine.cloud.CloudMarketActivity", activity.getClass().getName())) {
                String className = ActivityStackManager
                        .getInstance()
                        .getTopComponentName()
                        .getClassName();
                LogUtil.info(TAG, "handleCloudMarketTask className:" + className);
                // 判断为金币页面
                if (StringUtil.isSameString(CoinReactActivity.class.getName(), className)) {
                    LogUtil.info(TAG, "handleCloudMarketTask is coin page.");
                    mainHandler.post(this::onRefreshCoinTask);
                }
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "handleCloudMarketPage exception:" + e.getMessage());
        }
    }

    /**
     * Single listener slot: a new listener replaces the old one, and clearCoinRefreshListener
     * empties it.
     */
    public void setCoinRefreshListener(CoinPageRefreshListener coinRefreshListener) {
        this.coinRefreshListener = coinRefreshListener;
    }

    /**
     * Does nothing when no listener is set.
     */
    public final void onRefreshCoinTask() {
        if (coinRefreshListener != null) {
            LogUtil.info(TAG, "onRefreshCoinTask:");
            coinRefreshListener.onCoinPageRefresh();
        }
    }

    public DeviceCAInfo getDeviceCAInfo(String pid, String id) {
        return CAInfoRepo.getInstance().getCachedInfo(pid, id);
    }

    /**
     * Created at construction, so it is usable before onCreate. It is bound to the main looper
     * whichever thread posts to it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void initARouter() {
        LogUtil.info(TAG, "initARouter start");
        // ARouter is initialized before ServiceImplManager. Every getService and getServices
        // lookup in this class depends on the latter.
        ARouter.init(this);
        ServiceImplManager.inst().init(this);
        LogUtil.info(TAG, "initARouter end");
    }

    /**
     * Only RxJava 3's io scheduler is replaced. The error handler is installed for both RxJava 2
     * and 3, so undeliverable errors from either library are logged and do not go to the default
     * handler, which passes them to the thread's uncaught-exception handler.
     */
    public final void initRxJava() {
        //io 调度器使用自定义 Scheduler
        RxJavaPlugins.setIoSchedulerHandler(
                scheduler -> RxJavaSchedulerUtil.createScheduler());

        RxJavaPlugins.setErrorHandler(this::handleRxError);
        //和rxjava3的处理一致
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(this::handleRxError);
    }

    public final void handleRxError(Throwable msg) {
        logRxError(msg);
    }

    /**
     * Logs the throwable itself; for a CompositeException it also logs each wrapped exception on
     * its own.
     */
    public final void logRxError(Throwable msg) {
        LogUtil.printThrowable(TAG, "Error setErrorHandler msg ", msg);
        if (msg instanceof CompositeException) {
            ((CompositeException) msg)
                    .getExceptions().forEach(HonorApplication::logErrorHandlerMessage);
        }
    }

    public static void logErrorHandlerMessage(Throwable msg2) {
        LogUtil.printThrowable(TAG, "Error setErrorHandler msg2 ", msg2);
    }

    /**
     * Needs FLAG_ACTIVITY_NEW_TASK because the start comes from the application context rather
     * than from an activity.
     */
    public static void startHotStartSplash() {
        Intent intent = new Intent(HonorApplication.getAppContext(), HotStartSplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafely(appContext, intent, "HotStartSplashActivity");
    }

    /**
     * 获取app当前进程的名字
     *
     * @param context 传入进程的上下文
     * @return 返回当前进程名字
     */
    public final String getCurrentProcessName(Context context) {
        String processName = null;

        if (null == context) {
            return processName;
        }

        // 根据进程的信息获取当前进程的名字
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (null == manager) {
            LogUtil.error(TAG, "manager is null");
            return processName;
        }

        if (ArrayUtils.isEmptyCollection(manager.getRunningAppProcesses())) {
            LogUtil.error(TAG, "runningAppProcesses is null");
            return processName;
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                processName = processInfo.processName;
                break;
            }
        }

        return processName;
    }

    /**
     * Runs at once when accountInited is already true. Otherwise the runnable runs once, when
     * AccountInitedEvent is published, and the observer then unregisters itself.
     */
    public void runWhenAccountInited(Runnable runnable) {
        if (accountInited) {
            runnable.run();
        } else {
            SimpleEventBus.registerAll(new IObserver<AccountInitedEvent>() {
                @Override
                public void watchedEventOccur(AccountInitedEvent event) {
                    runnable.run();
                    SimpleEventBus.unregisterAll(this, "account_inited");
                }
            }, "account_inited");
        }
    }

    public void runWhenApplicationInited(Runnable runnable) {
        if (mIsApplicationInited) {
            runnable.run();
        } else {
            SimpleEventBus.registerAll(new IObserver<ApplicationInitedEvent>() {
                @Override
                public void watchedEventOccur(ApplicationInitedEvent event) {
                    runnable.run();
                    SimpleEventBus.unregisterAll(this, "application_inited");
                }
            }, "application_inited");
            // Second check after registering: if the flag was set while the observer was being
            // registered, a fresh event is published so the waiting runnable is not left behind.
            if (mIsApplicationInited) {
                SimpleEventBus.notifyObservers(new ApplicationInitedEvent());
            }
        }
    }

    /**
     * Same pattern as runWhenAccountInited, keyed on splashInited and SplashInitedEvent, with no
     * second check after registering.
     */
    public void runWhenSplashInited(Runnable runnable) {
        if (splashInited) {
            runnable.run();
        } else {
            SimpleEventBus.registerAll(new IObserver<SplashInitedEvent>() {
                @Override
                public void watchedEventOccur(SplashInitedEvent event) {
                    runnable.run();
                    SimpleEventBus.unregisterAll(this, "splash_inited");
                }
            }, "splash_inited");
        }
    }
}
