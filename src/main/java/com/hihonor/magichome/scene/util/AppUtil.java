/*
 * Looks up installed applications through the PackageManager of the library-wide context. It can
 * return a label and icon for one package name, only the label, or the full app list through
 * GetAppsInfo. The single-package lookups return null when the package is not found. loadAppsAsync
 * submits loadAppList to the shared thread pool so the list is built off the caller's thread.
 */
package com.hihonor.magichome.scene.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.data.GetAppsInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

public class AppUtil {
    private static final String TAG = "AppUtil";

    /**
     * Plain holder with public mutable fields that pairs an application's display label with its
     * icon.
     */
    public static class AppInfo {
        public String label;
        public Drawable icon;
        public AppInfo(String label, Drawable icon) {
            this.label = label;
            this.icon = icon;
        }
    }

    /**
     * Uses the library context rather than one from the caller, so no Activity is needed. The
     * label goes through toString because getApplicationLabel returns a CharSequence. Only
     * NameNotFoundException is caught, and it yields null; other exceptions propagate.
     */
    public static AppInfo getAppInfo(String applicationPackageName) {
        try {
            Context context = LibContext.getInstance().getAppInfo().getContext();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationPackageName,
                    PackageManager.GET_META_DATA);
            String appName = packageManager.getApplicationLabel(applicationInfo).toString();
            Drawable appIcon = applicationInfo.loadIcon(packageManager);
            return new AppInfo(appName, appIcon);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logError(TAG, "NameNotFoundException:" + e.getMessage());
            return null;
        }
    }

    public static void loadAppsAsync(GetAppsInfo.AppListInfoCallBack callback) {
        ThreadPoolManager.getInstance().execute(() -> loadAppList(callback));
    }

    /**
     * Does the same lookup as getAppInfo but skips loading the icon Drawable when only the text is
     * needed.
     */
    public static String getAppLabel(String applicationPackageName) {
        try {
            Context context = LibContext.getInstance().getAppInfo().getContext();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationPackageName,
                    PackageManager.GET_META_DATA);
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logError(TAG, "NameNotFoundException:" + e.getMessage());
            return null;
        }
    }

    /**
     * Runs on the calling thread; loadAppsAsync runs the same work on the thread pool instead.
     */
    public static void loadAppList(GetAppsInfo.AppListInfoCallBack callback) {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        GetAppsInfo getAppsInfo = new GetAppsInfo(context);
        getAppsInfo.loadApps(callback);
    }
}
