package com.hihonor.magichome.database;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "tb_config_cache")
public class ConfigCacheEntity {

    // cache path
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "cache_path")
    public String cachePath;

    // file path
    @NonNull
    @ColumnInfo(name = "remote_path")
    public String remotePath;

    @ColumnInfo(name = "cache_key")
    public String cacheKey;

    // 文件类型
    @NonNull
    @ColumnInfo(name = "file_type")
    public String fileType;

    // 文件具体类型
    @NonNull
    @ColumnInfo(name = "sub_file_type")
    public String subFileType;

    // 缓存配置的更新时间
    @ColumnInfo(name = "last_update_time")
    public String lastUpdateTime;

    // 缓存配置的强制更新code
    @ColumnInfo(name = "last_force_update_version_code")
    public String lastForceUpdateVersionCode;

    /**
     * Construction method
     */
    @Ignore
    public ConfigCacheEntity(@NonNull String cachePath, @NonNull String remotePath,
        @NonNull String fileType, String cacheKey, @NonNull String subFileType) {
        // Room ignores this constructor and uses the no-argument one. The argument order puts
        // fileType before cacheKey, unlike the column order. lastUpdateTime and
        // lastForceUpdateVersionCode stay null.
        this.cachePath = cachePath;
        this.remotePath = remotePath;
        this.fileType = fileType;
        this.cacheKey = cacheKey;
        this.subFileType = subFileType;
    }

    public ConfigCacheEntity() {

    }

    /**
     * get cache key
     *
     * @return result
     */
    public String getCacheKey() {
        return cacheKey;
    }

    /**
     * get cache path
     *
     * @return result
     */
    @NonNull public String getCachePath() {
        return cachePath;
    }

    /**
     * get file type
     *
     * @return result
     */
    @NonNull public String getFileType() {
        return fileType;
    }

    public String getLastForceUpdateVersionCode() {
        return lastForceUpdateVersionCode;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * get remote path
     *
     * @return result
     */
    @NonNull public String getRemotePath() {
        return remotePath;
    }

    /**
     * get sub file type
     *
     * @return result
     */
    @NonNull public String getSubFileType() {
        return subFileType;
    }

    /**
     * set cache key
     *
     * @param cacheKey cacheKey
     */
    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * set cache path
     *
     * @param cachePath cachePath
     */
    public void setCachePath(@NonNull String cachePath) {
        this.cachePath = cachePath;
    }

    /**
     * set file type
     *
     * @param fileType fileType
     */
    public void setFileType(@NonNull String fileType) {
        this.fileType = fileType;
    }

    public void setLastForceUpdateVersionCode(String lastForceUpdateVersionCode) {
        this.lastForceUpdateVersionCode = lastForceUpdateVersionCode;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * set remote path
     *
     * @param remotePath remotePath
     */
    public void setRemotePath(@NonNull String remotePath) {
        this.remotePath = remotePath;
    }

    /**
     * set sub file type
     *
     * @param subFileType subFileType
     */
    public void setSubFileType(@NonNull String subFileType) {
        this.subFileType = subFileType;
    }
}
