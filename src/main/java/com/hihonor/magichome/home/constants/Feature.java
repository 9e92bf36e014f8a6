/*
 * Static feature switches read when deciding which home features to show. Cards and widgets are
 * always on. The family module is on for Android 11 or later, or on any of the manufacturers
 * checked through SysUtil. Education needs Android 12 or later, and pet space simply follows the
 * family module.
 */
package com.hihonor.magichome.home.constants;

import android.os.Build;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.agreement.DeviceUtilNew;

/**
 * 功能开关类
 *
 */
public class Feature {
    private static final String TAG = "Feature";

    /**
     * 卡片功能是否开启
     *
     * @return 卡片功能是否开启
     */
    public static boolean isCardEnabled() {
        return true;
    }

    /**
     * 是否开启小组件功能
     *
     * @return 是否开启小组件功能
     */
    public static boolean isWidgetEnabled() {
        return true;
    }

    /**
     * 家庭功能是否开启
     *
     * @return 是否开启
     */
    public static boolean isFamilyModuleEnabled() {
        LogUtil.logInfo(TAG, "isFamilyModuleEnable brand: " + Build.MANUFACTURER);
        // For example, an Android 10 device reported as Xiaomi gives true, while an Android 10
        // device of an unlisted brand gives false.
        boolean isFamilyModuleEnable =
            DeviceUtilNew.isAndroid11OrLater() || SysUtil.isHuawei() || SysUtil.isOppo() || SysUtil.isOnePlus()
                || SysUtil.isXiaomi() || SysUtil.isVivo();
        LogUtil.logInfo(TAG, "isFamilyModuleEnable: " + isFamilyModuleEnable);
        return isFamilyModuleEnable;
    }

    /**
     * 教育功能是否开启
     *
     * @return 是否开启
     */
    public static boolean isEduEnabled() {
        boolean isEduEnable = DeviceUtilNew.isAndroid12OrLater();
        LogUtil.logInfo(TAG, "isEduEnable: " + isEduEnable);
        return isEduEnable;
    }

    /**
     * 宠物空间是否开启：宠物空间属于家庭模块，随家庭功能开启
     *
     * @return 是否开启
     */
    public static boolean isPetSpaceEnabled() {
        // Each call repeats the family check, including both of its log lines.
        return isFamilyModuleEnabled();
    }
}
