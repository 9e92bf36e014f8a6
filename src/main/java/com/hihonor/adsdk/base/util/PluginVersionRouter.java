/*
 * Resolves and caches version strings for two packages: the AdsKit plugin is looked up through a
 * content provider call, and the other pair comes from PackageUtil. AdsKit values are kept in
 * static fields and also stored through PluginNotifyListener. A getter first tries memory, then
 * the stored value, and only then starts fetchAdsKitVersion, which fills both. When MonitorConfig
 * is enabled the fetch is posted instead of run inline, so the first call can return null while a
 * later call sees the result. The other two getters cache whatever PackageUtil returns in memory
 * only.
 */
package com.hihonor.adsdk.base.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.thread.MonitorConfig;
import com.hihonor.adsdk.common.util.PluginNotifyListener;

public class PluginVersionRouter {

    private static final String TAG = "PpsRouter";

    private static final String VERSION_NAME_KEY = "versionName";

    private static final String VERSION_CODE_KEY = "versionCode";

    /**
     * Keys under which fetched AdsKit values are stored through PluginNotifyListener and read back
     * on later runs.
     */
    private static final String ADS_KIT_VERSION_KEY = "sp_key_adskit_ver";

    private static final String ADS_KIT_VERSION_CODE_KEY = "sp_key_adskit_ver_code";

    /**
     * In-memory caches; a null or empty value makes the matching getter look the value up again.
     */
    private static String adsKitVersionName;

    private static String adsKitVersionCode;

    private static String mmsVersionName;

    private static String mmsVersionCode;

