/*
 * Fetches service base URLs from the GRS service for one country and app and merges them into an
 * existing GrsConfig. getConfig wraps fetchConfig in an RxJava Single, so the blocking lookup runs
 * only on subscription and on whatever thread the subscriber uses. fetchConfig makes one
 * synchronous GRS lookup and, when the result is null or empty, forces cache expiry and retries
 * once with a fresh client. It then passes the map to applyUrls, which overlays the non-empty
 * values onto the previous address stored for the domain. When a supported-country list also comes
 * back, it replaces the stored one; otherwise the old list is kept.
 */
package com.hihonor.magichome.grs.processor;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.grs.bean.AppName;
import com.hihonor.magichome.grs.bean.VersionType;
import com.hihonor.magichome.grs.utils.GrsConfigUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.Arrays;
import java.util.Map;

/**
 * 通过GRS接口获取远端域名列表
 */
public class RemoteSourceProcessor {

    private static final String TAG = "RemoteSourceProcessor";

    /*
     * 将Map<String,String>格式的url地址转为GrsConfig.Address格式
     */
    public final GrsConfig.Address applyUrls(Map<String, String> map, GrsConfig.Address oldAddress) {
        // Starting from the old address's builder keeps every field the map lacks or leaves empty.
        // For example, a map holding only "haUrl" changes haUrl and leaves every other URL as
        // before. With a null oldAddress, missing keys stay at the builder's defaults.
        GrsConfig.Address.Builder builder;
        if (oldAddress != null) {
            builder = oldAddress.toBuilder();
        } else {
            builder = GrsConfig.Address.newBuilder();
        }
        // Each key is set only when its value is non-null and non-empty, so a blank GRS value
        // never erases a stored URL. Keys are matched exactly as written here and must equal the
        // GRS response keys character for character.
        String data = map.get("devCloudBaseurl");
        if (!TextUtils.isEmpty(data)) {
            builder.setDevCloudBaseurl(data);
        }
        data = map.get("sceneCloudBaserl");
        if (!TextUtils.isEmpty(data)) {
            builder.setSceneCloudBaserl(data);
        }
        data = map.get("discoverCloudBaseUrl");
        if (!TextUtils.isEmpty(data)) {
            builder.setDiscoverCloudBaseUrl(data);
        }
        data = map.get("discoverMallBaseUrl");
        if (!TextUtils.isEmpty(data)) {
            builder.setDiscoverMallBaseUrl(data);
        }
        data = map.get("pluginMarketBaseUrl");
        if (!TextUtils.isEmpty(data)) {
            builder.setPluginMarketBaseUrl(data);
        }
        data = map.get("myMallBaseUrl");
        if (!TextUtils.isEmpty(data)) {
            builder.setMyMallBaseUrl(data);
        }
        data = map.get("feedBackBaseUrl");
        if (!TextUtils.isEmpty(data)) {
            builder.setFeedBackBaseUrl(data);
        }
        data = map.get("mallPicBaseUrl");
        if (!TextUtils.isEmpty(data)) {
            builder.setMallPicBaseUrl(data);
        }
        data = map.get("mallPicSearchBaseUrl");
        if (!TextUtils.isEmpty(data)) {
            builder.setMallPicSearchBaseUrl(data);
        }
        data = map.get("haUrl");
        if (!TextUtils.isEmpty(data)) {
            builder.setHaUrl(data);
        }
        data = map.get("miniSiteBaseUrl");
        if (!TextUtils.isEmpty(data)) {
            builder.setMiniSiteBaseUrl(data);
        }
        data = map.get("contentBaseUrl");
        if (!TextUtils.isEmpty(data)) {
            builder.setContentBaseUrl(data);
        }
        data = map.get("contentBaseUrlDevPlat");
        if (!TextUtils.isEmpty(data)) {
            builder.setContentBaseUrlDevPlat(data);
        }
        data = map.get("newPrivacyUrl");
        if (!TextUtils.isEmpty(data)) {
            builder.setNewPrivacyUrl(data);
        }
        data = map.get("devicePrivacyUrl");
        if (!TextUtils.isEmpty(data)) {
            builder.setDevicePrivacyUrl(data);
        }
        data = map.get("devLinkUrl");
        if (!TextUtils.isEmpty(data)) {
            builder.setDevLinkUrl(data);
        }

        data = map.get("amsUrl");
        if (!TextUtils.isEmpty(data)) {
            builder.setAmsUrl(data);
        }

        data = map.get("mqttUrl");
        if (!TextUtils.isEmpty(data)) {
            builder.setMqttUrl(data);
        }

        data = map.get("pluginLibsBaseUrl");
        if (!TextUtils.isEmpty(data)) {
            builder.setPluginLibsBaseUrl(data);
        }

        data = map.get("shortBaseUrl");
        if (!TextUtils.isEmpty(data)) {
            builder.setShortBaseUrl(data);
        }

        data = map.get("faqBaseUrl");
        if (!TextUtils.isEmpty(data)) {
            builder.setFaqBaseUrl(data);
        }
        data = map.get("npsBaseUrl");
        if (!TextUtils.isEmpty(data)) {
            builder.setNpsBaseUrl(data);
        }

        data = map.get("intelligentBaseUrl");
        if (!TextUtils.isEmpty(data)) {
            builder.setIntelligentBaseUrl(data);
        }
        data = map.get("intelligentBaseSocket");
        if (!TextUtils.isEmpty(data)) {
            builder.setIntelligentBaseSocket(data);
        }

        data = map.get("coinBaseUrl");
        if (!TextUtils.isEmpty(data)) {
            builder.setCoinBaseUrl(data);
        }

        return builder.build();
    }

