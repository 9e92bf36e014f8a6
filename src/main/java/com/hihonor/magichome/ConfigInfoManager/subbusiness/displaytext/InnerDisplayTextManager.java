/*
 * Loads a product's display texts for a language as a flat string map from a memory and local-file
 * cache, and answers either one text by key or the whole map converted into a caller's class. Both
 * entry points follow the same path: read the device language, fetch the map through fetchTexts,
 * and on a null map retry once with the default language. Every outcome ends in onSuccess, with
 * null meaning no value, and the result code from the fetch that produced the answer is passed
 * through unchanged. One shared instance is reached through getInstance.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.displaytext;

import android.text.TextUtils;

import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.AbsConfigFileManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigCacheParam;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigInfoCallback;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigParamExt;
import com.hihonor.magichome.devicemanager.viewmodels.InternationalUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.lang.reflect.Type;
import java.util.Map;

public class InnerDisplayTextManager extends AbsConfigFileManager implements IDisplayTextApi {
    private static final String CACHE_CONFIG = "displayText";
    /**
     * The category name is also the first path segment, so every cached text file sits under the
     * displayText folder.
     */
    private static final String CACHE_CONFIG_PATH = CACHE_CONFIG + "/{prdId}/{language}/display_text.json";

    public static final class SingleTonHolder {
        public static final InnerDisplayTextManager instance = new InnerDisplayTextManager();

        public static InnerDisplayTextManager getInstance() {
            return instance;
        }
    }

    public static InnerDisplayTextManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    /**
     * Asset lookup is off, so texts come only from memory or local files; 1209600000 ms is 14 days
     * (14 × 86400000) before an entry expires.
     */
    public InnerDisplayTextManager() {
        super(new ConfigCacheParam.Builder()
                .setCategory(CACHE_CONFIG)
                .setMemoryEnabled(true)
                .setLocalEnabled(true)
                .setAssetEnabled(false)
                .setExpireTime(1209600000L)
                .build());
    }

    /**
     * A null part becomes empty, so prdId "P1" with language "en" gives "P1-en", and a null
     * language gives "P1-".
     */
    public static String cacheKey(String prdId, String language) {
        return "{prdId}-{language}"
                .replace("{prdId}", prdId == null ? "" : prdId)
                .replace("{language}", language == null ? "" : language);
    }

    /**
     * For prdId "P1" and language "en" this gives "displayText/P1/en/display_text.json".
     */
    public static String displayTextPath(String prdId, String language) {
        return CACHE_CONFIG_PATH
                .replace("{prdId}", prdId == null ? "" : prdId)
                .replace("{language}", language == null ? "" : language);
    }

    public static String assetPath(String prdId, String language) {
        return "{prdId}/{language}/display_text.json"
                .replace("{prdId}", prdId == null ? "" : prdId)
                .replace("{language}", language == null ? "" : language);
    }

    @Override // com.hihonor.magichome.ConfigInfoManager.subbusiness.base.AbsConfigFileManager
    public Object parseContent(String configKey, String jsonContent) {
        Type type = new GsonUtil.MyTypeToken<Map<String, String>>() {
        }.getType();
        return GsonUtil.fromJsonType(jsonContent, type);
    }

    @Override // com.hihonor.magichome.ConfigInfoManager.subbusiness.displaytext.IDisplayTextApi
    public void getDisplayText(String prdId, String propertyKey, ConfigInfoCallback<String> callback) {
        LogUtil.logInfoFormatted(this.logTag, true, "getInternationalValue, prdId is {}, propertyId is {}", prdId, propertyKey);
        String currentLanguage = InternationalUtil.getLanguageForDevPlat(HonorApplicationUtil.getContext());
        fetchTexts(prdId, currentLanguage, (result, map) -> {
            onCurrentTextLoaded(propertyKey, callback, currentLanguage, prdId, result, map);
        });
    }

    /**
     * The product and language are turned into a path without the category, a path with it, and a
     * cache key. They go into the first, second and fourth slots of fetchConfig, with null in the
     * slot OldHAConfigManager fills with its asset file name. That matches the disabled asset
     * lookup.
     */
    public final void fetchTexts(String prdId, String language, ConfigInfoCallback<Map<String, String>> callback) {
        String assetFileName = assetPath(prdId, language);
        String configFileName = displayTextPath(prdId, language);
        String configKey = cacheKey(prdId, language);
        final ConfigParamExt configParamExt = new ConfigParamExt();
        String downloadSource = StringUtil.joinWithArrow("InnerDisplayTextManager", "get");
        configParamExt.setDownloadSource(downloadSource);
        fetchConfig(assetFileName, configFileName, (String) null, configKey, "displayText", configParamExt, callback);
    }

    /**
     * Only a null map triggers the fallback. A map that lacks the key still answers with null at
     * once. For example, current "fr" and default "en" with no "fr" texts leads to a second fetch
     * for "en".
     */
    public final void onCurrentTextLoaded(String propertyKey, ConfigInfoCallback<String> callback, String currentLanguage, String prdId, int result, Map<String, String> textMap) {
        if (textMap != null) {
            String currentLanguageTextValue = textMap.get(propertyKey);
            LogUtil.logInfoFormatted(this.logTag, true, "getInternationalValue, currentLanguageTextValue is {}", currentLanguageTextValue);
            if (callback != null) {
                callback.onSuccess(result, currentLanguageTextValue);
                return;
            }
            return;
        }
        // No texts for the current language: fall back to the default language
        String defaultLanguage = InternationalUtil.getDefaultLanguage(HonorApplicationUtil.getContext());
        boolean isEqual = TextUtils.equals(currentLanguage, defaultLanguage);
        // Stops here so the same language is not fetched twice when the current language already
        // is the default.
        if (isEqual) {
            LogUtil.logInfo(this.logTag, "getInternationalValue, this is defaultLanguage, no value");
            if (callback != null) {
                callback.onSuccess(result, null);
                return;
            }
            return;
        }
        fetchTexts(prdId, defaultLanguage, (result2, map) -> {
            onDefaultTextLoaded(propertyKey, callback, result2, map);
        });
    }

    /**
     * This ends the chain with no further fallback: a null map or a missing key both reach the
     * callback as a null value.
     */
    public final void onDefaultTextLoaded(String propertyKey, ConfigInfoCallback<String> callback, int result, Map<String, String> textMap) {
        if (textMap != null) {
            String defaultLanguageTextValue = textMap.get(propertyKey);
            LogUtil.logInfoFormatted(this.logTag, true, "getInternationalValue, defaultLanguageTextValue is {}", defaultLanguageTextValue);
            if (callback != null) {
                callback.onSuccess(result, defaultLanguageTextValue);
                return;
            }
            return;
        }
        LogUtil.logInfo(this.logTag, "getInternationalValue, no value");
        if (callback != null) {
            callback.onSuccess(result, null);
        }
    }

    @Override // com.hihonor.magichome.ConfigInfoManager.subbusiness.displaytext.IDisplayTextApi
    public <T> void getValueAsync(String prdId, Class<T> cls, ConfigInfoCallback<T> callback) {
        LogUtil.logInfo(this.logTag, "getValueAsync, prdId is {}", prdId);
        String currentLanguage = InternationalUtil.getLanguageForDevPlat(HonorApplicationUtil.getContext());

        fetchTexts(prdId, currentLanguage, (result, map) -> {
            onCurrentValueLoaded(cls, callback, currentLanguage, prdId, result, map);
        });
    }

    public final <T> void onCurrentValueLoaded(Class<T> cls, ConfigInfoCallback<T> callback, String currentLanguage, String prdId, int result, Map<String, String> textMap) {
        if (textMap != null) {
            LogUtil.logInfoFormatted(this.logTag, true, "getInternationalValue, currentLanguageTextValue is {}", textMap.size() + "");
            LogUtil.logDebugFormatted(this.logTag, true, "getInternationalValue, currentLanguageTextValue is {}", textMap.toString());
            // The map is written to JSON and read back as cls, so only fields whose names match
            // text keys get values and all are filled from strings.
            T object = GsonUtil.fromJson5(GsonUtil.toJson5(textMap), cls);
            if (callback != null) {
                callback.onSuccess(result, object);
                return;
            }
            return;
        }
        // No texts for the current language: fall back to the default language
        String defaultLanguage = InternationalUtil.getDefaultLanguage(HonorApplicationUtil.getContext());
        boolean isEqual = TextUtils.equals(currentLanguage, defaultLanguage);
        // Same guard as for single texts: there is no point refetching the language that just
        // returned nothing.
        if (isEqual) {
            LogUtil.logInfo(this.logTag, "getInternationalValue, this is defaultLanguage, no value");
            if (callback != null) {
                callback.onSuccess(result, null);
                return;
            }
            return;
        }
        fetchTexts(prdId, defaultLanguage, (defaultResult, defaultMap) -> {
            onDefaultValueLoaded(cls, callback, defaultResult, defaultMap);
        });
    }

    /**
     * This is the last step of the fallback. The result code from the default-language fetch
     * replaces the first one, and a null map gives the callback null.
     */
    public final <T> void onDefaultValueLoaded(Class<T> cls, ConfigInfoCallback<T> callback, int defaultResult, Map<String, String> defaultMap) {
        if (defaultMap == null) {
            LogUtil.logInfo(this.logTag, "getInternationalValue, no value");
            if (callback != null) {
                callback.onSuccess(defaultResult, null);
                return;
            }
            return;
        }
        LogUtil.logInfoFormatted(this.logTag, true, "getInternationalValue, defaultLanguageTextValue is {}", defaultMap.size() + "");
        LogUtil.logDebugFormatted(this.logTag, true, "getInternationalValue, defaultLanguageTextValue is {}", defaultMap.toString());
        T defaultObject = GsonUtil.fromJson5(GsonUtil.toJson5(defaultMap), cls);
        if (callback != null) {
            callback.onSuccess(defaultResult, defaultObject);
        }
    }
}
