/*
 * Wraps PackageManager lookups for other packages and for this app's own components, turning
 * failures into null, empty, false or zero results instead of exceptions. getApkSha256 chains
 * getSourceDir with FileUtil2 to hash an installed package's file. getVersionCode supplies the
 * version string that request bodies and version checks parse.
 */
package com.dorbebex.updater.upsdk.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppUtils2 {
    private static final String TAG = "AppUtils";

    /**
     * 根据包名获取包信息
     * @param context Context
     * @param pkgName 包名
     * @return 包信息
     */
    public static PackageInfo getPackageInfo2(Context context, String pkgName) {
        // Returns null when the package is not installed or the lookup fails. Flags 0 request no
        // optional fields such as signatures or metadata.
        PackageInfo packageInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            packageInfo = pm.getPackageInfo(pkgName, 0);
        } catch (Throwable e) {
            // ignore
        }
        return packageInfo;
    }

    public static String getVersionName(PackageInfo packageInfo) {
        // Returns "" for a missing package, but versionName itself can be null when the package
        // declares none.
        if(packageInfo == null) {
            return "";
        } else {
            return packageInfo.versionName;
        }
    }

    /**
     * Returns null, not "", for a missing package. getLongVersionCode (API 28+) puts
     * versionCodeMajor in the upper 32 bits, so major 1 with code 5 gives "4294967301".
     */
    public static String getVersionCode(PackageInfo packageInfo) {
        if(packageInfo == null) {
            return null;
        } else {
            return String.valueOf(packageInfo.getLongVersionCode());
        }
    }

    /**
     * sourceDir is the path of the package's base APK. Returns null for an empty name, a missing
     * package or any failure.
     */
    public static String getSourceDir(Context contex, String pkgName) {
        if(TextUtils.isEmpty(pkgName)) {
            return null;
        }
        try {
            PackageManager manager = contex.getPackageManager();
            ApplicationInfo info = manager.getApplicationInfo(pkgName, 0);
            return info.sourceDir;
        } catch (Throwable throwable) {
            LogUtil2.logError(TAG, "getInstalledAppSourceFilepath error " +  throwable);
            return null;
        }
    }

    /**
     * Only an explicit ENABLED state counts. The DEFAULT state, where the manifest decides,
     * returns false even when the manifest enables the component.
     */
    public static boolean isComponentEnabled(Context context, Class<?> cls) {
        if (context == null) {
            LogUtil2.logWarn(TAG, "getComponentEnabledSetting context is null");
            return false;
        }
        if (cls == null) {
            LogUtil2.logWarn(TAG, "getComponentEnabledSetting cls isEmpty");
            return false;
        }
        boolean isEnabled = false;
        try {
            ComponentName componentName = new ComponentName(context, cls);
            int status = context.getPackageManager().getComponentEnabledSetting(componentName);
            isEnabled = PackageManager.COMPONENT_ENABLED_STATE_ENABLED == status;
        } catch (Throwable e) {
            LogUtil2.logError(TAG, "getComponentEnabledSetting error" + e);
        }
        LogUtil2.logInfo(TAG, "getComponentEnabledSetting isEnabled=" + isEnabled);
        return isEnabled;
    }

    /**
     * null, "" and "12a" all give 0, so a failed parse cannot be told apart from a real zero.
     */
    public static long parseLongSafe(String value) {
        long result = 0;
        try {
            result = Long.parseLong(value);
        } catch (Throwable e) {
            LogUtil2.logWarn(TAG, "parseLong error " + value);
        }
        return result;
    }

    /**
     * Writes ENABLED or DISABLED, not DEFAULT. DONT_KILL_APP keeps the app's process running after
     * the change. True only means the call did not throw.
     */
    public static boolean setComponentEnabled(Context context, Class<?> cls, boolean isEnabled) {
        if (context == null) {
            LogUtil2.logWarn(TAG, "setComponentEnabledSetting context is null");
            return false;
        }
        if (cls == null) {
            LogUtil2.logWarn(TAG, "setComponentEnabledSetting cls isEmpty");
            return false;
        }
        try {
            LogUtil2.logInfo(TAG, "setComponentEnabledSetting cls=" + cls + ",isEnabled=" + isEnabled);
            ComponentName componentName = new ComponentName(context, cls);
            int state = isEnabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            context.getPackageManager().setComponentEnabledSetting(componentName,
                    state,
                    PackageManager.DONT_KILL_APP);
            return true;
        } catch (Throwable e) {
            LogUtil2.logError(TAG, "setComponentEnabledSetting error" + e);
            return false;
        }
    }

    /**
     * Returns null for an empty name, a missing source path or any error. Otherwise it returns
     * what FileUtil2.getFileHashOfPath gives for that path.
     */
    public static String getApkSha256(Context context, String pkgName) {
        if(TextUtils.isEmpty(pkgName)) {
            return null;
        }
        try {
            String filepath = getSourceDir(context, pkgName);
            if(TextUtils.isEmpty(filepath)) {
                LogUtil2.logInfo(TAG, "getInstalledAppSourceFileSha256: path is null");
                return null;
            }

            return FileUtil2.getFileHashOfPath(filepath);
        } catch (Throwable throwable) {
            LogUtil2.logError(TAG, "getInstalledAppSourceFileSha256 error " +  throwable);
            return null;
        }
    }

}
