/*
 * Carries per-request options for a config load: whether to bypass cached sources, the forced
 * version to record on success, the download source for reporting, and whether the request is
 * already a retry. The two-argument constructor serves forced refreshes, and createRetryBean
 * derives the params used when a failed download is replayed.
 */
package com.hihonor.magichome.ConfigInfoManager.subbusiness.base;

import androidx.annotation.Keep;

/**
 * 配置参数
 */
@Keep
public class ConfigParamExt {
    /**
     * forceNetwork 是否强制拉取网络数据
     * forceUpdateVersionCode 强制升级配置的版本号
     * downloadSource 下载来源
     * isRetry 是否是重试逻辑
     */
    private boolean forceNetwork;
    private String forceUpdateVersionCode;
    private String downloadSource;
    /**
     * A boxed Boolean, so null and false both mean this is not a retry.
     */
    private Boolean isRetry;

    public ConfigParamExt() {
    }

    public ConfigParamExt(boolean forceNetwork, String forceUpdateVersionCode) {
        this.forceNetwork = forceNetwork;
        this.forceUpdateVersionCode = forceUpdateVersionCode;
    }

    /**
     * A null old param gives a retry bean with only the retry flag set. forceNetwork is always
     * cleared, so replays may be satisfied from cache, and isRetry true stops a second retry from
     * being queued.
     */
    public static ConfigParamExt createRetryBean(ConfigParamExt oldParam) {
        ConfigParamExt retryParamExt = new ConfigParamExt();
        if (oldParam != null) {
            retryParamExt.setDownloadSource(oldParam.getDownloadSource());
            retryParamExt.setForceUpdateVersionCode(oldParam.getForceUpdateVersionCode());
        }
        retryParamExt.setForceNetwork(false);
        retryParamExt.setRetry(true);
        return retryParamExt;
    }

    public String getDownloadSource() {
        return downloadSource;
    }

    public String getForceUpdateVersionCode() {
        return forceUpdateVersionCode;
    }

    public Boolean getRetry() {
        return isRetry;
    }

    public boolean isForceNetwork() {
        return forceNetwork;
    }

    public void setDownloadSource(String downloadSource) {
        this.downloadSource = downloadSource;
    }

    public void setForceNetwork(boolean forceNetwork) {
        this.forceNetwork = forceNetwork;
    }

    public void setForceUpdateVersionCode(String forceUpdateVersionCode) {
        this.forceUpdateVersionCode = forceUpdateVersionCode;
    }

    public void setRetry(Boolean retry) {
        isRetry = retry;
    }
}
