/*
 * Builds the shared request headers that both header interceptors append after their own
 * per-request headers. The values come from app info read through the context held by
 * CloudConfigNetworkManager, from Build fields with invisible characters stripped, and from the
 * key id stored in CloudConfigParam.
 */
package com.hihonor.magichome.cloudcontrolconfig.network.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudConfigNetworkManager;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudConfigParam;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.cloudcontrolconfig.util.StringUtil;
import com.hihonor.magichome.cloudcontrolconfig.util.SysUtil;

import okhttp3.Request;

public class BaseHeaderInterceptor {
    /**
     * Headers are appended, not replaced, so a name already on the request ends up with a second
     * value. The network manager's context is passed to ApkUtil for version, country and package
     * name.
     */
    public void addCommonHeaders(Request.Builder builder) {
        String acceptLanguage = ApkUtil.getSystemLocale().getLanguage();
        Context context = CloudConfigNetworkManager.getInstance().getContext();
        builder
            .addHeader("Content-Type", "application/json;charset=UTF-8")
            .addHeader("Connection", "Keep-Alive")
            .addHeader("x-app-version-name", ApkUtil.getVersionName(context))
            .addHeader("x-app-version-code", ApkUtil.getVersionCodeString(context))
            .addHeader("x-country", ApkUtil.getCountryCode(context))
            .addHeader("x-language", acceptLanguage)
            .addHeader("x-timestamp", System.currentTimeMillis() + "")
            .addHeader("x-app-id", "YOUR_APP_ID")
            .addHeader("x-model", StringUtil.removeInvisibleChars(Build.MODEL))
            .addHeader("x-brand", StringUtil.removeInvisibleChars(Build.BRAND))
            .addHeader("businessParty", "initiativereportlog")
            .addHeader("x-os-type", "android")
            .addHeader("x-tail-app-id", "initiativereportlog")
            .addHeader("x-pkg-name", ApkUtil.getPackageName(context))
            .addHeader("x-device-type", "phone")
            .addHeader("x-manufacturer", StringUtil.removeInvisibleChars(Build.MANUFACTURER))
            .addHeader("x-rom-version", StringUtil.removeInvisibleChars(SysUtil.getSystemVersion()));
        // keyId is sent only when a non-empty value is stored; null and empty both skip it.
        if (!TextUtils.isEmpty(CloudConfigParam.getInstance().getKeyId())) {
            builder.addHeader("keyId", CloudConfigParam.getInstance().getKeyId());
        }
    }
}
