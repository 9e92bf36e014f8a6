/*
 * Runs the bulk of the application's launch setup as one startup unit. getStartup hands the
 * startup framework an inner AndroidStartup whose create calls execute on the main thread, and the
 * main thread does not wait on it. execute installs a crash handler, ensures the app UUID, and
 * then sets up locale, activity stack, update, lifecycle observers, the choice home and mall SDK
 * configs, the member card SDK and further managers, in a fixed order. createUuid is static and
 * synchronized because the cipher startup task calls it too. Both SDK setups choose test or
 * production settings from the same version-type check.
 */
package com.hihonor.magichome.business.init.appcreate;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dorbebex.qinxuan.honorchoice.home.config.ChoiceHomeSdkConfig;

import com.facebook.react.util.compat.CompatManager;
import com.hihonor.hm.skin.gray.SkinGrayManager;
import com.hihonor.hshop.mymall.config.MallSdkConfig;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.appupdate.app.AppUpdateDownloadManager;
import com.hihonor.magichome.extras.lifecycle.LifecycleObserverManager;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.rn.compat.CompatUtil;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.HACommonPramsManager;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PermissionUtils;
import com.hihonor.membercard.McConfig;
import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.callback.McLoginCall;
import com.hihonor.membercard.okhttp.interceptor.McLogCallback;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.UUID;

@ServiceImpl
public class AppOnCreateSmallTask implements IInitTask {

    private static final String TAG = "AppOnCreateSmallTask";
    private static final String UUID_PREFIX = "magichome";

    @Override
    public AndroidStartup<?> getStartup() {
        return new AppOnCreateSmallStartup();
    }

    /**
     * Inner rather than static, so that create can call execute on the enclosing task instance.
     */
    public class AppOnCreateSmallStartup extends AndroidStartup<String> {

        @Override
        @Nullable
        public String create(@NonNull Context context) {
            runTask(AppOnCreateSmallTask.this, context);
            return AppOnCreateSmallStartup.class.getSimpleName();
        }

        /**
         * true: create runs on the main thread. The file cache lookup in execute is posted to an
         * IO thread so that it does not run here.
         */
        @Override
        public boolean callCreateOnMainThread() {
            return true;
        }

        @Override
        public boolean waitOnMainThread() {
            return false;
        }
    }

    public static void runTask(AppOnCreateSmallTask task, Context context) {
        task.execute(context);
    }

    /**
     * The check and the write on the stored UUID are held under the class lock, so two startups
     * calling at the same moment cannot both see null and store different values. Once stored, the
     * value is not replaced here. Example result: magichome-123e4567-e89b-12d3-a456-426614174000,
     * that is, the prefix, a dash and a lowercase 36-character UUID.
     */
    public static synchronized void createUuid(Context context) {
        if (null == PrefManager.getStringPref(context, PrefType.PREF_APP_UUID)) {
            PrefManager.putSecureStringPref(
                    context,
                    PrefType.PREF_APP_UUID,
                    UUID_PREFIX + '-' + UUID.randomUUID().toString().toLowerCase(Locale.ENGLISH));
        }
    }

    /**
     * The crash handler goes in first, so an uncaught exception from any later step in this
     * sequence is logged and may be reported.
     */
    private void execute(Context context) {
        // 全局捕获异常,添加异常上报
        initUncaughtExceptionHandler();
        // 生成uuid
        createUuid(context);
        // 初始化语言支持
        LocaleManager.init(context);
        // 初始化栈管理
        ActivityStackManager.getInstance().init(context);
        // 初始化APP升级
        AppUpdateDownloadManager.getInstance(context);
        // 启动Activity生命周期监听管理器
        LifecycleObserverManager.getInstance().register(HonorApplication.getInstance());

        initHomeChoiceSdk(context);
        initVipCardNew();

        SceneAbilityProxy.init(context);
        SkinGrayManager.getInstance().registerLifecycle(HonorApplication.getInstance());
        CompatManager.a().e(new CompatUtil());
        // Posted to the IO scheduler so the cache path lookup stays off the main thread that
        // create runs on. The returned path is discarded; only the call's effect matters.
        Schedulers.io().scheduleDirect(() -> FileUtil.getCachedPath(context, null));
        HACommonPramsManager.INSTANCE.init(context);
        ConfigInfoApiManager.getInstance().getDeviceOldFileMigrationApi().startMigration();
    }

    /**
     * isProduct is false only when the version type resolves to 3. It sets the environment flag
     * for both SDK configs and chooses which of the two cid values is set.
     */
    private void initHomeChoiceSdk(Context context) {
        // 版本类型 3 对应测试环境
        boolean isProduct = BuildConfigUtil.getInstance()
                .resolveVersionType(true) != 3;
        ChoiceHomeSdkConfig.Companion.init(context, false, isProduct)
                .setAppId("3000120")
                .setCid(isProduct ? "210902410" : "101378210")
                .setAppVersionName(ApkUtil.getVersionName(context));
        MallSdkConfig.Companion.configure(context, false, isProduct);
    }

    private void initUncaughtExceptionHandler() {
        //全局捕获异常,添加异常上报
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous default handler is captured before it is replaced and is called last, so
        // the platform's normal crash handling still runs after the logging and the optional
        // report.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            LogUtil.error(TAG, e.getMessage());
            // The terminate event is reported only after privacy consent. The null value for
            // appInterCall is accepted because LinkedHashMap allows null values.
            if (PermissionUtils.isPrivacyAgreed()) {
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("appState", "onTerminate");
                params.put("appInterCall", null);
                HAUtil.reportEvent("020001001", "appTerminate", params);
            }
            if (defaultUncaughtExceptionHandler != null) {
                defaultUncaughtExceptionHandler.uncaughtException(t, e);
            }
        });
    }

    /**
     * Uses the same version-type test as initHomeChoiceSdk: type 3 gives env uat with SDK logging
     * on, and any other type gives env pro with logging off. The member card SDK gets the
     * application context, a log callback and a login callback.
     */
    private static void initVipCardNew() {
        boolean isLogOnly;
        String env;
        if (BuildConfigUtil.getInstance().resolveVersionType(true) != 3) {
            isLogOnly = false;
            env = "pro";
        } else {
            isLogOnly = true;
            env = "uat";
        }
        LogUtil.info(TAG, "MemberCardLog env:" + env + ",isOpenLog:" + isLogOnly);
        McSingle.init(new McConfig.Builder()
                .setContext(HonorApplication.getInstance())
                .setEnableLog(isLogOnly)
                .setEnv(env)
                .setServiceUnit("MAGICHOME")
                .setLogInterceptor(new McLogCallback() {
                    @Override
                    public void log(@NonNull String log, @NonNull String description) {
                        // Only a fixed marker goes to info level; the SDK's log text and
                        // description go to debug level.
                        LogUtil.info(TAG, "MemberCardLog");
                        LogUtil.debug(TAG, "MemberCardLog s:" + log + ",MemberCardLog s1:" + description);
                    }
                })
                .setLoginCall(new McLoginCall() {
                    @Override
                    public void onLogin() {
                        // When the SDK asks for a signed-in user, this starts the app login with a
                        // null argument.
                        LogUtil.info(TAG, "MemberCardManager pullUpLogin");
                        LoginManager.login(null);
                    }
                })
                .build());
    }
}
