/*
 * Resolves a service URL through the GRS SDK for a service name and key. getUrl picks an app name,
 * requestUrl builds a GrsBaseInfo from the device and app version, and getUrlWithInfo checks the
 * thread and arguments. It then passes a whitespace-stripped copy to fetchUrl, which initialises
 * the SDK and makes a blocking lookup. requestUrl and getUrlWithInfo throw if called on the main
 * looper's thread, so callers must run them on a worker thread.
 */
package com.hihonor.honorid.lite.grs;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsApi;
import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.hihonor.honorid.lite.utils.LiteUtil;
import com.hihonor.honorid.lite.utils.log.Logger2;

public class GrsUrlProviderImpl implements GrsUrlProvider {

    /**
     * 得到无空格的BaseInfo对象
     *
     * @param info 传入的对象
     * @return BaseInfo
     */
    public static GrsBaseInfo copyBaseInfo(GrsBaseInfo info) {
        // Only the seven fields set below are carried over from info, each with its whitespace
        // removed; a null info throws NullPointerException on the first getter.
        GrsBaseInfo baseInfo = new GrsBaseInfo();
        baseInfo.setAndroidVersion(stripWhitespace(info.getAndroidVersion()));
        baseInfo.setAppName(stripWhitespace(info.getAppName()));
        baseInfo.setDeviceModel(stripWhitespace(info.getDeviceModel()));
        baseInfo.setRomVersion(stripWhitespace(info.getRomVersion()));
        baseInfo.setSerCountry(stripWhitespace(info.getSerCountry()));
        baseInfo.setUid(stripWhitespace(info.getUid()));
        baseInfo.setVersionName(stripWhitespace(info.getVersionName()));
        return baseInfo;
    }

    /**
     * 去除字段中空格
     *
     * @param parameter 传入的字段
     * @return 去除空格后的字段
     */
    public static String stripWhitespace(String parameter) {
        // A null input becomes the empty string rather than staying null, so the copied fields are
        // never null.
        String resultStr = "";
        if (parameter != null) {
            // The pattern \s matches every whitespace character, including tabs and newlines, so "
            // 12 A\t" becomes "12A".
            resultStr = parameter.replaceAll("\\s", "");
        }
        return resultStr;
    }

    /**
     * 同步获取GRS URL
     *
     * @param context  上下文
     * @param baseInfo 基本信息对象
     * @param service  微服务的名称
     * @param key      服务地址的key
     * @return URL or null
     */
    public static String fetchUrl(Context context, GrsBaseInfo baseInfo,
                                  String service, String key) {
        Logger2.info("HonorGRSApiImpl", "service = " + service +
                " key = " + key, true);
        String resultUrl;
        // The SDK is initialised with the same info on every call, before a new client is built
        // for the lookup.
        GrsApi.grsSdkInit(context, baseInfo);
        GrsClient grsClient = new GrsClient(context, baseInfo);
        // The lookup is synchronous, which is why both public entry points refuse to run on the UI
        // thread.
        resultUrl = grsClient.synGetGrsUrl(service, key);
        Logger2.info("HonorGRSApiImpl", "resultUrl = " + resultUrl, false);
        return resultUrl;
    }

    /**
     * The only difference between the two branches is the app name placed in the base info; the
     * country code, service and key pass through unchanged.
     */
    @Override
    public String getUrl(Context mContext, String countryCode, String service, String key) {
        // 按条件选择测试或正式的APPID
        if (LiteUtil.isAllowedAppType()) {
            return requestUrl(mContext, "idHonorTest", countryCode, service, key);
        }
        return requestUrl(mContext, "idHonor", countryCode, service, key);
    }

    /**
     * 同步获取GRS URL
     *
     * @param context  上下文
     * @param baseInfo 基本信息对象
     * @param service  微服务的名称
     * @param key      服务地址的key
     * @return URL or null
     */
    public String getUrlWithInfo(Context context, GrsBaseInfo baseInfo, String service,
                                 String key) {
        // Comparing loopers detects the main thread; a worker thread with no looper gets null,
        // which never equals the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        }

        if (null == baseInfo || null == service || null == key) {
            throw new IllegalArgumentException("params, service, key must not be null");
        }

        // The default is written into the caller's own baseInfo object, not only into the copy, so
        // the caller sees the changed app name afterwards.
        if (TextUtils.isEmpty(baseInfo.getAppName())) {
            baseInfo.setAppName("idHonor");
        }

        // The stripped copy goes to the SDK, so whitespace in fields such as the device model
        // never reaches the request.
        return fetchUrl(context, copyBaseInfo(baseInfo), service, key);
    }

    /**
     * 根据入参与APPID组装BaseInfo获取请求地址
     *
     * @param context     上下文
     * @param appName     获取的APPID
     * @param countryCode 获取的国家码
     * @param service     GRS服务器地址分组名称
     * @param key         key
     * @return url
     */
    public String requestUrl(Context context, String appName, String countryCode,
                             String service, String key) {
        // The appName passed from getUrl is never empty, so the default app name in getUrlWithInfo
        // never takes effect on this path.
        Logger2.debug("HonorGRSApiImpl", "appName = " + appName +
                " countryCode = " + countryCode, true);
        // The thread and null checks run here, before the base info is built, and run again in
        // getUrlWithInfo.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        }

        if (null == service || null == key) {
            throw new IllegalArgumentException("service, key must not be null");
        }

        GrsBaseInfo baseInfo = new GrsBaseInfo(context);
        baseInfo.setAndroidVersion(Build.VERSION.RELEASE);
        baseInfo.setDeviceModel(Build.MODEL);
        baseInfo.setAppName(appName);
        baseInfo.setSerCountry(countryCode);
        baseInfo.setVersionName(LiteUtil.getVersionName(context));
        return getUrlWithInfo(context, baseInfo, service, key);
    }
}