    /**
     * 请求Grs接口，拉取域名列表并转成GrsConfig
     *
     * @param country    拉取的国家码
     * @param appName    应用名，CN/OVERSEA
     * @param versionType 发布版本类型
     * @param oldConfig  前一次的grs数据，增量更新使用
     * @param domain     域名的标识
     * @return 获取到的grs数据，Single<GrsConfig>
     */
    public Single<GrsConfig> getConfig(String country, AppName appName, VersionType versionType, GrsConfig oldConfig,
                                       String domain) {
        // This log runs when getConfig is called, before any request is made, because the Single
        // body is deferred until subscription.
        LogUtil.logInfoFormatted(TAG, true, "getConfig: appName={} serviceName={} country={}",
                appName.value, GrsConfigUtil.getServiceName(appName, versionType), country);
        // Single.create runs this lambda once per subscription, so each subscribe sends new GRS
        // requests. Anything fetchConfig throws reaches the subscriber as an error instead of
        // escaping.
        return Single.create(emitter -> {
            fetchConfig(country, appName, versionType, oldConfig, domain, emitter);
        });
    }

    /**
     * Blocks the calling thread during each GRS lookup. oldConfig must be non-null once results
     * arrive, because its address map is read. On the normal path it ends in exactly one onSuccess
     * or one onError.
     */
    public final void fetchConfig(String country, AppName appName, VersionType versionType, GrsConfig oldConfig,
                                  String domain,
                                  SingleEmitter<? super GrsConfig> emitter) throws Throwable {
        Context context = GrsConfigManager.getInstance().getContext();
        GrsBaseInfo grsInfo = new GrsBaseInfo(context);
        // Country and app name on GrsBaseInfo decide which routing entries GRS returns for
        // serviceName.
        grsInfo.setSerCountry(country);
        grsInfo.setAppName(appName.value);

        String serviceName = GrsConfigUtil.getServiceName(appName, versionType);
        //第一次请求
        GrsClient grsClient = new GrsClient(context, grsInfo);
        // A null and an empty map are treated alike as a failed first attempt.
        Map<String, String> resultMap = grsClient.synGetGrsUrls(serviceName);
        //读取域名为空执行第2次请求
        if (resultMap == null || resultMap.isEmpty()) {
            //请求一次失败，清除缓存
            grsClient.forceExpire();
            //创建一个新的client
            grsClient = new GrsClient(context, grsInfo);
            //再请求一次
            resultMap = grsClient.synGetGrsUrls(serviceName);
        }
        //处理请求的结果
        LogUtil.logInfo(TAG, "serviceName" + serviceName + " getConfig: is null:" + (resultMap == null));
        // This condition is checked after the retry, so reaching the else branch means both
        // attempts came back null or empty.
        if (resultMap != null && !resultMap.isEmpty()) {
            // 将map格式的GRS结果转为GrsConfig格式
            GrsConfig.Address address = applyUrls(resultMap, oldConfig.getAddressesMap().get(domain));
            LogUtil.logInfoFormatted(TAG, true, "getConfig: end, map size={}",
                    String.valueOf(resultMap.size()));
            //将地址写入GrsConfig
            GrsConfig.Builder builder = oldConfig.toBuilder().putAddresses(domain, address);
            //获取支持的国家列表
            Map<String, String> countriesMap = grsClient.synGetGrsUrls("magichome.support.countries");
            // Stays null when the country lookup returns no map or lacks the key, and in that case
            // the stored support list is left unchanged.
            String overSeaCountries = null;
            if (countriesMap != null) {
                overSeaCountries = countriesMap.get("OVERSEA_SUPPORT_COUNTRIES");
            }
            LogUtil.logInfo(TAG, "remote countries :" + overSeaCountries);
            if (overSeaCountries != null) {
                // The split does not trim, and String.split drops trailing empty strings. For
                // example, "AE, SA," gives "AE" and " SA".
                String[] countries = overSeaCountries.split(",");
                // Clearing first makes the remote list replace the old one rather than append to
                // it.
                builder.clearSupportCountries();
                builder.addAllSupportCountries(Arrays.asList(countries));
            }
            emitter.onSuccess(builder.build());
        } else {
            LogUtil.logInfo(TAG, "map is null");
            // The error is reported through the emitter, so subscribers see an
            // IllegalArgumentException instead of a config.
            emitter.onError(new IllegalArgumentException("map is null"));
        }
    }
}
