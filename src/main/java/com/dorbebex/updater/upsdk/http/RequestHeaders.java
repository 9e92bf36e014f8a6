/*
 * Stamps an OkHttp request builder with identification headers about the OS, device, firmware, the
 * host app and fixed companion packages. addCommonHeaders uses short names plus this SDK's build
 * version; addDeviceHeaders sends a similar set under x- names, with the network type and a fixed
 * group id. Each value goes through string concatenation, so a null from a helper is sent as the
 * text null instead of failing.
 */
package com.dorbebex.updater.upsdk.http;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.dorbebex.updater.upsdk.BuildConfig;
import com.dorbebex.updater.upsdk.util.AppUtils2;
import com.dorbebex.updater.upsdk.util.DeviceUtils2;
import com.dorbebex.updater.upsdk.util.NetworkUtils2;
import com.dorbebex.updater.upsdk.util.SystemPropertiesUtils;
import com.dorbebex.updater.upsdk.util.UuidUtils;

import okhttp3.Request;

public class RequestHeaders {

  private static final String TAG = "ParamsUtils";

  /**
   * Used by AppMarketDetailRequest before posting. addHeader appends, so calling this twice on one
   * builder sends every header twice.
   */
  public static void addCommonHeaders(Context context, Request.Builder builder) {

    builder.addHeader("androidVersion", "" + DeviceUtils2.getOsRelease());
    builder.addHeader(
        "",
        "" + AppUtils2.getVersionCode(AppUtils2.getPackageInfo2(context, "com.hihonor.appmarket")));
    builder.addHeader("areaId", "" + DeviceUtils2.getIssueCountryCode3(context));
    builder.addHeader("model", "" + DeviceUtils2.getDeviceModel());
    builder.addHeader("modelReal", "" + SystemPropertiesUtils.getOemName());
    builder.addHeader("sysVersion", "" + DeviceUtils2.getRomVersion());
    builder.addHeader("magicSysVersion", "" + SystemPropertiesUtils.getDisplayId());
    builder.addHeader("sysVersionPhysical", "" + SystemPropertiesUtils.getPhysicalVersion());
    builder.addHeader(
        "thirdApkVer", "" + AppUtils2.getVersionCode(AppUtils2.getPackageInfo2(context, context.getPackageName())));
    // traceId gets a new random UUID on each call, so every request carries its own, unlike
    // x-uuid, which comes from getOrCreateUuid.
    builder.addHeader("traceId", "" + UuidUtils.generateRandomUuid());
    builder.addHeader("x-uuid", "" + UuidUtils.getOrCreateUuid(context));
    builder.addHeader("unionSdkVer", "" + BuildConfig.versionCode);
    builder.addHeader("unionSdkPkg", "com.dorbebex.updater.upsdk");
    builder.addHeader("thirdPkgName", "" + context.getPackageName());
  }

  /**
   * Sends the getOrCreateUuid value under x-udid, the same call addCommonHeaders sends as x-uuid,
   * and a new random UUID as x-trace-id.
   */
  public static void addDeviceHeaders(Context context, Request.Builder builder) {

    builder.addHeader("groupId", "" + "-1");
    builder.addHeader("x-udid", "" + UuidUtils.getOrCreateUuid(context));
    builder.addHeader("x-trace-id", "" + UuidUtils.generateRandomUuid());
    builder.addHeader("x-inner-name", "update-sdk");
    builder.addHeader("x-app-pkg", "" + context.getPackageName());
    // 获取SystemAppsUpdater的版本信息
    PackageInfo systemAppsUpdaterInfo = AppUtils2.getPackageInfo2(context, "com.hihonor.systemappsupdater");
    builder.addHeader("x-app-version", "" + AppUtils2.getVersionName(systemAppsUpdaterInfo));
    builder.addHeader("x-app-version-code", "" + AppUtils2.getVersionCode(systemAppsUpdaterInfo));
    builder.addHeader("x-android-version", "" + DeviceUtils2.getOsRelease());
    builder.addHeader("x-android-version-code", "" + DeviceUtils2.getSdkVersion());
    builder.addHeader("x-device-model", "" + DeviceUtils2.getDeviceModel());
    builder.addHeader("x-device-model-real", "" + SystemPropertiesUtils.getOemName());
    builder.addHeader("x-sys-version", "" + DeviceUtils2.getRomVersion());
    builder.addHeader("", "" + SystemPropertiesUtils.getDisplayId());
    builder.addHeader("x-sys-version-physical", "" + SystemPropertiesUtils.getPhysicalVersion());
    builder.addHeader("x-user-type", "" + SystemPropertiesUtils.getUserType());
    builder.addHeader("x-device-type", "" + SystemPropertiesUtils.getBuildCharacteristics());
    builder.addHeader("x-country", "" + DeviceUtils2.getCountryCode(context));
    builder.addHeader("x-country-num", "" + SystemPropertiesUtils.getOptBConfig());
    builder.addHeader("x-vendor", "" + DeviceUtils2.getVendor());
    // 获取网络类型
    builder.addHeader("x-network-type", "" + NetworkUtils2.getNetworkType(context));
  }
}
