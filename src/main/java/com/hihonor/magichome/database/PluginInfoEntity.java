/*
 * Holds one plugin's record. Room maps the fields not marked @Ignore to columns of tb_plugin_info,
 * keyed by packageName, while the @Ignore fields live only on the in-memory object. The DAO writes
 * a row by reading the getters and rebuilds a row through the one-argument constructor followed by
 * setters. Ignored fields therefore come back from the database as null or 0.
 */
package com.hihonor.magichome.database;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 插件信息表
 */
@Keep
@Entity(tableName = "tb_plugin_info")
public class PluginInfoEntity {
    /**
     * 本APP唯一标识
     */
    @PrimaryKey
    @NonNull
    private String packageName;
    /**
     * 插件名称
     */
    private String pluginName;
    /**
     * 插件启动类路径
     */
    private String pluginLauncherClass;
    /**
     * 插件prodId
     */
    private String prodId;
    /**
     * 插件类型
     */
    private int pluginType;
    /**
     * 插件安装版本名称
     */
    private String installedVersionName;
    /**
     * 插件安装版本code
     */
    private String installedVersionCode;
    /**
     * 插件最新版本code
     */
    @ColumnInfo(name = "latestVersionCode")
    private String versionCode;
    /**
     * 插件最新版本名称
     */
    @ColumnInfo(name = "latestVersionName")
    private String versionName;
    /**
     * 插件更新描述
     */
    private String updateDesc;
    /**
     * 更新日期
     */
    private String releaseDate;
    /**
     * 包大小
     */
    private int packageSize;
    /**
     * 更新类型
     */
    private int updateType;
    /**
     * 版本状态
     */
    private int versionStatus;
    /**
     * 插件状态
     */
    @Ignore
    private int pluginStatus;
    /**
     * 最新一次插件更新时间
     */
    private String updateTime;

    /**
     * Not a column; this field and the three below it are lost on a database round trip, so an
     * entity read back has them all null.
     */
    @Ignore
    private String downloadUrl;

    @Ignore
    private String signature;

    @Ignore
    private String iconUrl;

    @Ignore
    private String pluginFile;

    @Ignore
    public PluginInfoEntity(@NonNull String packageName, int pluginType) {
        this.packageName = packageName;
        this.pluginType = pluginType;
    }

    /**
     * The constructor Room uses when reading rows; the DAO then fills the remaining stored columns
     * through setters.
     */
    public PluginInfoEntity(@NonNull String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getInstalledVersionCode() {
        return installedVersionCode;
    }

    public String getInstalledVersionName() {
        return installedVersionName;
    }

    /**
     * Bound both as the inserted key and as the WHERE value of an update, so it decides which row
     * an update touches.
     */
    @NonNull
    public String getPackageName() {
        return packageName;
    }

    /**
     * Stored as an int and widened to long when bound.
     */
    public int getPackageSize() {
        return packageSize;
    }

    public String getPluginFile() {
        return pluginFile;
    }

    public String getPluginLauncherClass() {
        return pluginLauncherClass;
    }

    public String getPluginName() {
        return pluginName;
    }

    /**
     * Never persisted, so entities read from the table return 0 here until it is set.
     */
    public int getPluginStatus() {
        return pluginStatus;
    }

    /**
     * The read queries filter on this value: getAllNativePlugins selects 1 and getAllRnPlugins
     * selects 4.
     */
    public int getPluginType() {
        return pluginType;
    }

    public String getProdId() {
        return prodId;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getSignature() {
        return signature;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUpdateType() {
        return updateType;
    }

    /**
     * Backed by the latestVersionCode column, not a column named versionCode.
     */
    public String getVersionCode() {
        return versionCode;
    }

    /**
     * Backed by the latestVersionName column.
     */
    public String getVersionName() {
        return versionName;
    }

    public int getVersionStatus() {
        return versionStatus;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setInstalledVersionCode(String installedVersionCode) {
        this.installedVersionCode = installedVersionCode;
    }

    public void setInstalledVersionName(String installedVersionName) {
        this.installedVersionName = installedVersionName;
    }

    /**
     * Changing the key on an existing entity makes a later update target the row stored under the
     * new name, not the old one.
     */
    public void setPackageName(@NonNull String packageName) {
        this.packageName = packageName;
    }

    public void setPackageSize(int packageSize) {
        this.packageSize = packageSize;
    }

    public void setPluginFile(String pluginFile) {
        this.pluginFile = pluginFile;
    }

    public void setPluginLauncherClass(String pluginLauncherClass) {
        this.pluginLauncherClass = pluginLauncherClass;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public void setPluginStatus(int pluginStatus) {
        this.pluginStatus = pluginStatus;
    }

    public void setPluginType(int pluginType) {
        this.pluginType = pluginType;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionStatus(int versionStatus) {
        this.versionStatus = versionStatus;
    }

    /**
     * Prints the ignored fields as well as the stored ones. A null string appears as 'null' inside
     * the quotes, the same as the literal text null.
     */
    @Override
    public String toString() {
        return "{" +
                "packageName='" + packageName + '\'' +
                ", pluginName='" + pluginName + '\'' +
                ", pluginLauncherClass='" + pluginLauncherClass + '\'' +
                ", pluginFile='" + pluginFile + '\'' +
                ", prodId='" + prodId + '\'' +
                ", pluginType=" + pluginType +
                ", signature='" + signature + '\'' +
                ", installedVersionName='" + installedVersionName + '\'' +
                ", installedVersionCode='" + installedVersionCode + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                ", updateDesc='" + updateDesc + '\'' +
                ", releaseDate='" + releaseDate + '\'' +
                ", packageSize=" + packageSize +
                ", updateType=" + updateType +
                ", versionStatus=" + versionStatus +
                ", pluginStatus=" + pluginStatus +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
