/*
 * Fetches service base URLs from GrsClient for a given key and caches them as JSON in a secure
 * preference. fetchGrsUrls builds a GrsBaseInfo with a fixed app name and country CN, starts
 * ayncGetGrsUrls and returns at once, so the result arrives only through the callback. On success,
 * fifteen fixed keys are copied from the returned map into a JSONObject, skipping null or empty
 * values. The JSON text is then written under PREF_GRS_ROUTE_CONFIG. On failure only the error
 * code is passed to LogUtil.b.
 */
package com.hihonor.magichome.configManager;

import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.hihonor.framework.network.grs.IQueryUrlsCallBack;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GrsDataManager {
    public final static String TAG = "GrsDataManager";

    public static String getTag() {
        return TAG;
    }

    /**
     * get url from grs
     */
    public static void fetchGrsUrls(final String addrKey){
        // A fresh GrsBaseInfo and GrsClient are built from the application context on every call;
        // nothing is kept between calls.
        GrsBaseInfo info = new GrsBaseInfo(HonorApplication.getAppContext());
        info.setAppName("magichomeCN");
        info.setSerCountry("CN");
        GrsClient grsClient = new GrsClient(HonorApplication.getAppContext(), info);
        // addrKey is passed through unchanged. The callback reads the returned map only by fixed
        // key names, never by addrKey.
        grsClient.ayncGetGrsUrls(addrKey, new IQueryUrlsCallBack() {
            @Override
            public void onCallBackSuccess(Map<String, String> map) {
                // A null map writes nothing, so any value stored earlier stays in place.
                if (map == null) {
                    LogUtil.b(getTag(), "onCallBackSuccess: url is null");
                } else {
                    // Keys are copied with their exact spelling, including sceneCloudBaserl, and
                    // any other keys in the map are dropped. Example: {devCloudBaseurl=a, haUrl=,
                    // extra=b} gives {"devCloudBaseurl":"a"}, because the empty haUrl and the
                    // unlisted extra are skipped.
                    JSONObject urlJsonObject = new JSONObject();
                    try {
                        String devCloudBaseurl = map.get("devCloudBaseurl");
                        if (!StringUtil.isNullOrEmpty(devCloudBaseurl)) {
                            urlJsonObject.put("devCloudBaseurl", devCloudBaseurl);
                        }
                        String sceneCloudBaserl = map.get("sceneCloudBaserl");
                        if (!StringUtil.isNullOrEmpty(sceneCloudBaserl)) {
                            urlJsonObject.put("sceneCloudBaserl", sceneCloudBaserl);
                        }
                        String discoverCloudBaseUrl = map.get("discoverCloudBaseUrl");
                        if (!StringUtil.isNullOrEmpty(discoverCloudBaseUrl)) {
                            urlJsonObject.put("discoverCloudBaseUrl", discoverCloudBaseUrl);
                        }
                        String discoverMallBaseUrl = map.get("discoverMallBaseUrl");
                        if (!StringUtil.isNullOrEmpty(discoverMallBaseUrl)) {
                            urlJsonObject.put("discoverMallBaseUrl", discoverMallBaseUrl);
                        }
                        String pluginMarketBaseUrl = map.get("pluginMarketBaseUrl");
                        if (!StringUtil.isNullOrEmpty(pluginMarketBaseUrl)) {
                            urlJsonObject.put("pluginMarketBaseUrl", pluginMarketBaseUrl);
                        }
                        String myMallBaseUrl = map.get("myMallBaseUrl");
                        if (!StringUtil.isNullOrEmpty(myMallBaseUrl)) {
                            urlJsonObject.put("myMallBaseUrl", myMallBaseUrl);
                        }
                        String feedBackBaseUrl = map.get("feedBackBaseUrl");
                        if (!StringUtil.isNullOrEmpty(feedBackBaseUrl)) {
                            urlJsonObject.put("feedBackBaseUrl", feedBackBaseUrl);
                        }
                        String mallPicBaseUrl = map.get("mallPicBaseUrl");
                        if (!StringUtil.isNullOrEmpty(mallPicBaseUrl)) {
                            urlJsonObject.put("mallPicBaseUrl", mallPicBaseUrl);
                        }
                        String mallPicSearchBaseUrl = map.get("mallPicSearchBaseUrl");
                        if (!StringUtil.isNullOrEmpty(mallPicSearchBaseUrl)) {
                            urlJsonObject.put("mallPicSearchBaseUrl", mallPicSearchBaseUrl);
                        }
                        String haUrl = map.get("haUrl");
                        if (!StringUtil.isNullOrEmpty(haUrl)) {
                            urlJsonObject.put("haUrl", haUrl);
                        }
                        String miniSiteBaseUrl = map.get("miniSiteBaseUrl");
                        if (!StringUtil.isNullOrEmpty(miniSiteBaseUrl)) {
                            urlJsonObject.put("miniSiteBaseUrl", miniSiteBaseUrl);
                        }
                        String contentBaseUrl = map.get("contentBaseUrl");
                        if (!StringUtil.isNullOrEmpty(contentBaseUrl)) {
                            urlJsonObject.put("contentBaseUrl", contentBaseUrl);
                        }
                        String contentBaseUrlDevPlat = map.get("contentBaseUrlDevPlat");
                        if (!StringUtil.isNullOrEmpty(contentBaseUrlDevPlat)) {
                            urlJsonObject.put("contentBaseUrlDevPlat", contentBaseUrlDevPlat);
                        }
                        String newPrivacyUrl = map.get("newPrivacyUrl");
                        if (!StringUtil.isNullOrEmpty(newPrivacyUrl)) {
                            urlJsonObject.put("newPrivacyUrl", newPrivacyUrl);
                        }
                        String devicePrivacyUrl = map.get("devicePrivacyUrl");
                        if (!StringUtil.isNullOrEmpty(devicePrivacyUrl)) {
                            urlJsonObject.put("devicePrivacyUrl", devicePrivacyUrl);
                        }
                        // The write happens even when no key matched; in that case an empty
                        // JSONObject is serialised and stored.
                        PrefManager.setSecureStringPref(HonorApplication.getAppContext(), PrefType.PREF_GRS_ROUTE_CONFIG,
                                NBSJSONObjectInstrumentation.toString(urlJsonObject));
                        LogUtil.c(getTag(), "onCallBackSuccess: url");
                    } catch (JSONException e) {
                        LogUtil.c(getTag(), "onCallBackFail: url" + e.getMessage());
                    }
                }
            }

            @Override
            public void onCallBackFail(int errorCode) {
                // A failure writes nothing, and the caller is not told, since fetchGrsUrls has
                // already returned and accepts no callback of its own.
                LogUtil.b(getTag(), "onCallBackFail: " + errorCode);
            }
        });
    }
}
