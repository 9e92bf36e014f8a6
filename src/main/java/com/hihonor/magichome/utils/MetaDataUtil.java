/*
 * Reads a value from the application's manifest meta-data by name, using the application context
 * from Server.appInfo.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.magichome.app_api.Server;

public class MetaDataUtil {
    private static final String TAG = "MetaDataUtil";

    /**
     * 获取url
     *
     * @param urlName meta-data名称
     * @return url
     */
    public static String getMetaData(String urlName) {
        // An empty or null name returns "" without touching the package manager.
        if (TextUtils.isEmpty(urlName)) {
            LogUtil.logInfo(TAG, "urlName is null");
            return "";
        }
        try {
            Context context = Server.appInfo.get().getApplication();
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            // The value is cast to String. An absent name yields null, because Bundle.get returns
            // null for missing keys.
            urlName = (String) bundle.get(urlName);
            return urlName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logError(TAG, e.getMessage());
            throw new RuntimeException(e);
        }
    }
}
