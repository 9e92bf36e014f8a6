/*
 * Fetches one add-device configuration from memory, local file or bundled asset cache and parses
 * it into HAConfigInfo. Callers on the main thread are moved to a pool thread before fetching. A
 * null fetch result falls back to reading the bundled asset file directly, and that parsed copy is
 * kept in cachedInfo. preload warms the cache by fetching with no callback.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.haconfig;

import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.AbsConfigFileManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigCacheParam;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigInfoCallback;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.base.ConfigParamExt;
import com.hihonor.magichome.adddevice.models.HAConfigInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.function.Consumer;

@Deprecated
public class OldHAConfigManager extends AbsConfigFileManager {
    private static final String CACHE_CONFIG = "haConfig";
    private static final String CACHE_CONFIG_PATH = CACHE_CONFIG + "/ha_config.json";
    private static final String ASSETS_CONFIG = "ha_config.json";
    /**
     * Set only by readAssetConfig; once non-null it is returned without rereading the asset.
     */
    public HAConfigInfo cachedInfo;

    public static final class SingleTonHolder {
        public static final OldHAConfigManager instance = new OldHAConfigManager();

        public static OldHAConfigManager getInstance() {
            return instance;
        }
    }

    public static OldHAConfigManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    /**
     * Unlike the text manager, asset lookup is on here; 604800000 ms is 7 days (7 × 86400000)
     * before an entry expires.
     */
    public OldHAConfigManager() {
        super(new ConfigCacheParam.Builder()
                .setCategory(CACHE_CONFIG)
                .setMemoryEnabled(true)
                .setLocalEnabled(true)
                .setAssetEnabled(true)
                .setExpireTime(604800000L)
                .build());
    }

    public static String cacheKey() {
        return CACHE_CONFIG;
    }

    public static String cacheConfigPath() {
        return CACHE_CONFIG_PATH;
    }

    /**
     * The remote path and the cache path are the same string, "haConfig/ha_config.json".
     */
    public static String remoteConfigPath() {
        return CACHE_CONFIG_PATH;
    }

    @Override // com.hihonor.magichome.ConfigInfoManager.subbusiness.base.AbsConfigFileManager
    public void preload() {
        super.preload();
        fetchHAConfig(null);
    }

    @Override // com.hihonor.magichome.ConfigInfoManager.subbusiness.base.AbsConfigFileManager
    public Object parseContent(String configKey, String jsonContent) {
        return GsonUtil.fromJson5(jsonContent, HAConfigInfo.class);
    }

    /**
     * On the main thread the work goes to the pool through reload, which calls this method again.
     * From the pool thread it then takes the fetch branch.
     */
    public void getHAConfigInfo(Consumer<HAConfigInfo> callback) {
        if (callback == null) {
            LogUtil.logInfo(this.logTag, "getHAConfigInfo, callback is null");
            return;
        }
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> reload(callback));
        } else {
            LogUtil.logInfo(this.logTag, "getHAConfigInfo");
            fetchHAConfig((result, info) -> {
                onConfigFetched(callback, result, info);
            });
        }
    }

    public final void fetchHAConfig(ConfigInfoCallback<HAConfigInfo> callback) {
        String remoteFilePath = remoteConfigPath();
        String cacheFilePath = cacheConfigPath();
        String assetFileName = ASSETS_CONFIG;
        String configKey = cacheKey();
        final ConfigParamExt configParamExt = new ConfigParamExt();
        String downloadSource = StringUtil.joinWithArrow("OldHAConfigManager", "get");
        configParamExt.setDownloadSource(downloadSource);
        // The asset name ha_config.json fills the third slot, the one the text manager leaves
        // null.
        fetchConfig(remoteFilePath, cacheFilePath, assetFileName, configKey, "haConfig", configParamExt, callback);
    }

    public final void reload(Consumer<HAConfigInfo> callback) {
        getHAConfigInfo(callback);
    }

    /**
     * The result code is ignored, and only a null info leads to the direct asset read, which can
     * itself return null.
     */
    public final void onConfigFetched(Consumer<HAConfigInfo> callback, int result, HAConfigInfo info) {
        if (info == null) {
            notifyResult(callback, readAssetConfig());
        } else {
            LogUtil.logInfo(this.logTag, "getHAConfigInfo success");
            notifyResult(callback, info);
        }
    }

    public final void notifyResult(Consumer<HAConfigInfo> callback, HAConfigInfo info) {
        if (callback == null) {
            LogUtil.logInfo(this.logTag, "notifyResult, callback is null");
        } else {
            callback.accept(info);
        }
    }

    /**
     * If the asset cannot be parsed, cachedInfo stays null and the next call reads and parses the
     * file again.
     */
    public final HAConfigInfo readAssetConfig() {
        LogUtil.logInfo(this.logTag, "readContentFromAsset");
        if (this.cachedInfo != null) {
            return this.cachedInfo;
        }
        String jsonString = SysUtil.readAssetText(HonorApplicationUtil.getContext(), ASSETS_CONFIG);
        this.cachedInfo = GsonUtil.fromJson5(jsonString, HAConfigInfo.class);
        LogUtil.logInfoFormatted(this.logTag, true, "readContentFromAsset, read result is {}", (this.cachedInfo != null) + "");
        return this.cachedInfo;
    }
}
