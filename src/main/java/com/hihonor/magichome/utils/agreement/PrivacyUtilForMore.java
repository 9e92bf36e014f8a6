/*
 * Decides whether the agreement page should offer a read-more link to the system data-privacy
 * screen. isPrivacyMoreRequired combines a brand and manufacturer check from DeviceUtilNew, a
 * package-installed check, the device-provisioned setting and a version-code window for the system
 * manager package, and all of them must pass.
 */
package com.hihonor.magichome.utils.agreement;

import android.content.Context;
import android.provider.Settings;

import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.AppUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 用户协议辅助文件.
 */
public class PrivacyUtilForMore {
    private static final String TAG = "PrivacyUtilForMore";


    /**
     * 是否已经配置完成开机向导
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isDeviceProvisioned(final Context context) {
        // A missing setting defaults to 0 and counts as not provisioned; only the value 1 counts.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0) == 1;
    }

    /**
     * 判断是否需要《隐私政策更多》页面。
     * 1、品牌和生产厂商都是荣耀；
     * 2、已安装com.hihonor.systemmanager；
     * 3、已完成开机向导；
     * 4、数据管家版本支持通过协议跳转；
     *
     * @return true 表示需要跳转
     */
    public static boolean isPrivacyMoreRequired(final Context context) {
        if (context == null) {
            return false;
        }

        final String packageName = "com.hihonor.systemmanager";

        // Evaluated before the && chain, so the installed check always runs even when the brand
        // test then fails; the remaining checks short-circuit left to right.
        boolean isInstalledSysMgr = AppUtil.isPackageInstalled(packageName);
        return DeviceUtilNew.isHonorBrandAndManufacturer() && isInstalledSysMgr && isDeviceProvisioned(context)
            && isSystemManagerVersionSupported(context);
    }

    /**
     * 数据管家版本是否支持通过协议跳转
     *
     * @return true 表示支持
     */
    public static boolean isSystemManagerVersionSupported(final Context context) {
        boolean isSupported = false;
        final String pkgName = "com.hihonor.systemmanager";

        long versionCode = ApkUtil.getPackageVersionCode(context, pkgName);
        LogUtil.logInfo(TAG, "system manager version " + versionCode);
        // Inclusive windows: 130100052 to 130100099, or 130100300 and above. For example,
        // 130100060 passes, 130100150 fails and 130100300 passes.
        if ((versionCode >= 130100052L && versionCode <= 130100099L)
            || (versionCode >= 130100300L)) {
            isSupported = true;
        }

        return isSupported;
    }
}
