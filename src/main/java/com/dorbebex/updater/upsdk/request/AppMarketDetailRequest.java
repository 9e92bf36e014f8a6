/*
 * Asks an app-market detail service about one installed package and turns the JSON reply into an
 * AppInfoData. queryAppDetail builds a JSON body from the package's version code and APK hash plus
 * device and firmware data. It posts the body with the shared OkHttpClient to the host from
 * GrsHostResolver, with the common headers, and passes a non-empty reply to parseAppInfo. Parsing
 * maps the data object to a single AppInfo2, then lets packageStrategy override the forced flag
 * and decide, through isInTargetRange, whether the new version code is copied. Failures are logged
 * and never thrown; transport failures and empty replies return code -1.
 */
package com.dorbebex.updater.upsdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.dorbebex.updater.upsdk.http.HttpLogPrinter;
import com.dorbebex.updater.upsdk.http.OkHttpClientHolder;
import com.dorbebex.updater.upsdk.http.RequestHeaders;
import com.dorbebex.updater.upsdk.model.AppInfo2;
import com.dorbebex.updater.upsdk.model.AppInfoData;
import com.dorbebex.updater.upsdk.model.AppPatchInfo;
import com.dorbebex.updater.upsdk.util.AppUtils2;
import com.dorbebex.updater.upsdk.util.DeviceUtils2;
import com.dorbebex.updater.upsdk.util.JsonKit;
import com.dorbebex.updater.upsdk.util.LocaleUtil;
import com.dorbebex.updater.upsdk.util.LogUtil2;
import com.dorbebex.updater.upsdk.util.SystemPropertiesUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/** 应用市场详情请求 用于向应用市场发送应用信息查询请求 */
public class AppMarketDetailRequest {

  private static final String TAG = "AppMarketDetailRequest";

  /**
   * 检查当前版本是否在指定范围内 用于检查应用是否满足特定版本范围的更新条件
   *
   * @param packageStategyObj 包策略对象
   * @param currVersionCode 当前版本代码
   * @return 是否在范围内
   */
  private static boolean isInTargetRange(JSONObject packageStategyObj, long currVersionCode) {
    // 获取目标版本信息数组，如果为null或空，则表示对所有版本都有效
    var tagetVerInfoArr = JsonKit.getJsonArray(packageStategyObj, "targetVersionInfos");
    // A missing or empty targetVersionInfos array puts no limit on versions, so the answer is
    // true.
    if (tagetVerInfoArr == null || tagetVerInfoArr.length() == 0) {
      return true;
    }

    // 遍历所有版本范围，检查当前版本是否在任一范围内
    for (int idx = 0; idx < tagetVerInfoArr.length(); idx++) {
      JSONObject tagetInfoObj = null;
      try {
        // An element that is not a JSON object is logged and skipped instead of failing the whole
        // check.
        tagetInfoObj = tagetVerInfoArr.getJSONObject(idx);
      } catch (Throwable e) {
        LogUtil2.logWarn(TAG, "checkIsInRange, parse Info error " + e);
        continue;
      }
      if (tagetInfoObj != null) {
        long startVersion = JsonKit.getJsonLong(tagetInfoObj, "start", -1);
        long endVersion = JsonKit.getJsonLong(tagetInfoObj, "end", -1);
        // A range missing start or end (read as -1), or with a negative bound, is ignored; if all
        // ranges are ignored the result is false.
        if (startVersion < 0 || endVersion < 0) {
          continue;
        }

        // 如果当前版本在该范围内，则返回true
        if (currVersionCode >= startVersion && currVersionCode <= endVersion) {
          return true;
        }
      }
    }

    return false;
  }

