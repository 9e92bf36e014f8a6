/*
 * Detects when the build environment type (prd, beta, test or dev) differs from the value saved in
 * preferences and, on a change, clears app directories and relaunches the app. checkEnvChange is
 * the entry point: it compares getCurrentEnvType with getSavedEnv, and records the current type in
 * production or when nothing is saved. Otherwise a mismatch calls clearDataAndRestart, which shows
 * a toast and waits 3000 ms. It then passes the cache parents to BetaClubService for deletion,
 * arms an alarm to relaunch in 1500 ms, and exits the process.
 */
package com.hihonor.magichome.utils;

import android.app.ActivityOptions;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.help_feedback_api.service.BetaClubService;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;

/**
 * 环境变动执行数据清除并重启的类
 *
 */
public class AppEnvChangeHelper {
    public static void clearAppCacheDirs(Context context) {
        deleteCacheDirs(context);
    }

    public static void restartApp(Context context) {
        scheduleRestart(context);
    }

    /**
     * The delete service is looked up by name. If it is absent, nothing is deleted, even when the
     * cache directories exist.
     */
    public static void deleteCacheDirs(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        BetaClubService betaClubService =
                (BetaClubService) ServiceImplManager.inst().getService("beta_club_service");
        if (betaClubService == null) {
            return;
        }
        if (externalCacheDir != null) {
            // The parent of the cache directory is passed, not the cache directory itself, so the
            // deletion covers the app's whole external data folder.
            betaClubService.delete(externalCacheDir.getParent());
        }

        File internalCacheDir = context.getCacheDir();
        if (internalCacheDir != null) {
            betaClubService.delete(internalCacheDir.getParent());
        }
    }

    /**
     * The runnable captures the context and uses it 3000 ms later, after the toast has had time to
     * show.
     */
    public static void clearDataAndRestart(Context context) {
        ToastUtil.showToast(context, "APP环境变化，即将清空数据重启");

        ThreadPoolManager.getInstance().executeDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // The pre and post calls bracket the work so the monitoring agent can record this
                // runnable.
                NBSRunnableInstrumentation.preRunMethod(this);
                clearAppCacheDirs(context);
                // The relaunch alarm must be armed before exitApp, because once the process ends
                // the alarm is the only thing that starts the app again.
                restartApp(context);
                HonorApplication.getInstance().exitApp();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 3000);
    }

    /**
     * 获取当前APP的环境类型
     *
     * @return 环境类型（prd/beta/test/dev）
     */
    public static String getCurrentEnvType() {
        // The version type is mapped to a label: 4 gives "dev", 3 gives "test", 2 gives "beta",
        // and any other value gives "prd".
        int versionType = BuildConfigUtil.getInstance().resolveVersionType(true);
        switch (versionType) {
            case 4:
                return "dev";

            case 3:
                return "test";

            case 2:
                return "beta";

            default:
                return "prd";
        }
    }

    public static String getSavedEnv(Context context) {
        return PrefManager.getStringPref(context, PrefType.PREF_APP_CURRENT_ENV);
    }

    /**
     * 检查环境是否变化
     *
     * @param context context
     */
    public static void checkEnvChange(Context context) {
        String currentEnv = getCurrentEnvType();
        String savedEnv = getSavedEnv(context);

        // Production never triggers a wipe. It only overwrites the saved value when that value is
        // not already "prd".
        if ("prd".equals(currentEnv)) {
            if (!"prd".equals(savedEnv)) {
                saveEnv(context, currentEnv);
            }
            return;
        }

        // When nothing is saved, as on a first run in a non-production build, the type is only
        // recorded and no data is cleared.
        if (TextUtils.isEmpty(savedEnv)) {
            saveEnv(context, currentEnv);
            return;
        }

        if (savedEnv.equals(currentEnv)) {
            return;
        }

        // 检测到环境变化
        clearDataAndRestart(context);
    }

    /**
     * 杀进程前提交重启任务
     *
     * @param context context
     */
    public static void scheduleRestart(Context context) {
        // The launch intent of this app's own package is what the alarm fires to relaunch it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent restartIntent;
        // On Android 14 and later, the creator options explicitly allow the activity to start in
        // the background, because the alarm fires after the process has exited.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            restartIntent = PendingIntent.getActivity(context, 1234123, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE,
                    ActivityOptions.makeBasic().setPendingIntentCreatorBackgroundActivityStartMode(
                            ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED).toBundle());
        } else {
            restartIntent = PendingIntent.getActivity(context, 1234123, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The RTC alarm is set on wall-clock time 1500 ms from now and does not wake the device.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1500, restartIntent);
    }

    /**
     * 保存当前环境变量
     *
     * @param context context
     * @param envType 环境类型
     */
    public static void saveEnv(Context context, String envType) {
        PrefManager.putSecureStringPref(context, PrefType.PREF_APP_CURRENT_ENV, envType);
    }
}
