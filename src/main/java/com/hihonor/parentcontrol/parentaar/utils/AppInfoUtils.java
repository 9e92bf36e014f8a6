/*
 * Looks up an installed app's icon and display label through PackageManager by package name. When
 * the name is empty or the package is not installed, it falls back to the platform's default app
 * icon or to an empty string. getAppIcon sends every failure path to getDefaultIcon, which is the
 * only method here that accepts a null context.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * 应用信息
 * 
 */
public class AppInfoUtils {

    /**
     * 获取应用图标
     *
     * @param context Context
     * @param packageNameStr String
     * @return Drawable
     */
    public static Drawable getAppIcon(Context context, String packageNameStr) {
        // The context is used before any check, so a null context throws here instead of reaching
        // the default-icon path.
        PackageManager pm = context.getPackageManager();
        if (TextUtils.isEmpty(packageNameStr) || pm == null) {
            Logger2.warn("", "loadAppIcon -> get invalid params");
            return getDefaultIcon(context);
        }
        // Stays null if the lookup throws, so the single check below handles both a missing
        // package and a null icon.
        Drawable drawable = null;
        try {
            // Flags 0 asks only for the basic ApplicationInfo, which is enough for loadIcon and
            // loadLabel.
            ApplicationInfo app = pm.getApplicationInfo(packageNameStr, 0);
            drawable = app.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException ex) {
            Logger2.error("", "loadAppIcon -> load himovie NameNotFoundException");
        }
        if (drawable != null) {
            return drawable;
        }
        return getDefaultIcon(context);
    }

    /**
     * 获取默认图标
     *
     * @param context Context
     * @return Drawable
     */
    @Nullable
    public static Drawable getDefaultIcon(Context context) {
        if (context == null) {
            Logger2.warn("", "getDefaultIcon -> get null context");
            // Callers of getAppIcon can therefore receive null when the context is null.
            return null;
        }
        // sym_def_app_icon is the Android framework's generic app icon, so this fallback needs no
        // resource from this module.
        return context.getDrawable(android.R.drawable.sym_def_app_icon);
    }

    /**
     * 获取应用名称
     *
     * @param context Context
     * @param packageNameStr String
     * @return String
     */
    public static String getAppLabel(Context context, String packageNameStr) {
        PackageManager pm = context.getPackageManager();
        if (TextUtils.isEmpty(packageNameStr) || pm == null) {
            Logger2.warn("", "loadAppLabel -> get invalid params");
            // Failures return an empty string rather than null, so a caller can set the label
            // directly.
            return "";
        }
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageNameStr, 0);
            return applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException ex) {
            Logger2.error("", "loadAppLabel -> NameNotFoundException");
            return "";
        }
    }
}