  /** 构建请求参数 将应用信息构建为JSON格式的请求参数 */
  private static String buildRequestParams(Context context, String pkgName) {
    var jsonObj = new JSONObject();
    // All puts share one try, so a failure stops at that field and the partly filled object is
    // still serialized and sent.
    try {
      // 获取包信息
      final var pkgInfo = AppUtils2.getPackageInfo2(context, pkgName);
      // 解析版本代码
      final long verCode = AppUtils2.parseLongSafe(AppUtils2.getVersionCode(pkgInfo));

      // 基础应用信息
      jsonObj.put("packageName", pkgName);
      // The same parsed code is sent again as terminalInfo.thirdApkVer.
      jsonObj.put("oldVercode", verCode);
      // 增加identifier
      jsonObj.put("oldIdentifier", AppUtils2.getApkSha256(context, pkgName));

      // 构建terminal信息对象
      final var terminalObj = new JSONObject();
      // 设备相关信息
      terminalObj.put(
          "",
          AppUtils2.parseLongSafe(
              AppUtils2.getVersionCode(AppUtils2.getPackageInfo2(context, "com.hihonor.appmarket"))));
      // Version name of the fixed market package, read by a second lookup of the same package.
      terminalObj.put("apkVerName", AppUtils2.getVersionName(AppUtils2.getPackageInfo2(context, "com.hihonor.appmarket")));

      terminalObj.put("country", DeviceUtils2.getIssueCountryCode3(context));
      terminalObj.put("htype", DeviceUtils2.getDeviceModel());

      terminalObj.put("language", LocaleUtil.getAppLanguage());
      terminalObj.put("languageTag", DeviceUtils2.getLanguageTag());

      terminalObj.put("magicVersion", DeviceUtils2.getRomVersion());
      terminalObj.put("magicSysVersion", SystemPropertiesUtils.getDisplayId());
      terminalObj.put("sysVersionPhysical", SystemPropertiesUtils.getPhysicalVersion());

      terminalObj.put("", DeviceUtils2.getOsRelease());
      terminalObj.put("pName", "com.hihonor.appmarket");
      // 第三方应用信息
      terminalObj.put("thirdApkVer", verCode);
      terminalObj.put("thirdApkVerName", AppUtils2.getVersionName(AppUtils2.getPackageInfo2(context, pkgName)));
      terminalObj.put("thirdPkgName", pkgName);

      // Wall-clock milliseconds at the moment the body is built.
      terminalObj.put("timestamp", System.currentTimeMillis());
      terminalObj.put("userType", SystemPropertiesUtils.getUserType());

      terminalObj.put("telecomOper", SystemPropertiesUtils.getVendor());
      terminalObj.put("deliveryCountry", SystemPropertiesUtils.getCountryCode());
      terminalObj.put("androidApiVersion", DeviceUtils2.getSdkVersion());
      terminalObj.put("requestSource", 9);
      jsonObj.put("terminalInfo", terminalObj);
    } catch (Throwable e) {
      LogUtil2.logWarn(TAG, "create params error");
    }
    return jsonObj.toString();
  }

  /** 解析应用信息响应 将响应数据解析为AppInfoData对象 */
  private static AppInfoData parseAppInfo(Context context, String json) {
    final AppInfoData appInfoData = new AppInfoData();
    // The result exists before parsing, so even unparseable JSON returns an AppInfoData, only
    // without a code and message.
    try {
      // 解析JSON响应数据
      final var jsonResult = new JSONObject(json);
      appInfoData.setCode(JsonKit.getJsonString(jsonResult, "errorCode"));
      appInfoData.setMessage(JsonKit.getJsonString(jsonResult, "errorMessage"));

      final List<AppInfo2> appInfoList = new ArrayList<>();
      // The list is attached before the data check, so a reply without data still yields an empty,
      // non-null list.
      appInfoData.setData(appInfoList);

      // 获取应用信息对象
      final var jsonData = JsonKit.getJsonObject(jsonResult, "data");
      if (jsonData == null) {
        LogUtil2.logWarn(TAG, "data is null");
        return appInfoData;
      }

      // 创建并填充应用信息对象
      final var appInfo = new AppInfo2();
      // A reply produces at most one AppInfo2.
      appInfoList.add(appInfo);

      // 基础应用信息
      appInfo.setAppName(JsonKit.getJsonString(jsonData, "appName"));
      appInfo.setPkgName(JsonKit.getJsonString(jsonData, "packageName"));
      appInfo.setVersionName(JsonKit.getJsonString(jsonData, ""));
      appInfo.setIconAddr(JsonKit.getJsonString(jsonData, "iconUrl"));
      appInfo.setDesc(JsonKit.getJsonString(jsonData, ""));
      appInfo.setApkSize(JsonKit.getJsonLongOrZero(jsonData, "fileSize"));

      // 渠道信息
      appInfo.setPkgChannel(JsonKit.getJsonString(jsonData, "pkgChannel"));
      appInfo.setSubChannel(JsonKit.getJsonString(jsonData, "subChannel"));

      appInfo.setWarnForIcon(false);

      // 默认显示在应用市场
      appInfo.setInAppMarket(true);

      // 处理增量更新信息
      final var diffApkObj = JsonKit.getJsonObject(jsonData, "diffApk");
      // A diffApk object switches the download type to 1 and records the patch's own fileSize,
      // separate from the full apkSize.
      if (diffApkObj != null) {
        final var patchInfo = new AppPatchInfo();
        appInfo.setPatchInfo(patchInfo);
        appInfo.setDownloadType(1);
        patchInfo.setPatchSize(JsonKit.getJsonLongOrZero(diffApkObj, "fileSize"));
      }

      // 处理强制更新配置
      final String forcedStr = JsonKit.getJsonString(jsonData, "forced");
      LogUtil2.logInfo(TAG, "forcedStr=" + forcedStr);
      boolean isForced = "".equalsIgnoreCase(forcedStr);
      // Stays true when packageStrategy is absent, so the new version code is then always copied.
      boolean isNeedReplace = true;
      long verCode = 0L;

      // 处理包策略信息
      final var packageStategyObj = JsonKit.getJsonObject(jsonData, "packageStrategy");
      if (packageStategyObj != null) {
        // 处理强制更新标识
        if (packageStategyObj.has("forceUpdate")) {
          // When present, forceUpdate overrides the forced field: 0 sets forced and any other
          // value clears it.
          int forceUpdateFlag = JsonKit.getJsonInt(packageStategyObj, "forceUpdate", 1);
          LogUtil2.logInfo(TAG, "force flag=" + forceUpdateFlag);
          if (forceUpdateFlag == 0) {
            isForced = true;
          } else {
            isForced = false;
          }
        }

        // 获取当前版本代码并检查是否在目标范围内
        verCode = AppUtils2.parseLongSafe(AppUtils2.getVersionCode(AppUtils2.getPackageInfo2(context, context.getPackageName())));
        if (!isInTargetRange(packageStategyObj, verCode)) {
          isNeedReplace = false;
        }
      } else {
        LogUtil2.logInfo(TAG, "package strategy is null");
      }

      // 设置强制更新标志
      appInfo.setForced(isForced ? "" : "");

      // 如果满足版本范围要求，设置新版本代码
      if (isNeedReplace) {
        appInfo.setVersionCode(JsonKit.getJsonString(jsonData, ""));
      } else {
        // Out of range: the version code stays unset while the rest of the app info is still
        // returned.
        LogUtil2.logInfo(TAG, "current version not in range, " + verCode);
      }
    } catch (Throwable e) {
      // 捕获并记录解析错误
      LogUtil2.logError(TAG, "parse App Info error " + e);
    }
    // A thrown exception ends parsing early; fields already set stay in the returned object.
    return appInfoData;
  }

