/*
 * Holds what is known about an available plugin update: the latest version as two strings and a
 * numeric code, a force-update value, a description, full and diff package details, match details
 * and a remote URL. It extends the data-binding BaseObservable, but its setters only assign fields
 * and raise no change notification. toString gathers all fields into a single line of text.
 */
package com.hihonor.magichome.pluginmanager.bean;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;

@Keep
public class UpdatePluginVersionInfo extends BaseObservable {
    private String latestPluginVersion;
    private String latestPluginVersionNO;
    /**
     * Zero until it is set; as a primitive long it has no separate unset value.
     */
    private long latestPluginVersionCode;
    /**
     * Stored as an int rather than a boolean, and this class does not interpret its values.
     */
    private int forceUpdate;
    private String updateDesc;
    private PluginVersionInfo fullPluginVersionInfo;
    private PluginVersionInfo diffPluginVersionInfo;
    private PluginVersionMatchInfo matchInfo;
    private String remoteUrl;

    /**
     * Leaves every field null or zero, and each getter returns that value unchanged until the
     * matching setter runs.
     */
    public UpdatePluginVersionInfo() {
    }

    public String getLatestPluginVersion() {
        return latestPluginVersion;
    }

    public void setLatestPluginVersion(String latestPluginVersion) {
        this.latestPluginVersion = latestPluginVersion;
    }

    public String getLatestPluginVersionNO() {
        return latestPluginVersionNO;
    }

    public void setLatestPluginVersionNO(String latestPluginVersionNO) {
        this.latestPluginVersionNO = latestPluginVersionNO;
    }

    public long getLatestPluginVersionCode() {
        return latestPluginVersionCode;
    }

    public void setLatestPluginVersionCode(long latestPluginVersionCode) {
        this.latestPluginVersionCode = latestPluginVersionCode;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public PluginVersionInfo getFullPluginVersionInfo() {
        return fullPluginVersionInfo;
    }

    public void setFullPluginVersionInfo(PluginVersionInfo fullPluginVersionInfo) {
        this.fullPluginVersionInfo = fullPluginVersionInfo;
    }

    public PluginVersionInfo getDiffPluginVersionInfo() {
        return diffPluginVersionInfo;
    }

    public void setDiffPluginVersionInfo(PluginVersionInfo diffPluginVersionInfo) {
        this.diffPluginVersionInfo = diffPluginVersionInfo;
    }

    public PluginVersionMatchInfo getMatchInfo() {
        return matchInfo;
    }

    public void setMatchInfo(PluginVersionMatchInfo matchInfo) {
        this.matchInfo = matchInfo;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    @Override
    public String toString() {
        // Builds text such as {latestPluginVersion='a', latestPluginVersionNO='b',
        // latestPluginVersionCode=3, ...}. String fields are wrapped in single quotes and numbers
        // are printed bare. The three nested objects print through their own toString, and a null
        // field prints as null, shown as 'null' for a string field.
        return "{" +
               "latestPluginVersion='" + latestPluginVersion + '\'' +
                ", latestPluginVersionNO='" + latestPluginVersionNO + '\'' +
                ", latestPluginVersionCode=" + latestPluginVersionCode +
                ", forceUpdate=" + forceUpdate +
                ", updateDesc='" + updateDesc + '\'' +
                ", fullPluginVersionInfo=" + fullPluginVersionInfo +
                ", diffPluginVersionInfo=" + diffPluginVersionInfo +
                ", matchInfo=" + matchInfo +
                ", remoteUrl='" + remoteUrl + '\'' +
                '}';
    }
}
