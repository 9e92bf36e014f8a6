/*
 * Answers process and service status questions through ActivityManager and holds two static flags,
 * a login-in-progress marker and a screen state, which other code sets and reads. isAppRunning
 * returns true only when a process of foreground importance lists this app's package. isWorked
 * scans the running services for an exact class name. Both queries return false when the context,
 * the ActivityManager or the returned list is null.
 */
package com.hihonor.comp.common.lib.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.util.List;

/**
 * 判断服务状态
 *
 */
public class ServiceIsAlive {
    private static final String TAG = ServiceIsAlive.class.getSimpleName();

    /**
     * Only set and read through the static accessors; nothing in this class acts on it.
     */
    private static boolean sIsToFrontLogining = false;

    /**
     * Stays true until setScreenOn is called.
     */
    private static boolean isScreenOn = true;

    private ServiceIsAlive() {
    }

    /**
     * getIsToFrontLogining.
     *
     */
    public static boolean getIsToFrontLogining() {
        return sIsToFrontLogining;
    }

    @SuppressWarnings("squid:S3923")
    private static boolean isActiveProcess(Context context,
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList) {
        // Only processes at IMPORTANCE_FOREGROUND count; a process that hosts several packages
        // matches if any one of them equals this app's package name.
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
            if (appProcess != null
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                String[] pkgList = appProcess.pkgList;
                for (String packageStr : pkgList) {
                    if (packageStr != null && packageStr.equals(context.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断是否应用正在运行中.
     *
     */
    public static boolean isAppRunning(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = null;

        // The instanceof check guards the cast, so an unexpected or null service gives false.
        if (context.getSystemService(Context.ACTIVITY_SERVICE) instanceof ActivityManager) {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }
        if (activityManager == null) {
            LogUtil.debug(TAG, "activityManager null");
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList =
                activityManager.getRunningAppProcesses();
        // 枚举进程
        if (runningAppProcessInfoList == null) {
            return false;
        }
        // The logged value is the foreground result computed here.
        boolean isActive = isActiveProcess(context, runningAppProcessInfoList);
        LogUtil.debug(TAG, "isInBackground:", isActive);
        return isActive;
    }

    public static boolean isScreenOn() {
        return isScreenOn;
    }

    /**
     * check if the service is worked.
     *
     */
    public static boolean isWorked(Context context, String serviceName) {
        if (context == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> runningService = null;
        ActivityManager mActivityManager = null;

        if (context.getSystemService(Context.ACTIVITY_SERVICE) instanceof ActivityManager) {
            mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }

        if (mActivityManager != null) {
            // Integer.MAX_VALUE asks for as many services as the system will return.
            runningService = mActivityManager.getRunningServices(Integer.MAX_VALUE);
        }
        if (runningService == null) {
            LogUtil.debug(TAG, "runningService list is null");
            return false;
        }
        LogUtil.debug(TAG, "runningService list size is:", runningService.size());
        for (ActivityManager.RunningServiceInfo serviceInfo : runningService) {
            if (serviceInfo == null) {
                continue;
            }
            // Entries without a component or class name are skipped.
            if (serviceInfo.service == null || serviceInfo.service.getClassName() == null) {
                continue;
            }
            // Compares the full class name exactly, so "com.example.MyService" matches but
            // "MyService" alone does not.
            if (serviceInfo.service.getClassName().equals(serviceName)) {
                LogUtil.debug(TAG, "service is alive");
                return true;
            }
        }
        LogUtil.debug(TAG, "service is dead");
        return false;
    }

    public static void setIsToFrontLogining(boolean bool) {
        // Every change to the flag is logged.
        LogUtil.info(TAG, "setIsToFrontLogining:", bool);
        sIsToFrontLogining = bool;
    }

    public static void setScreenOn(boolean isScreenOn) {
        ServiceIsAlive.isScreenOn = isScreenOn;
    }
}
