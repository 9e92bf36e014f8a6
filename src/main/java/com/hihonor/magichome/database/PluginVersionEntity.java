/*
 * Describes one row of tb_plugin_version for Room. Each public field is a column named by its
 * @ColumnInfo, and primaryKey is the key the DAO matches on for update and delete. The accessors,
 * equals, hashCode and toString all work over the same six fields.
 */
package com.hihonor.magichome.database;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * 插件版本数据表
 *
 */
@Entity(tableName = "tb_plugin_version")
@Keep
public class PluginVersionEntity {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "primary_key")
    public String primaryKey;
    @ColumnInfo(name = "plugin_no")
    @NonNull
    public String pluginNO;
    /**
     * Stored as a plain long; a new instance holds 0 until it is set.
     */
    @ColumnInfo(name = "added_timestamp")
    public long addedTimestamp;
    @ColumnInfo(name = "updated_timestamp")
    public long updatedTimestamp;
    @ColumnInfo(name = "plugin_version")
    public String pluginVersion;
    @ColumnInfo(name = "app_version_code")
    public String appVersionCode;

    public long getAddedTimestamp() {
        return addedTimestamp;
    }

    public void setAddedTimestamp(long addedTimestamp) {
        this.addedTimestamp = addedTimestamp;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    @NonNull
    public String getPluginNO() {
        return pluginNO;
    }

    public void setPluginNO(@NonNull String pluginNO) {
        this.pluginNO = pluginNO;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    @NonNull
    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(@NonNull String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public long getUpdatedTimestamp() {
        return updatedTimestamp;
    }

    public void setUpdatedTimestamp(long updatedTimestamp) {
        this.updatedTimestamp = updatedTimestamp;
    }

    /**
     * Two entities are equal only when all six fields match, so rows with the same key but a
     * different version or timestamp compare unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PluginVersionEntity that = (PluginVersionEntity) o;
        return Objects.equals(pluginVersion, that.pluginVersion) && Objects.equals(pluginNO, that.pluginNO)
            && addedTimestamp == that.addedTimestamp && updatedTimestamp == that.updatedTimestamp
            && Objects.equals(primaryKey, that.primaryKey) && Objects.equals(appVersionCode, that.appVersionCode);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, keeping hashCode consistent with equals
        // for use in sets and as map keys.
        return Objects.hash(primaryKey, pluginNO, addedTimestamp, updatedTimestamp, pluginVersion,
            appVersionCode);
    }

    @Override
    public String toString() {
        // Output looks like {primaryKey='k', pluginNO='n', addedTimestamp=1, ...}, with null text
        // fields printed as 'null'.
        return "{"
            + "primaryKey='" + primaryKey + '\'' + ", pluginNO='" + pluginNO + '\''
            + ", addedTimestamp=" + addedTimestamp + ", updatedTimestamp=" + updatedTimestamp
            + ", pluginVersion='" + pluginVersion + '\'' + ", appVersionCode='" + appVersionCode + '\''
            + '}';
    }
}
