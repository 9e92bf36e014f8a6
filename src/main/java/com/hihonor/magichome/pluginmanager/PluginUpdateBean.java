/*
 * Holds the data for one plugin update: identity, current and target versions, force flag,
 * download URL and file name. The constructor sets only name, id and force flag; the other fields
 * stay at Java defaults until their setters are called.
 */
package com.hihonor.magichome.pluginmanager;

/**
 * 插件更新数据实体
 *
 */
public class PluginUpdateBean {
    public String pluginName;

    public String pluginId;

    /**
     * Current version, as opposed to targetVersionCode, the version the update moves to.
     */
    public int versionCode;

    public int targetVersionCode;

    public boolean forceUpdate = false;

    public String remoteUrl;

    public String fileName;

    /**
     * Version codes remain 0 and the URL and file name remain null until set.
     */
    public PluginUpdateBean(String pluginName, String pluginId, boolean forceUpdate) {
        this.pluginName = pluginName;
        this.pluginId = pluginId;
        this.forceUpdate = forceUpdate;
    }

    public String getPluginId() {
        return pluginId;
    }

    public int getTargetVersionCode() {
        return targetVersionCode;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getFileName() {
        return fileName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setTargetVersionCode(int targetVersionCode) {
        this.targetVersionCode = targetVersionCode;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
