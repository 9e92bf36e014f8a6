/*
 * Resolves the SDK's function configuration for an app code and country, choosing between a copy
 * cached in shared preferences, a fresh copy from the support server and a JSON file bundled in
 * the assets. getConfig first reads the preference copy through getFuncConfigFromSp, which keeps
 * it in a static field. It calls the server only when that copy is missing, belongs to another
 * country or app code, or is flagged for refresh, and stores any server result through
 * ConfigSPUtils.updateConfig. If the server yields nothing and no cached copy exists, the asset
 * file is parsed and stored instead. getKnowledgeServerUrl follows the same preference-then-asset
 * order for a per-country URL, and isUpdateConfig repeats the country part of getConfig's cache
 * test.
 */
package com.hihonor.android.support.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.hihonor.android.support.bean.FunctionConfig;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.net.self.SupportServerApiService;
import com.hihonor.android.support.utils.common.StringUtils;
import com.hihonor.android.support.utils.sp.ConfigSPUtils;
import com.hihonor.framework.common.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class FunctionConfigUtils {
    private static final String TAG = "FunctionConfigUtils";

    private static final String CONFIG_FILE_NAME = "support/support_sdk_config.json";

    private static final String KNOWLEDGE_SERVER_BASE_URL = "support/knowledge_server_base_url.json";

    private static final int DEFAULT_CONFIG_VERSION = 0;

    /**
     * Process-wide copy of the preference config. It is assigned only while null, and this class
     * never clears it, so the first successful read is reused by every later call.
     */
    private static FunctionConfig sFuncConfigFromSp;

    /***
     * config cache rules.
     * 1、 countryCodeIsNull || ( countryCodeEquals && !shouldUpdateConfig)
     * use cache(sp config);
     * 2、 update sp config because countryCode is null or shouldUpdateConfig or load config fail;
     * @param context
     * @param appCode
     * @param appSecret
     * @param countryCode
     * @return
     */
    public static FunctionConfig getConfig(Context context, String appCode, String appSecret, String countryCode) {
        FunctionConfig spConfig = getFuncConfigFromSp(context, appCode);
        // Keeps the cached copy when the country is empty, or when it matches and ConfigSPUtils
        // reports no refresh due; the app code must also be empty or match. Example: countryCode
        // "CN", cached country "CN", no refresh due and the same appCode returns spConfig at once,
        // while cached country "DE" falls through to the server path.
        if (spConfig != null && ((StringUtils.isEmpty(countryCode))
            || (countryCode.equals(spConfig.getCountryCode()) && !ConfigSPUtils.shouldUpdateConfig(context, appCode)))
            && (StringUtils.isEmpty(appCode) || appCode.equals(spConfig.getAppCode()))) {
            Log.i(TAG, "use sp config because: countryCode is empty" + StringUtils.isEmpty(countryCode)
                + "; or don't need to update");
            return spConfig;
        }

        FunctionConfig functionConfig = null;
        // All three of appCode, appSecret and countryCode must be non-empty for a request.
        // Otherwise functionConfig stays null and control drops to the asset or stale-cache
        // branches below.
        if (!StringUtils.isEmpty(appCode) && !StringUtils.isEmpty(appSecret) && !StringUtils.isEmpty(countryCode)) {
            Log.i(TAG, "request cloud config " + appCode + "version : " + DEFAULT_CONFIG_VERSION + " country : "
                + countryCode);
            // The request always asks for version DEFAULT_CONFIG_VERSION, which is 0.
            functionConfig = loadConfigFromServer(appCode, appSecret, DEFAULT_CONFIG_VERSION, countryCode);
        }
        if (functionConfig != null) {
            Log.i(TAG, "request cloud config success. update sp with cloud config");
            // Passes the previous cached copy and the flag true, and returns whatever object
            // updateConfig hands back rather than the raw server result.
            return ConfigSPUtils.updateConfig(context, appCode, functionConfig, spConfig, true);
        } else if (spConfig == null) {
            // Falls back to the asset file only when there is no cached copy. loadAssetConfig
            // returns null on a read error, and that null is both stored and returned.
            functionConfig = loadAssetConfig(context);
            Log.d(TAG, "request cloud config fail. update sp with asset config, and return asset config.");
            ConfigSPUtils.updateConfig(context, appCode, functionConfig, null, false);
            return functionConfig;
        } else {
            // The server gave nothing but a cached copy exists, so the cached copy is returned
            // even if it was judged out of date.
            return spConfig;
        }
    }

    /**
     * Lazily fills sFuncConfigFromSp from preferences using the appCode of the first call.
     */
    private static FunctionConfig getFuncConfigFromSp(Context context, String appCode) {
        if (null == sFuncConfigFromSp) {
            sFuncConfigFromSp = ConfigSPUtils.getSPConfig(context, appCode);
        }
        return sFuncConfigFromSp;
    }

    /**
     * get knowledge server url, from sp first, else from the asset file
     *
     * @param context context
     * @param appCode appCode
     * @param country country
     * @return knowledge server url, or null if none found
     */
    public static String getKnowledgeServerUrl(Context context, String appCode, String country) {
        // A URL already stored for this app and country skips the asset read entirely.
        String url = ConfigSPUtils.getKnowledgeServerUrl(context, appCode, country);
        if (url != null) {
            return url;
        }
        Map resultMap = null;
        AssetManager assetManager = context.getAssets();
        try (InputStream inputStream = assetManager.open(KNOWLEDGE_SERVER_BASE_URL)){
            Gson gson = new Gson();
            JsonReader jsonReader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
            // Gson parses into a raw Map, so nested JSON objects and arrays arrive as maps and
            // lists that are cast below.
            resultMap = gson.fromJson(jsonReader, Map.class);
        } catch (IOException e) {
            Log.e(TAG, "read knowledge urls from asset file error. Error message:" + e.getMessage());
        }
        // Expects a "countryGroups" list whose entries hold a "countries" list and an "address".
        // The first group listing the country wins. If no group lists it, url is still null from
        // the preference lookup, and null is stored and returned.
        if (resultMap != null && !resultMap.isEmpty()) {
            List<Map> urlGroups = (List<Map>) resultMap.get("countryGroups");
            for (Map urlGroup : urlGroups) {
                if (((List<String>) urlGroup.get("countries")).contains(country)) {
                    url = (String) urlGroup.get("address");
                    break;
                }
            }
            ConfigSPUtils.setKnowledgeServerUrl(context, appCode, country, url);
            return url;
        }
        return null;
    }


    /**
     * Probes for an asset by opening it; an IOException is logged and treated as absent.
     */
    private static boolean isFileExists(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        try {
            InputStream inputStream = assetManager.open(fileName);
            return inputStream != null;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e(TAG, "assets\u76ee\u5f55\u4e0b\u4e0d\u5305\u542b" + fileName + "---" + e.getMessage());
            return false;
        }
    }

    /**
     * shouldUpdateConfig:
     * 1、localConfigIsNull
     * 2、 countryCodeIsNull || !countryCodeEquals || shouldUpdateConfig
     * need to update config
     * @param context context
     * @param appCode appCode
     * @param countryCode countryCode
     * @return boolean
     */
    public static boolean isUpdateConfig(Context context, String appCode, String countryCode) {
        // Returns true exactly when getConfig's country test would reject the cached copy. Unlike
        // getConfig, it does not compare app codes.
        FunctionConfig spConfig = getFuncConfigFromSp(context, appCode);
        // shouldUpdateConfig
        if (spConfig != null && ((StringUtils.isEmpty(countryCode))
            || (countryCode.equals(spConfig.getCountryCode()) && !ConfigSPUtils.shouldUpdateConfig(context, appCode)))) {
            Log.i(TAG, "no need update config\uff0c no loading");
            return false;
        }
        return true;
    }

    /**
     * Reads CoreManager.configFileName when it is set and openable in the assets, else the default
     * CONFIG_FILE_NAME path.
     */
    private static FunctionConfig loadAssetConfig(Context context) {
        FunctionConfig functionConfig = null;
        AssetManager assetManager = context.getAssets();
        String fileName;
        if (CoreManager.configFileName != null && isFileExists(context, CoreManager.configFileName)) {
            fileName = CoreManager.configFileName;
            Log.i(TAG, "open config_File_name: " + CoreManager.configFileName);
        } else {
            Log.i(TAG, "open config_File_name: " + CONFIG_FILE_NAME);
            fileName = CONFIG_FILE_NAME;
        }
        try (InputStream inputStream = assetManager.open(fileName)){
            Gson gson = new Gson();
            JsonReader jsonReader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
            functionConfig = gson.fromJson(jsonReader, FunctionConfig.class);
        } catch (IOException e) {
            Logger.e(TAG, "open function config file error : " + e.getMessage());
            return null;
        }

        // A parsed asset config without a version gets 0, so getVersion is never null on this
        // path.
        if (functionConfig != null && functionConfig.getVersion() == null) {
            functionConfig.setVersion(0);
        }
        return functionConfig;
    }

    /**
     * Makes a blocking Retrofit call on the caller's thread. It returns null when no server URL is
     * configured, when the call throws, or when the body or its mapped data is null. The header
     * value has the same "timestamp=...;sign=..." form that SignUtils.authHeader builds.
     */
    private static FunctionConfig loadConfigFromServer(String appCode, String appSecret, int i, String countryCode) {
        FunctionConfig config = null;
        if (CoreManager.supportServerUrl != null) {
            // A single timestamp feeds both the signature and the header, so the server can
            // recompute the same signature.
            String ts = String.valueOf(System.currentTimeMillis());
            String sign = SignUtils.configSign(appCode, appSecret, ts);
            SupportServerApiService.ISupportServerApiService service = SupportServerApiService.getApiService(CoreManager.supportServerUrl);
            Call<BaseResp<Map>> baseResultCall = service.config("timestamp=" + ts + ";sign=" + sign, appCode, i, countryCode);

            Response<BaseResp<Map>> response = null;
            BaseResp<Map> functionConfigResp = null;
            try {
                response = baseResultCall.execute();
                functionConfigResp = response.body();
            } catch (Exception e) {
                Log.e(TAG, "load config from server error." + e.getMessage());
            }

            if (functionConfigResp != null) {
                Map data = functionConfigResp.getData();
                // The app code is stamped on the result because getConfig later matches cached
                // copies against it.
                config = BeanUtils.respMapToFunctionConfig(data);
                if (config != null) {
                    config.setAppCode(appCode);
                }
            }
        }
        return config;
    }

}
