/*
 * Groups app-wide helpers for device classification, opening URIs, package-presence checks,
 * foldable detection, process lookup and a full data reset. The reset path first removes the cloud
 * push token. It then wipes caches, database rows and the data directory on a worker thread.
 * Finally it kills other processes and exits the app.
 */
package com.hihonor.magichome.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.crowdtestsdk.api.CrowdTestApi;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.ble_config.BleConfigManager;
import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.discover.save.SavePreloadDiscover;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.messaging.push.manager.token.PushTokenManager;
import com.hihonor.magichome.restful.ResponseEntity;

import java.util.List;
import java.util.Objects;

public class AppUtil {
    private static final String TAG = "AppUtil";

    /**
     * Returns 1 when the manufacturer string is exactly "HONOR" (case-sensitive). Otherwise it
     * returns 3 for a tablet and 2 for any other device.
     */
    public static Integer getDeviceType() {
        if (Objects.equals(Build.MANUFACTURER, "HONOR")) {
            return 1;
        }
        return SysUtil.isTablet(HonorApplicationUtil.getContext()) ? 3 : 2;
    }

    public static void openUri(Context context, String url, String tag) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        IntentHelper.startActivity(context, intent, tag);
    }

    /**
     * Only the app store package decides the result; the music package check is just logged.
     */
    public static boolean isHonorMarketInstalled() {
        boolean isMarketInstalled = AppUtil.isPackageInstalled("com.hihonor.appmarket");
        boolean isMusicInstalled = AppUtil.isPackageInstalled("com.hihonor.cloudmusic");
        LogUtil.info(TAG, "isHonorMarketOrMusicInstalled isMarketInstalled:" + isMarketInstalled + ",isMusicInstalled:" + isMusicInstalled);
        return isMarketInstalled;
    }

    /**
     * 判断App是否安装
     *
     * @param appPackageName App包名
     */
    public static boolean isPackageInstalled(String appPackageName) {
        boolean isCommandline = true;
        LogUtil.printDebug(TAG, isCommandline, "installed: {}", appPackageName);
        if (TextUtils.isEmpty(appPackageName)) {
            LogUtil.printError(TAG, isCommandline, "installed, appPackageName is null");
            return false;
        }

        // getPackageInfo throws when the package is absent, and the catch turns that and any other
        // failure into false. An empty name returns false without querying.
        try {
            PackageManager manager = HonorApplicationUtil.getContext().getPackageManager();
            if (manager == null) {
                LogUtil.printError(TAG, isCommandline, "installed, packageManager is null");
                return false;
            }
            manager.getPackageInfo(appPackageName,
                    0);
        } catch (Exception e) {
            LogUtil.printError(TAG, isCommandline, "installed error");
            return false;
        }
        LogUtil.printInfo(TAG, isCommandline, "installed is true");
        return true;
    }

    public static boolean isVerticalFoldDevice() {
        try {
            // Catching Throwable lets devices without this fold-screen API fall through to false
            // instead of failing on a missing class or method.
            boolean isVertical = HwFoldScreenManagerEx.isVerticalInwardFoldDevice();
            if (isVertical) {
                LogUtil.info(TAG, "isVerticalFoldDevice isVerticalInwardFoldDevice");
                return true;
            }
        } catch (Throwable th) {
            LogUtil.error(TAG, "isVerticalFoldDevice throwable: " + th.getMessage());
        }
        return false;
    }

    public static void killOtherProcesses(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        // Each listed process other than the current one is killed before the app itself exits.
        for (ActivityManager.RunningAppProcessInfo ai : list) {
            if (ai.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(ai.pid);
            }
        }
        HonorApplication.getInstance().exitApp();
    }

    /**
     * Runs the reset on the shared thread pool because it does file and database work.
     */
    public static void resetAppDataInBackground(Context context) {
        ThreadPoolManager.getInstance().execute(() ->
            resetAppData(context)
        );
    }

    /**
     * Order matters. killOtherProcesses, which ends by exiting the app, comes last so that every
     * cache, database and directory clearing step finishes first.
     */
    public static void resetAppData(Context context) {
        SavePreloadDiscover.getInstance().deleteCache(context);
        CrowdTestApi.getInstance().unInit(context);
        DataResetUtil.clearCacheDirs(context);
        HomeDatabase.getDatabase(context).getHomeDao().deleteAll();
        DataResetUtil.clearDataDir(context.getApplicationContext());
        GrsConfigManager.getInstance().clearCache();
        BleConfigManager.getInstance().clear();
        killOtherProcesses(context);
    }

    public static void reportPushTokenAndReset(Context context) {
        // The reset runs on both success and failure, so a failed token removal never blocks the
        // wipe.
        PushTokenManager.getInstance().removeCloudPushToken(UniquePushDeviceIdUtil.getDeviceId(), new DeviceCallback<ResponseEntity>() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                resetAppDataInBackground(context);
            }

            @Override
            public void onFail(String code, String msg) {
                resetAppDataInBackground(context);
            }
        });
    }

    /**
     * Finds the process whose name equals the package name, which is the app's default process.
     * Returns -1 when the manager is missing or no such process is listed.
     */
    public static int getCurrentProcessId(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String myPackageName = context.getPackageName();
        if (mActivityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> rapis = mActivityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo rapi : rapis) {
                if (rapi.processName.equals(myPackageName)) {
                    return rapi.pid;
                }
            }
        }
        return -1;
    }

    public static class AppInfo {
    }
}
