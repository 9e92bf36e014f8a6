/*
 * Builds the values used in request headers: a fixed OS string, a Bearer authorization value from
 * the proxy access token, the proxy's id, a constant app id, and the installed version name.
 */
package com.hihonor.comp.link.entity.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.proxy.ProxyCommonUtil;
import com.hihonor.comp.common.lib.utils.CommonExtendUtil;

public class RequestHeaderUtils {
    private static final String TAG = RequestHeaderUtils.class.getSimpleName();

    private static final String OS_OTHER = "Other";
    private static final String APP_ID_VALUE = "YOUR_APP_ID";

    private RequestHeaderUtils() {

    }

    public static String getPhoneOs() {
        return OS_OTHER;
    }

    public static String getAccessToken() {
        String accessToken = ProxyCommonUtil.getAccessToken();
        // If the token fails isValidHeadValue, the value is "Bearer " with a trailing space and no
        // token, so the header is still sent but empty.
        if (!CommonExtendUtil.isValidHeadValue(accessToken)) {
            return "Bearer ";
        }
        return "Bearer " + accessToken;
    }

    public static String getHwId() {
        return ProxyCommonUtil.getHwId();
    }

    /**
     * 获取APP应用Id
     *
     * @return 应用id
     */
    public static String getAppId() {
        return APP_ID_VALUE;
    }

    /**
     * 获取APP版本号字符串
     *
     * @param context Context
     * @return APP版本号字符串
     */
    public static String getAppVersion(Context context) {
        // A null context returns "", as do a missing package and a null version name, so callers
        // never receive null.
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return "";
        }

        String version;
        try {
            // The PackageManager comes from App.getAppContext while the package name comes from
            // the argument, so the two contexts must refer to the same installed package.
            PackageManager pm = App.getAppContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.warn(TAG, "APP version name is not found");
            return "";
        }
        if (version == null) {
            return "";
        }
        return version;
    }
}
