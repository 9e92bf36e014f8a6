/*
 * Wraps two Retrofit service interfaces and turns plain arguments into request forms: query maps
 * for the discover service and JSON bodies for the dev service. Callers reach one shared instance
 * through getInstance; the nested creator class holds that instance. Methods that reject their
 * input return null instead of a stream, so callers must null-check before subscribing.
 */
package com.hihonor.magichome.data;

import com.hihonor.magichome.api.DevCloudService;
import com.hihonor.magichome.api.DiscoverCloudService;
import com.hihonor.magichome.api.bean.ProductEncyclopediaBean;
import com.hihonor.magichome.api.bean.SingleConfigureBean;
import com.hihonor.magichome.network.RetrofitServiceManager;
import com.hihonor.magichome.pref.PrefListInfo;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DevRepository {
    private static final String TAG = "DevRepository";

    public final DiscoverCloudService discoverCloudService;

    public final DevCloudService devCloudService;

    public DevRepository() {
        // Both services are resolved once here and reused for every request this instance makes.
        discoverCloudService = RetrofitServiceManager.getInstance().getService(DiscoverCloudService.class);
        devCloudService = RetrofitServiceManager.getInstance().getService(DevCloudService.class);
    }

    public static DevRepository getInstance() {
        // Delegates to the holder class, so the repository is built only when getInstance is first
        // called.
        return DevRepositoryCreator.getInstance();
    }

    /**
     * Sends the config code together with the app's current version code and a fixed appType of
     * "1". The version string is read from the application context, so that context must already
     * be available.
     */
    public Flowable<ResponseEntity<SingleConfigureBean>> querySingleConfigure(String configCode) {
        HashMap<String, String> configCodeMap = new HashMap<>();
        configCodeMap.put("configCode", configCode);
        configCodeMap.put("currentVersionCode", ApkUtil.getVersionCodeString(HonorApplicationUtil.getContext()));
        configCodeMap.put("appType", "1");
        return discoverCloudService.queryConfigByCode(configCodeMap);
    }

    public final RequestBody createJsonBody(String jsonString) {
        // Wraps a JSON string as an OkHttp body with media type application/json;charset=UTF-8;
        // both dev-service calls below send their bodies through it.
        return RequestBody.Companion.create(jsonString, MediaType.parse("application/json;charset=UTF-8"));
    }

    public Flowable<ResponseEntity<ProductEncyclopediaBean>> queryProductEncyclopedia(String prodId) {
        HashMap<String, String> productEncyclopediaMap = new HashMap<>();
        productEncyclopediaMap.put("productId", prodId);
        return discoverCloudService.queryProductEncyclopedia(productEncyclopediaMap);
    }

    public Flowable<ResponseEntity<PrefListInfo>> querySetting(String settingName) {
        // A null key returns null rather than a Flowable, and no request is sent.
        if (settingName == null) {
            LogUtil.logInfo(TAG, "null setting key");
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("settingKey", settingName);

        // For the key "theme" the body becomes {"settingKey":"theme"}.
        JSONObject jsonObject = new JSONObject(map);
        // Only a masked form of the key reaches the log.
        LogUtil.logInfo(TAG, "querySetting send request for key:" + SecurityUtil.maskLeadingSixtyPercent(settingName));
        return devCloudService.queryUserSetting(createJsonBody(jsonObject.toString()));
    }

    public Single<ResponseEntity> reportSettings(Map<String, Integer> settingInfo) {
        // A null or empty map returns null and sends nothing.
        if (settingInfo == null || settingInfo.size() == 0) {
            LogUtil.logDebug(TAG, "null setting info");
            return null;
        }
        // The map is nested under "settings"; for example {"mode":1} is sent as
        // {"settings":{"mode":1}}.
        JSONObject settingsJson = new JSONObject(settingInfo);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("settings", settingsJson);
        } catch (JSONException e) {
            LogUtil.logDebug(TAG, "failed to create json object");
            return null;
        }
        LogUtil.logDebug(TAG, jsonObject.toString());
        LogUtil.logInfo(TAG, "reportSetting send request");
        return devCloudService.reportUserSetting(createJsonBody(jsonObject.toString()));
    }

    public static class DevRepositoryCreator {
        /**
         * Holder idiom: the JVM initializes this field once, thread-safely, when
         * DevRepositoryCreator is first used.
         */
        public static final DevRepository instance = new DevRepository();

        public static DevRepository getInstance() {
            return instance;
        }
    }
}
