/*
 * Reads a String value by name from the application's manifest meta-data, and returns an empty
 * string when the name is empty or the context is null.
 */
package com.dorbebex.kidswatch.app.business.album.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hihonor.magichome.utils.LogUtil;

public class MetaDataUtil {
    private static final String TAG = MetaDataUtil.class.getSimpleName();

    public static String getMetaDataUrl(Context context, String urlName) {
        if (TextUtils.isEmpty(urlName)){
            LogUtil.logInfo(TAG, "urlName is null");
            return "";
        }

        if (context == null) {
            LogUtil.logInfo(TAG, "mContext is null");
            return "";
        }

        try {
            PackageManager localPackageManager = context.getApplicationContext().getPackageManager();
            // Uses the application context's package, so any activity or service context gives the
            // same result. GET_META_DATA is needed, or metaData is not filled in.
            ApplicationInfo localApplicationInfo = localPackageManager.getApplicationInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            return (String)localApplicationInfo.metaData.get(urlName);
        } catch (PackageManager.NameNotFoundException e){
            LogUtil.logError(TAG, e.getMessage());
            // A missing package is logged and then rethrown unchecked, unlike the two guard cases
            // above, which return an empty string.
            throw new RuntimeException(e);
        }
    }
}
