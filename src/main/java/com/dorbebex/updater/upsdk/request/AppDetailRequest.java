/*
 * Fetches update details for one installed package from the updater service and turns the reply
 * into an AppInfoData. requestAppInfo drives the flow: buildRequestParams gathers device and
 * package facts into a JSON body, the body is posted synchronously through the shared OkHttp
 * client with device headers added, and parseResponse maps each entry of the reply's data array
 * onto AppInfo2 and AppPatchInfo objects. While parsing, each entry goes to
 * AppInfoUtils.updateAppInfoDownloadType2, which chooses between a patch and a full download.
 * Failures do not throw out of requestAppInfo; they come back as an AppInfoData with code "-1".
 */
package com.dorbebex.updater.upsdk.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.dorbebex.updater.upsdk.model.AppInfo2;
import com.dorbebex.updater.upsdk.model.AppInfoData;
import com.dorbebex.updater.upsdk.model.AppPatchInfo;
import com.dorbebex.updater.upsdk.http.HttpLogPrinter;
import com.dorbebex.updater.upsdk.http.OkHttpClientHolder;
import com.dorbebex.updater.upsdk.http.RequestHeaders;
import com.dorbebex.updater.upsdk.util.AppInfoUtils;
import com.dorbebex.updater.upsdk.util.AppUtils2;
import com.dorbebex.updater.upsdk.util.DeviceUtils2;
import com.dorbebex.updater.upsdk.util.JsonKit;
import com.dorbebex.updater.upsdk.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取应用信息
 */
public class AppDetailRequest {
    private static final String TAG = "UpdaterAppDetailRequest";

