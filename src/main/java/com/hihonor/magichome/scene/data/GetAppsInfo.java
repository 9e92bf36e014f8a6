/*
 * Lists launchable activities through the PackageManager and turns each into an AppInfo with its
 * label and an icon at the launcher's large-icon density, then hands the results to a callback.
 * loadApps drives queryLauncherApps, which appends maps to the shared apps field and leaves out
 * the entries in excludedPackages. Icon lookups fall back to the system default app icon whenever
 * an app's resources or icon cannot be resolved.
 */
package com.hihonor.magichome.scene.data;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.hihonor.magichome.scene.bean.AppInfo;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The type Get apps info.
 */
public class GetAppsInfo {
    private static final String TAG = "GetAppsInfo";
    public PackageManager packageManager;
    /**
     * Set once in the constructor from the launcher's large-icon density and used for every
     * drawable lookup.
     */
    public int iconDensity;
    /**
     * Each map holds the label under "appName" and the AppInfo under "appInfo". The list is only
     * ever appended to, so calling loadApps twice adds every app again.
     */
    public List<HashMap<String, Object>> apps = new ArrayList<>();
    /**
     * Compared by exact package-name equality in isSamePackage.
     */
    public String[] excludedPackages = new String[]{"com.hihonor.HnMultiScreenShot", "com.hihonor.devicemanager"};

    /**
     * Instantiates a new Get apps info.
     *
     * @param context the context
     */
    public GetAppsInfo(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        packageManager = context.getPackageManager();
        iconDensity = mActivityManager.getLauncherLargeIconDensity();
    }

    /**
     * Load apps.
     *
     * @param callBack the call back
     */
    public void loadApps(AppListInfoCallBack callBack) {
        // Runs synchronously on the caller's thread, and the callback receives the apps field
        // itself rather than a copy.
        queryLauncherApps();
        if (callBack != null) {
            callBack.onAppsLoaded(apps);
        }
    }

    /**
     * Gets default icon.
     *
     * @return the default icon
     */
    public final Drawable getDefaultIcon() {
        return getDrawableForDensity(Resources.getSystem(), android.R.mipmap.sym_def_app_icon);
    }

    /**
     * Gets app icon.
     *
     * @param activityInfo the activity info
     * @return the app icon
     */
    public final Drawable getAppIcon(ActivityInfo activityInfo) {
        Resources resources = null;
        // A package that cannot be resolved leaves resources null and falls through to the default
        // icon.
        try {
            resources = packageManager.getResourcesForApplication(activityInfo.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (resources != null) {
            int iconId = activityInfo.getIconResource();
            // An icon id of 0 means no icon resource was found for the activity, so the default
            // icon is used.
            if (iconId != 0) {
                return getDrawableForDensity(resources, iconId);
            }
        }
        return getDefaultIcon();
    }

    /**
     * Gets drawable for density.
     *
     * @param resources the resources
     * @param iconId    the icon id
     * @return the drawable for density
     */
    public final Drawable getDrawableForDensity(Resources resources, int iconId) {
        Drawable drawable = null;
        try {
            // A resource missing at this density leaves drawable null, and the default icon
            // replaces it below.
            drawable = resources.getDrawableForDensity(iconId, iconDensity);
        } catch (Resources.NotFoundException e) {
        }
        if (drawable == null) {
            drawable = getDefaultIcon();
        }
        return drawable;
    }

    /**
     * Query launcher apps.
     */
    public final void queryLauncherApps() {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Returns one entry per launcher activity, so an app exposing two launcher activities
        // yields two items.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        if (resolveInfos == null) {
            LogUtil.logError("apps is null");
            return;
        }
        for (ResolveInfo info : resolveInfos) {
            AppInfo appInfo = new AppInfo();
            appInfo.setPackageName(info.activityInfo.applicationInfo.packageName);
            appInfo.setAppName(info.loadLabel(packageManager).toString());
            appInfo.setAppIcon(getAppIcon(info.activityInfo));
            HashMap<String, Object> item = new HashMap<>();
            item.put("appName", appInfo.getAppName());
            item.put("appInfo", appInfo);
            List<String> filterApps = Arrays.stream(excludedPackages)
                    .filter(packageName -> isSamePackage(appInfo, packageName)).collect(Collectors.toList());
            if (filterApps.isEmpty()) {
                apps.add(item);
            }
        }
    }

    public static boolean isSamePackage(AppInfo info, String packageName) {
        return packageName.equals(info.getPackageName());
    }

    /**
     * The interface App list info call back.
     */
    public interface AppListInfoCallBack {
        /**
         * On apps loaded.
         *
         * @param apps the apps
         */
        void onAppsLoaded(List<HashMap<String, Object>> apps);
    }
}