  /** 查询应用详情 向应用市场发送HTTP请求查询指定应用的信息 */
  public static AppInfoData queryAppDetail(Context context, String pkgName) {
    LogUtil2.logInfo(TAG, "request app info " + pkgName);
    try {
      // buildRequestParams swallows its own errors, so an incomplete body is still posted.
      var jsonObj = buildRequestParams(context, pkgName);
      HttpLogPrinter.print("requestBody:" + jsonObj);
      MediaType contentType = MediaType.parse("application/json");
      var client = OkHttpClientHolder.getClient();
      final var body = RequestBody.create(jsonObj, contentType);
      // 构建请求
      var builder =
          new Request.Builder()
              .url(GrsHostResolver.resolveHost(context) + "/distapi/updatersdkapi/v1/detail/base/query")
              .post(body);
      // 增加header信息
      RequestHeaders.addCommonHeaders(context, builder);
      // 发送请求并获取响应
      var response = client.newCall(builder.build()).execute();
      // The status is only logged; any reply with a non-empty body is parsed, whatever its code.
      LogUtil2.logInfo(TAG, "code=" + response.code());
      var responseBody = response.body();
      if (responseBody == null) {
        LogUtil2.logInfo(TAG, "response body is null");
      } else {
        // 解析响应数据并返回结果
        final var json = responseBody.string();
        HttpLogPrinter.print("responseBody:" + json);
        // An empty body falls through to the -1 "response data is null" result below.
        if (!TextUtils.isEmpty(json)) {
          return parseAppInfo(context, json);
        }
      }
    } catch (Throwable e) {
      // 捕获并记录请求执行错误
      LogUtil2.logError(TAG, "execute error " + e);
      // Errors from building, sending or reading, such as a timeout of the shared client, become
      // code -1 with the exception text as the message.
      final var appInfoData = new AppInfoData();
      appInfoData.setCode(String.valueOf(-1));
      appInfoData.setMessage(e.toString());
      return appInfoData;
    }
    LogUtil2.logInfo(TAG, "response data is null");
    final var appInfoData = new AppInfoData();
    appInfoData.setCode(String.valueOf(-1));
    appInfoData.setMessage("response data is null");
    return appInfoData;
  }
}
