/*
 * Picks the package to bind to: the out-device package, with a log line, when isOutDev is true,
 * and the default package otherwise.
 */
package com.hihonor.immanager.utils;

/**
 * 绑定包名获取工具类
 */
public class IConnectBindUtils {
    private static final String PKGNAME = "com.hihonor.linktime";
    private static final String OUT_PKGNAME = "com.hihonor.magichome";

    /**
     * 获取绑定的包名
     */
    public static String getPackageName(boolean isOutDev) {
        if (isOutDev) {
            IMLog.i("Third out device getPackage", "use package " + OUT_PKGNAME);
            return OUT_PKGNAME;
        } else {
            return PKGNAME;
        }
    }
}