    /**
     * Calls the router provider's queryPluginVersion method with the package name as its argument
     * and returns the reply Bundle, or null when the context, name or resolver is missing or the
     * call throws.
     */
    private static Bundle queryPluginVersion(Context context, String packageName) {
        if (context == null) {
            Logger2.e(TAG, "Invalid Context for calling RouterContentProvider");
            return null;
        }
        if (TextUtils.isEmpty(packageName)) {
            Logger2.e(TAG, "Invalid pluginName for querying version");
            return null;
        }
        Uri uri = new Uri.Builder()
                .scheme("content")
                .authority("com.hihonor.id.router.routercontentprovider")
                .build();
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            Logger2.e(TAG, "Unable to get valid ContentResolver");
            return null;
        }
        try {
            // ContentResolver.call throws IllegalArgumentException when no provider is registered
            // for the authority, which the first catch reports.
            return contentResolver.call(uri, "queryPluginVersion", packageName, null);
        } catch (IllegalArgumentException e) {
            Logger2.e(TAG, "Unable to find RouterContentProvider");
        } catch (Exception e) {
            Logger2.e(TAG, "Unexpected error occurred when querying plugin version");
        }
        return null;
    }

    /**
     * @return AdsKit 版本号
     */
    public static String getAdsKitVersionCode() {
        try {
            if (!TextUtils.isEmpty(adsKitVersionCode)) {
                return adsKitVersionCode;
            }
            // On a cache miss the stored code is tried next, and a fetch starts only if that is
            // empty; a posted fetch leaves the field unset for this call.
            String adsKitVersion2 = getLocalAdsKitVersionCode();
            if (!TextUtils.isEmpty(adsKitVersion2)) {
                adsKitVersionCode = adsKitVersion2;
                Logger2.i(TAG, "getAdsKitVersionCode from spCache, versionName is : %s", adsKitVersion2);
            } else if (!MonitorConfig.isEnabled()) {
                fetchAdsKitVersion();
            } else {
                MonitorConfig.post(PluginVersionRouter::fetchAdsKitVersion);
            }
        } catch (Exception e) {
            Logger2.e(TAG, "getAdsKitVersionCode failed,  e: " + e.getMessage());
        }
        return adsKitVersionCode;
    }

    /**
     * @return AdsKit 版本名
     */
    public static String getAdsKitVersionName() {
        if (!TextUtils.isEmpty(adsKitVersionName)) {
            return adsKitVersionName;
        }
        String adsKitVersion2 = getLocalAdsKitVersionName();
        if (!TextUtils.isEmpty(adsKitVersion2)) {
            adsKitVersionName = adsKitVersion2;
            Logger2.i(TAG, "getAdsKitVersionName from spCache, versionName is : %s", adsKitVersion2);
            // Unlike the code getter, a stored name still posts a fetch, so the provider value
            // replaces the stored one once that fetch completes.
            MonitorConfig.post(PluginVersionRouter::fetchAdsKitVersion);
        } else if (!MonitorConfig.isEnabled()) {
            // Without MonitorConfig the fetch runs on the calling thread, so this call waits for
            // the provider reply.
            fetchAdsKitVersion();
        } else {
            MonitorConfig.post(PluginVersionRouter::fetchAdsKitVersion);
        }
        return adsKitVersionName;
    }

    /**
     * @return mms版本号
     */
    public static String getMmsVersionCode() {
        try {
            if (!TextUtils.isEmpty(mmsVersionCode)) {
                return mmsVersionCode;
            }
            // Whatever comes back, even null or empty, is assigned, and an empty result is queried
            // again on the next call because the check above treats it as unset.
            String mmsVersion2 = PackageUtil.getVersionCode(HnAds.get().getContext(), AppPackages.HONOR_ID_PACKAGE);
            mmsVersionCode = mmsVersion2;
            Logger2.i(TAG, "MmsVersion versionCode is : %s", mmsVersion2);
        } catch (Exception e) {
            Logger2.e(TAG, "getMmsVersionCode failed,  e: " + e.getMessage());
        }
        return mmsVersionCode;
    }

    /**
     * @return mms版本名
     */
    public static String getMmsVersionName() {
        try {
            if (!TextUtils.isEmpty(mmsVersionName)) {
                return mmsVersionName;
            }
            String mmsVersion2 = PackageUtil.getVersionName(HnAds.get().getContext(), AppPackages.HONOR_ID_PACKAGE);
            mmsVersionName = mmsVersion2;
            Logger2.i(TAG, "MmsVersion versionName is : %s", mmsVersion2);
        } catch (Exception e) {
            Logger2.e(TAG, "getMmsVersionName failed,  e: " + e.getMessage());
        }
        return mmsVersionName;
    }

    @Nullable
    public static String getLocalAdsKitVersionName() {
        String str = null;
        try {
            // Null is returned both when the key is absent and when the read throws.
            str = PluginNotifyListener.getInstance()
                    .getString(ADS_KIT_VERSION_KEY, (String) null);
        } catch (Exception e) {
            Logger2.e(TAG, "queryLocalAdsKitVer failed,  e: " + e.getMessage());
        }
        return str;
    }

    @Nullable
    public static String getLocalAdsKitVersionCode() {
        String str = null;
        try {
            str = PluginNotifyListener.getInstance()
                    .getString(ADS_KIT_VERSION_CODE_KEY, (String) null);
        } catch (Exception e) {
            Logger2.e(TAG, "queryLocalAdsKitVer failed,  e: " + e.getMessage());
        }
        return str;
    }

    /**
     * 通过路由 Provider 查询 AdsKit 版本并缓存到本地
     */
    public static void fetchAdsKitVersion() {
        try {
            // Queries by the MMS_ADS_PACKAGE name; a null Bundle leaves the caches and storage
            // untouched.
            Bundle bundle = queryPluginVersion(HnAds.get().getContext(), AppPackages.MMS_ADS_PACKAGE);
            if (bundle == null) {
                Logger2.e(TAG, "request failed");
                return;
            }
            String str = bundle.getString(VERSION_NAME_KEY);
            // The code is read untyped and turned into text with String.valueOf, so an Integer
            // 1200 or a Long 1200 both become "1200".
            Object obj = bundle.get(VERSION_CODE_KEY);
            String valueOf = obj == null ? null : String.valueOf(obj);
            SharedPreferences.Editor editor = PluginNotifyListener.getInstance().edit();
            // Only non-empty values replace the memory cache and are queued for storage, so an
            // empty name keeps any earlier value.
            if (!TextUtils.isEmpty(str)) {
                adsKitVersionName = str;
                // With a null editor the values still update memory but are not stored.
                if (editor != null) {
                    editor.putString(ADS_KIT_VERSION_KEY, str);
                }
            }
            if (!TextUtils.isEmpty(valueOf)) {
                adsKitVersionCode = valueOf;
                if (editor != null) {
                    editor.putString(ADS_KIT_VERSION_CODE_KEY, valueOf);
                }
            }
            if (editor != null) {
                // apply updates the preferences at once but schedules the disk write
                // asynchronously and reports no failure.
                editor.apply();
            }
            // Logs the field, which still holds any earlier name if the Bundle had none.
            Logger2.i(TAG, "AdsKit versionName is : %s", adsKitVersionName);
        } catch (Exception e) {
            Logger2.e(TAG, "getAdsKitVersionName failed,  e: " + e.getMessage());
        }
    }
}
