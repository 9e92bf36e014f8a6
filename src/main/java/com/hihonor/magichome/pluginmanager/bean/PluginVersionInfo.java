/*
 * Holds download details for one plugin version: download and icon URLs, a listing timestamp,
 * signature, package size and update type. Values are plain mutable fields with no checks, and the
 * numeric ones default to 0. The setters only assign fields and raise no change notifications.
 */
package com.hihonor.magichome.pluginmanager.bean;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;

/**
 * PluginVersionInfo
 */
@Keep
public class PluginVersionInfo extends BaseObservable {
    /**
     * 下载URL
     */
    private String downloadUrl;

    /**
     * icon url
     */
    private String iconUrl;

    /**
     * 上架时间
     */
    private long onTimestamp;

    /**
     * 签名
     */
    private String signature;

    /**
     * 包大小
     */
    private long size;

    /**
     * 插件更新类型
     */
    private int updateType;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getOnTimestamp() {
        return onTimestamp;
    }

    public String getSignature() {
        return signature;
    }

    public long getSize() {
        return size;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * onTimestamp is stored as given; this class does not fix its unit.
     */
    public void setOnTimestamp(long onTimestamp) {
        this.onTimestamp = onTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    /**
     * The summary shows only updateType, size and signature; the URLs and onTimestamp are omitted.
     */
    @Override
    public String toString() {
        return "{"
                + "updateType=" + updateType
                + ", size=" + size
                + ", signature='" + signature + "'"
                + "}";
    }
}
