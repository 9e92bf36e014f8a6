/*
 * Builds user-agent strings made of space-separated key/value tokens, one for the app and one for
 * the device.
 */
package com.dorbebex.kidswatch.app.core.network;

import android.os.Build;

import com.dorbebex.kidswatch.app.common.util.AppUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;

/**
 * UA管理
 *
 */

public class UserAgentUtil {

    /**
     * 获得userAgent
     *
     * @return
     */
    public static String getUserAgent() {
        StringBuilder userAgent = new StringBuilder();
        // 程序版本名
        String appVersionName = AppUtils.getVersionName(SystemServiceManager.getAppContext());
        // For version name "2.1.0" on Android 13 this yields "appconf/1 appver/2.1.0
        // os/android13"; no space separates "android" from the release.
        userAgent.append("appconf/").append(1);
        userAgent.append(" appver/").append(appVersionName);
        userAgent.append(" os/android").append(Build.VERSION.RELEASE);
        return userAgent.toString();
    }

    /**
     * 获得设备userAgent，上报 dver os
     *
     * @return
     */
    public static String getDeviceUserAgent() {
        StringBuilder userAgent = new StringBuilder();
        // Everything except the Android release is fixed, giving for example "dconf/1 dver/1.0.0
        // os/android13".
        userAgent.append("dconf/").append(1);
        userAgent.append(" dver/").append("1.0.0");
        userAgent.append(" os/android").append(Build.VERSION.RELEASE);
        return userAgent.toString();
    }
}
