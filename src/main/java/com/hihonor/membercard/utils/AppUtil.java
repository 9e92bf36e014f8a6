/*
 * Collects app, device and environment facts for the member SDK. It builds URL queries and the map
 * of common request parameters, and looks up versions of the host app and of a separate service
 * app. It also keeps a persisted random device id and checks installed packages, the network,
 * location, and whether the member SDK can be opened through the service app. Host-app version
 * data is cached in static fields by loadAppInfo. Service-app data is read again on every getter
 * call. buildCommonParams gathers language, versions, device serial, user id and the tdid, and
 * includes the serial and user id both as SHA-256 hashes and as plain values.
 */
package com.hihonor.membercard.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.internal.CacheSingle;
import com.hihonor.membercard.internal.McStore;
import com.hihonor.membercard.location.util.PermissionUtil;
import com.hihonor.secure.android.common.encrypt.hash.SHA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class AppUtil {
    private static final String TAG = "AppUtil";
    public static List<String> trustedDomains = new ArrayList<>(Arrays.asList("hihonor.com"));

    /**
     * Filled by loadAppInfo; a non-null versionName marks the cache as loaded.
     */
    public static int versionCode;
    public static String versionName;
    /**
     * Overwritten by loadPhoneServiceInfo on every call, and reset to 0 and an empty name when the
     * service app is missing.
     */
    public static int phoneServiceVersionCode;
    public static String phoneServiceVersionName;
    public static Locale defaultLocale;

    static {
        // Captured once at class load, so a later change of the system locale is not reflected
        // here.
        defaultLocale = Locale.getDefault();
    }

    /**
     * appendParamsToUrl
     *
     * @param url url 待拼接的链接，格式如：https://www.facebook.com，或者type=XXX&id=XXX这种
     * @param params params
     * @return 拼装链接参数
     */
    public static String appendParamsToUrl(String url, Map<String, String> params) {
        // A null URL gives an empty string; with no params the trimmed URL is returned with
        // nothing added.
        if (url == null) {
            return "";
        }
        if (params == null || params.isEmpty()) {
            return url.trim();
        }
        StringBuffer urlBuf = new StringBuffer("");
        for (String key : params.keySet()) {
            // contains is a plain substring test; a present key has its value rewritten in place
            // by replaceAll, where the key acts as a regex and the value as a replacement string,
            // while new keys are collected as key=value& pairs.
            if (url.contains(key)) {
                // replace all特殊字符怪异处理
                url = url.replaceAll("(" + key + "=[^&]*)", key + "=" + params.get(key));
            } else {
                urlBuf.append(key).append("=").append(params.get(key)).append("&");
            }
        }

        // Drops the trailing '&' left by the last appended pair.
        if (urlBuf.length() > 0) {
            urlBuf.deleteCharAt(urlBuf.length() - 1);
        }
        url = url.trim();
        int len = url.length();
        int pos = url.indexOf("?");

        // Joining rule: "a.com/p?" plus "x=1" gives "a.com/p?x=1", "a.com/p?y=2" gives
        // "a.com/p?y=2&x=1", and "a.com/p" gives "a.com/p?x=1"; the pairs follow the HashMap key
        // order, which is not fixed.
        if (!TextUtils.isEmpty(urlBuf.toString())) {
            if (pos > -1) {
                // Decrementing len turns it into the last index, so this asks whether '?' is the
                // final character.
                if (--len == pos) {
                    url = url + urlBuf.toString();
                } else {
                    url += "&" + urlBuf.toString();
                }
            } else {
                url += "?" + urlBuf.toString();
            }
        }

        return url;
    }

    /**
     * 确认是否有能打开某个URL的APP（依赖系统的匹配）
     *
     * @param context Context
     * @param url 如：tel:
     * @return true-有能打开的APP
     */
    public static boolean canResolveUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(url));
            PackageManager packageManager = context.getPackageManager();
            // MATCH_DEFAULT_ONLY limits the results to activities that accept CATEGORY_DEFAULT,
            // the ones that an implicit startActivity could reach.
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return !resolveInfoList.isEmpty();
        } catch (Exception e) {
            McLogUtils.logDetail(e);
            return false;
        }
    }
    /**
     * 获取公共参数 默认用于是站点
     *
     * @return 公共参数 默认用于是站点
     */
    public static Map<String, String> getCommonParams() {
        return AppUtil.buildCommonParams(false);
    }

    /**
     * 基本公共参数 用于是站点加上灰度头
     *
     * @param isCanary isCanary 是否是灰度
     * @return 基本公共参数 用于是站点
     */
    public static Map<String, String> buildCommonParams(boolean isCanary) {
        Map<String, String> map = new HashMap<>();
        // Every lookup sits in one try, so if any of them throws, the map is returned with only
        // the entries put before it.
        try {
            map.put("lang", LanguageUtils.getSystemLanguage());
            map.put("country", LanguageUtils.getSystemCountry());
            map.put("appVersionCode", String.valueOf(getAppVersionCode(McSingle.getApplication())));
            map.put("appVersionName", getAppVersionName(McSingle.getApplication()));
            map.put("AppId", ToolsUtil.getAppPackageName(McSingle.getApplication()));
            map.put("Brand", "HONOR");
            map.put("MemberSdkVersion", McSingle.getInstance().getVersion());

            final String token = CacheSingle.getCache().getUserId();

            // The serial and the user id are each sent twice, hashed with SHA-256 under one key
            // and as plain text under another.
            map.put("HonorSN", SHA.sha256Encrypt(ToolsUtil.getDeviceSerial()));
            map.put("HonorSNVisual", ToolsUtil.getDeviceSerial());
            map.put("HonorModel", ToolsUtil.getDeviceModel());
            map.put("HonorUserID", SHA.sha256Encrypt(token));
            map.put("HonorUid", token);
            map.put("HonorTdid", getOrCreateTdid());
            map.put("gradeVersion", "V2");

            // The canary header is added only on request; getCommonParams always passes false.
            if (isCanary) {
                map.put("x-honor-canary", "gray");
            }

        } catch (Exception exception) {
            McLogUtils.logDetail(exception);
        }
        return map;
    }

    /**
     * 获取服务应用版本号
     *
     * @param context context
     * @return 服务应用版本号
     */
    public static int getPhoneServiceVersionCode(Context context) {
        // No caching here: each call asks the package manager again, so an install or update of
        // the service app is seen at once.
        loadPhoneServiceInfo(context);
        return phoneServiceVersionCode;
    }

    /**
     * 获取服务应用版本名字
     *
     * @param context context
     * @return 服务应用版本名字
     */
    public static String getPhoneServiceVersionName(Context context) {
        loadPhoneServiceInfo(context);
        return phoneServiceVersionName;
    }

    /**
     * 获取/生成 TDID uuid
     *
     * @return TDID uuid
     */
    public static String getOrCreateTdid() {
        // A missing or empty stored id is replaced by a prefixed random UUID, which is stored so
        // that later calls return the same value.
        String deviceId = McStore.getRecommendUuid("recommend_randomUUID_forYou", "");
        if (TextUtils.isEmpty(deviceId)) {
            try {
                UUID uuid = UUID.randomUUID();
                deviceId = String.format("myhonor%s", uuid.toString());
            } catch (Exception exception) {
                McLogUtils.logDetail(exception);
            }
            McStore.putRecommendUuid("recommend_randomUUID_forYou", deviceId);
        }
        return deviceId;
    }

    /**
     * getAppVersionName
     *
     * @param context context
     * @return 版本名字
     */
    public static String getAppVersionName(Context context) {
        // Shares the loadAppInfo cache with getAppVersionCode, so after the first successful call
        // the package manager is not queried again.
        loadAppInfo(context);
        return versionName;
    }

    /**
     * getAppVersionCode
     *
     * @param context context
     * @return 版本CODE
     */
    public static int getAppVersionCode(Context context) {
        loadAppInfo(context);
        return versionCode;
    }

    /**
     * isLocationAvailable
     *
     * @return 是否地图服务可用
     */
    public static boolean isLocationAvailable() {
        // Requires an enabled provider and granted location permissions, both checked against the
        // application context.
        return isLocationEnabled(McSingle.getApplication())
                && PermissionUtil.hasPermissions(
                        McSingle.getApplication(),
                        PermissionUtil.locationPermissions);
    }

    /**
     * 判断设备是否安装指定连接应用
     *
     * @param context focus context
     * @param packageName 应用包名
     * @return 是否安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        if (context == null || TextUtils.isEmpty(packageName)) {
            return installed;
        }

        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // Any exception, including NameNotFoundException for a missing package, leaves
            // installed false.
            installed = (info != null);
        } catch (Exception ignored) {
            // ignore exception
        }
        return installed;
    }

    /**
     * 判断是否有网络
     *
     * @param context context
     * @return boolean 是否有网络
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean status = NetworkUtils.isNetworkConnected(context);
        McLogUtils.logDetail("network status:" + status);
        return status;
    }

    /**
     * 是否可以打开Sdk
     *
     * @param context 上下文
     * @return boolean 是否可以打开Sdk
     */
    public static boolean canOpenMemberSdk(final Context context) {
        if (context == null) {
            return false;
        }
        final String sdk_minversion = "110000257";
        // Each flag builds on the one before with &&, so later checks are skipped once one fails:
        // the caller must not be the service app, the service app must be installed, its version
        // code must exceed the fixed minimum, and an app must resolve the openMemberSdk deep link.
        final boolean bNotMyhonorApp =
                !TextUtils.equals(context.getPackageName(), "com.hihonor.phoneservice");
        final boolean bInstallMyhonor = bNotMyhonorApp && isPackageInstalled(context, "com.hihonor.phoneservice");
        final boolean bSuitVersion = bInstallMyhonor
                && getPhoneServiceVersionCode(context) > Integer.parseInt(sdk_minversion);
        final boolean bScheme = bSuitVersion
                && canResolveUrl(context, "honorphoneservice://dispatchapp/openMemberSdk");
        McLogUtils.logValue(String.format("isNotMyHonor:%s, isInstallMyHonor:%s, isSuitVersion:%s, isScheme:%s",
                bNotMyhonorApp, bInstallMyhonor, bSuitVersion, bScheme));
        // bNotMyhonorApp is already part of bInstallMyhonor, so these three flags decide the full
        // result.
        return bInstallMyhonor && bSuitVersion && bScheme;
    }

    /**
     * 判断是否已开启定位
     *
     * @param context context
     * @return boolean 是否已开启定位
     */
    public static boolean isLocationEnabled(Context context) {
        // Location counts as on when either the GPS or the network provider is enabled; a missing
        // LocationManager gives false.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isLocationEnabled = false;
        if (locationManager != null) {
            boolean isGpsOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetWorkGpsOpen = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            isLocationEnabled = isGpsOpen || isNetWorkGpsOpen;
        }
        return isLocationEnabled;
    }

    public static void loadPhoneServiceInfo(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo("com.hihonor.phoneservice", 0);
            phoneServiceVersionCode = info.versionCode;
            phoneServiceVersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException noNameFoundException) {
            // 未安装该应用，赋默认值
            phoneServiceVersionCode = 0;
            phoneServiceVersionName = "";
        }
    }

    public static void loadAppInfo(Context context) {
        // Any non-null versionName ends the lookup, including the empty value set on failure, so a
        // failed lookup is not retried.
        if (versionName != null) {
            return;
        }
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException notNameFoundException) {
            versionName = "";
            versionCode = 0;
            McLogUtils.logDetail("Failed to obtain app version info");
        }
    }

}
