/*
 * Record of a config file download to retry: the remote, cache and asset paths, the cache key, the
 * sub-file type and the extra parameters. All of them are fixed by the constructor and only read
 * afterwards through getters.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.base;

/**
 * A config file whose download failed, kept with everything needed to fetch it again later.
 */
public class RetryConfigFileDownloadBean {
    private final String remotePath;

    private final String cachePath;

    private final String assetPath;

    private final String cacheKey;

    private final String subFileType;

    private final ConfigParamExt configParamExt;

    /**
     * No argument is checked, so any field may be null, and its getter then returns null
     * unchanged.
     */
    public RetryConfigFileDownloadBean(String remotePath, String cachePath, String assetPath, String cacheKey,
            String subFileType, ConfigParamExt configParamExt) {
        this.remotePath = remotePath;
        this.cachePath = cachePath;
        this.assetPath = assetPath;
        this.cacheKey = cacheKey;
        this.subFileType = subFileType;
        this.configParamExt = configParamExt;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public String getCachePath() {
        return cachePath;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getSubFileType() {
        return subFileType;
    }

    public ConfigParamExt getConfigParamExt() {
        return configParamExt;
    }
}
