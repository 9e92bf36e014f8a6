/*
 * Caches a per-app FunctionConfig and per-language knowledge-server URLs in SharedPreferences,
 * using one private file per appId named from the base name, an underscore and the appId. The
 * config is stored as Gson JSON. shouldUpdateConfig reads the last-update timestamp to limit
 * refreshes to one per hour. updateConfig writes that timestamp and decides whether a fetched
 * config replaces the cached one, and getSPConfig reads back whatever updateConfig last stored.
 */
package com.hihonor.android.support.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.hihonor.android.support.bean.FunctionConfig;
import com.hihonor.android.support.utils.common.StringUtils;

public class ConfigSPUtils {

    private static final String TAG = "ConfigSPUtils";

    private static final String CONFIG_SP_FILE_NAME = "support_sdk_config";

    private static final String CONFIG_SP_CONFIG_KEY = "config";

    private static final String EMPTY_JSON_CONFIG = "";

    /**
     * Holds the wall-clock millis of the last valid update; when absent it reads as 0, which
     * shouldUpdateConfig treats as never updated.
     */
    private static final String CONFIG_SP_CONFIG_UPDATE_TIME_KEY = "support_sdk_config_update_time";

    /**
     * Joined with CONFIG_SP_DIVIDER and a language to give one key per language, e.g. language
     * "en" gives "support_sdk_config_knowledge_server_url:en".
     */
    private static final String CONFIG_SP_CONFIG_KNOWLEDGE_SERVER_URL_PREFIX =
            "support_sdk_config_knowledge_server_url";

    private static final String CONFIG_SP_DIVIDER = ":";

    // interval 1 hour * 60 minutes * 60 seconds * 1000 milliseconds
    private static final long interval = 1 * 60 * 60 * 1000L;

    private static final long interval_test =  1000L / 1000;

    private static final Gson gson = new Gson();

    /**
     * 从sp中获取配置信息
     *
     * @param context context
     * @param appId appId
     * @return config
     */
    public static FunctionConfig getSPConfig(Context context, String appId) {
        Log.i(TAG, "get config from sp");
        SharedPreferences spConfig =
                context.getSharedPreferences(CONFIG_SP_FILE_NAME + "_" + appId, Context.MODE_PRIVATE);
        // The default comes back when no config was ever saved, and the check below turns that
        // into null, so callers must handle a missing cache.
        String config = spConfig.getString(CONFIG_SP_CONFIG_KEY, EMPTY_JSON_CONFIG);
        if (EMPTY_JSON_CONFIG.equals(config)) {
            Log.i(TAG, "Sp config is empty");
            return null;
        } else {
            return gson.fromJson(config, FunctionConfig.class);
        }
    }

    /**
     * 是否应该更新配置，更新机制为1小时更新一次
     *
     * @param context context
     * @param appId appId
     * @return boolean
     */
    public static boolean shouldUpdateConfig(Context context, String appId) {
        SharedPreferences spConfig =
                context.getSharedPreferences(CONFIG_SP_FILE_NAME + "_" + appId, Context.MODE_PRIVATE);
        long time = spConfig.getLong(CONFIG_SP_CONFIG_UPDATE_TIME_KEY, 0);
        long currentTime = System.currentTimeMillis();
        // True when no timestamp is stored or strictly more than 3,600,000 ms have passed: saved
        // at T, a check at T+3,600,000 returns false and one at T+3,600,001 returns true.
        return ((currentTime - time > interval) || time == 0);
    }

    /**
     * 更新配置，返回新配置或旧配置
     *
     * @param context context
     * @param appId appId
     * @param newConfig newConfig
     * @param oldConfig oldConfig
     * @param newConfigValid 为true时记录本次更新时间
     * @return 保存的配置
     */
    public static FunctionConfig updateConfig(Context context, String appId, FunctionConfig newConfig,
                                              FunctionConfig oldConfig, boolean newConfigValid) {
        // Without a new config, its version or a context there is nothing to store, so the cached
        // config is returned and no timestamp is written.
        if (newConfig == null || newConfig.getVersion() == null || context == null) {
            return oldConfig;
        }

        SharedPreferences spConfig =
                context.getSharedPreferences(CONFIG_SP_FILE_NAME + "_" + appId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spConfig.edit();
        // The timestamp is written before the comparison below, so a valid fetch restarts the
        // one-hour window even when the old config is kept.
        if (newConfigValid) {
            editor.putLong(CONFIG_SP_CONFIG_UPDATE_TIME_KEY, System.currentTimeMillis());
            editor.apply();
        }

        // 当 有旧配置，新配置无功能或版本不比旧版本新，且 countryCode、appCode、建议配置更新时间 均一致时，返回旧的版本
        if (oldConfig != null && (newConfig.getFunctions() == null || newConfig.getFunctions().isEmpty()
                || (oldConfig.getVersion() != null
                && newConfig.getVersion() <= oldConfig.getVersion()))
                && (StringUtils.isEmpty(newConfig.getCountryCode())
                || newConfig.getCountryCode().equals(oldConfig.getCountryCode()))
                && (StringUtils.isEmpty(newConfig.getAppCode())
                || newConfig.getAppCode().equals(oldConfig.getAppCode()))
                && (newConfig.getNewSuggestionConfigUpdateTime() == null
                || newConfig.getNewSuggestionConfigUpdateTime().equals(
                oldConfig.getNewSuggestionConfigUpdateTime()))) {
            // Reached only when every test passes. For example, old version 3 and new version 3
            // with functions, the same country and app codes and the same suggestion time return
            // the old config without rewriting it. A new version 4, or a different non-empty
            // country code, falls through and is saved instead.
            Log.i(TAG, "return and save oldConfig to sp");
            return oldConfig;
        }
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a following getSPConfig already sees the new JSON.
        editor.putString(CONFIG_SP_CONFIG_KEY, gson.toJson(newConfig));
        editor.apply();
        Log.i(TAG, "return and save newConfig to sp");
        return newConfig;
    }

    /**
     * 获取每个语种的知识库server地址
     *
     * @param context context
     * @param appId id
     * @param language language
     * @return 知识库url
     */
    public static String getKnowledgeServerUrl(Context context, String appId, String language) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(CONFIG_SP_FILE_NAME + "_" + appId, Context.MODE_PRIVATE);
        // Returns null when no URL was set for this appId and language.
        return sharedPreferences.getString(
                CONFIG_SP_CONFIG_KNOWLEDGE_SERVER_URL_PREFIX + CONFIG_SP_DIVIDER + language, null);
    }

    /**
     * 设置每个语种的知识库server地址
     *
     * @param context context
     * @param appId appId
     * @param language language
     * @param url url
     */
    public static void setKnowledgeServerUrl(Context context, String appId, String language,
                                             String url) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(CONFIG_SP_FILE_NAME + "_" + appId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Uses the same per-language key that getKnowledgeServerUrl reads; a null url removes the
        // entry, as Editor.putString does for null.
        editor.putString(
                CONFIG_SP_CONFIG_KNOWLEDGE_SERVER_URL_PREFIX + CONFIG_SP_DIVIDER + language, url);
        editor.apply();
    }

}