    /**
     * paramList always holds exactly one item, for the given package. When that package is not
     * installed, getVersionCode yields null, and org.json's put with a null value removes the key,
     * so the item then carries only packageName. A null country drops the country key the same
     * way. hasAppMarket is sent as false in every case.
     */
    private static String buildRequestParams(Context context, String packageName) {
        String country = DeviceUtils2.getCountryCode(context);
        long currentTime = System.currentTimeMillis();
        String language = DeviceUtils2.getLanguageTag();
        String model = DeviceUtils2.getDeviceModel();
        PackageInfo packageInfo = AppUtils2.getPackageInfo2(context, packageName);
        String versionCode = AppUtils2.getVersionCode(packageInfo);
        String sysVersion = DeviceUtils2.getRomVersion();
        String vendorCountry = DeviceUtils2.getVendor();
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("country", country);
            requestBody.put("current", currentTime);
            requestBody.put("hasAppMarket", false);
            requestBody.put("language", language);
            requestBody.put("model", model);
            JSONArray jsonArray = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("packageName", packageName);
            item.put("versionCode", versionCode);
            jsonArray.put(item);
            requestBody.put("paramList", jsonArray);
            requestBody.put("sysVersion", sysVersion);
            requestBody.put("vendor", vendorCountry);
        } catch (Throwable e) {
            // The error is only logged; the object built up to this point is still serialized and
            // returned.
            LogUtil2.logWarn(TAG, "create params error");
        }
        return requestBody.toString();
    }

    /**
     * Reads code and message as strings. When data is missing or empty, setData is not called, so
     * the data list stays whatever AppInfoData starts with.
     */
    private static AppInfoData parseResponse(Context context, String responseBody) {
        AppInfoData infoData = new AppInfoData();
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            String code = JsonKit.getJsonString(jsonObject, "code");
            infoData.setCode(code);
            String message = JsonKit.getJsonString(jsonObject, "message");
            infoData.setMessage(message);
            JSONArray jsonArray = JsonKit.getJsonArray(jsonObject, "data");
            if (null == jsonArray || jsonArray.length() <= 0) {
                return infoData;
            }
            List<AppInfo2> dataList = new ArrayList<>();
            infoData.setData(dataList);
            for (int index = 0; index < jsonArray.length(); index++) {
                AppInfo2 appInfo = new AppInfo2();
                // Each AppInfo2 is added to the list before its fields are filled. If parsing
                // throws part-way, the list keeps the finished entries plus the partly filled one,
                // and the catch below still returns it.
                dataList.add(appInfo);
                JSONObject appInfoJson = jsonArray.getJSONObject(index);
                appInfo.setAppName(JsonKit.getJsonString(appInfoJson, "appName"));
                appInfo.setPkgName(JsonKit.getJsonString(appInfoJson, "pkgName"));
                appInfo.setVersionCode(JsonKit.getJsonString(appInfoJson, "versionCode"));
                appInfo.setVersionName(JsonKit.getJsonString(appInfoJson, "versionName"));
                appInfo.setApkSize(JsonKit.getJsonLongOrZero(appInfoJson, "apkSize"));
                appInfo.setApkName(JsonKit.getJsonString(appInfoJson, "apkName"));
                appInfo.setIconName(JsonKit.getJsonString(appInfoJson, "iconName"));
                appInfo.setIconAddr(JsonKit.getJsonString(appInfoJson, "iconAddr"));
                appInfo.setApkAddr(JsonKit.getJsonString(appInfoJson, "apkAddr"));
                appInfo.setForced(JsonKit.getJsonString(appInfoJson, "forced"));
                // The entry's signature key is stored as extraInfo.
                appInfo.setExtraInfo(JsonKit.getJsonString(appInfoJson, "signature"));
                appInfo.setNeedUpdate(JsonKit.getJsonString(appInfoJson, "needUpdate"));
                appInfo.setDesc(JsonKit.getJsonString(appInfoJson, "desc"));
                appInfo.setUpdateTime(JsonKit.getJsonLongOrZero(appInfoJson, "updateTime"));
                appInfo.setWarnForIcon(JsonKit.getJsonBoolean(appInfoJson, "warnForIcon"));
                appInfo.setInAppMarket(JsonKit.getJsonBoolean(appInfoJson, "inAppMarket"));
                // Inside patchInfo, the signature, sourceSignature and targetSignature keys go to
                // patchHash, patchExtra and patchFlag. AppInfoUtils compares patchExtra with the
                // installed package's hash.
                JSONObject patchJSONObj = JsonKit.getJsonObject(appInfoJson, "patchInfo");
                if(patchJSONObj != null) {
                    AppPatchInfo patchInfo = new AppPatchInfo();
                    appInfo.setPatchInfo(patchInfo);
                    patchInfo.setPatchPath(JsonKit.getJsonString(patchJSONObj, "patchPath"));
                    patchInfo.setPatchSize(JsonKit.getJsonLongOrZero(patchJSONObj, "patchSize"));
                    patchInfo.setPatchHash(JsonKit.getJsonString(patchJSONObj, "signature"));
                    patchInfo.setSourceVersionCode(JsonKit.getJsonString(patchJSONObj, "sourceVersionCode"));
                    patchInfo.setTargetVersionCode(JsonKit.getJsonString(patchJSONObj, "targetVersionCode"));
                    patchInfo.setPatchExtra(JsonKit.getJsonString(patchJSONObj, "sourceSignature"));
                    patchInfo.setPatchFlag(JsonKit.getJsonString(patchJSONObj, "targetSignature"));
                }
                // This must run after pkgName, apkSize and patchInfo are set, because the download
                // type is derived from them. An entry without patchInfo gets type 0, a full
                // download.
                AppInfoUtils.updateAppInfoDownloadType2(context, appInfo);
                appInfo.setAppType(JsonKit.getJsonString(appInfoJson, "appType"));
            }
        } catch (Throwable e) {
            LogUtil2.logError(TAG, "parse App Info error " + e);
        }
        return infoData;

    }

    /**
     * Blocking: call.execute() does network I/O on the calling thread, so this must not run on the
     * Android main thread. The result is the parsed reply, or code "-1" with the exception text if
     * anything throws, or code "-1" with "response data is null" when the body is null or empty.
     */
    public static AppInfoData requestAppInfo(Context context, String packageName) {
        LogUtil2.logInfo(TAG, "request app info " + packageName);
        try {
            String requestBodyStr = buildRequestParams(context, packageName);
            HttpLogPrinter.print("requestBodyStr:" + requestBodyStr);
            MediaType mediaType = MediaType.parse("application/json");
            OkHttpClient okHttpClient = OkHttpClientHolder.getClient();
            RequestBody body = RequestBody.create(requestBodyStr, mediaType);
            String url = GrsHostResolver.getHost(context) + "/appresource/v1/sdk/updater/appdetaillist";
            Request.Builder request = new Request.Builder().url(url).post(body);
            RequestHeaders.addDeviceHeaders(context, request);
            Call call = okHttpClient.newCall(request.build());
            Response response = call.execute();
            // The HTTP status is only logged. Any non-empty body is passed to parseResponse,
            // whatever the status.
            LogUtil2.logInfo(TAG, "code=" + response.code());
            ResponseBody responseBody = response.body();
            if (null != responseBody) {
                // string() reads the whole body and closes it, so the body can be read once only.
                String body1 = responseBody.string();
                HttpLogPrinter.print("responseBody:" + body1);
                if (!TextUtils.isEmpty(body1)) {
                    return parseResponse(context, body1);
                }
            } else {
                LogUtil2.logInfo(TAG, "response body is null");
            }
        } catch (Throwable e) {
            LogUtil2.logError(TAG, "execute error " + e);
            AppInfoData infoData = new AppInfoData();
            infoData.setCode(String.valueOf(-1));
            infoData.setMessage(e.toString());
            return infoData;
        }
        // Reached when the body is null or an empty string.
        LogUtil2.logInfo(TAG, "response data is null");
        AppInfoData infoData = new AppInfoData();
        infoData.setCode(String.valueOf(-1));
        infoData.setMessage("response data is null");
        return infoData;
    }
}
