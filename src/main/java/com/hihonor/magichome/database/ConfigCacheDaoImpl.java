/*
 * Wraps the config-cache DAO obtained from HomeDatabase so database failures never reach callers.
 * Each call logs, delegates to the inner dao, and on any Exception reports the error through
 * HAUtil and logs it instead of throwing. The two queries then return null, so a null result can
 * mean either no data or a failed read.
 */
package com.hihonor.magichome.database;

import android.content.Context;

import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

public class ConfigCacheDaoImpl implements ConfigCacheDao {
    private static final String TAG = "ConfigCacheDaoImpl";

    /**
     * Inner DAO that every method delegates to; it is assigned once in the constructor.
     */
    public final ConfigCacheDao dao;

    public ConfigCacheDaoImpl(Context context) {
        this.dao = HomeDatabase.getDatabase(context).getConfigCacheDao();
    }

    @Override
    public void insert(ConfigCacheEntity entity) {
        LogUtil.logInfo(TAG, "insertConfigCacheInfo");
        try {
            dao.insert(entity);
            LogUtil.logInfo(TAG, "insertConfigCacheInfo suc");
        } catch (Exception e) {
            HAUtil.reportDatabaseError("ConfigCacheDaoImpl_insertConfigCacheInfo", e.getMessage());
            LogUtil.logErrorWithThrowable(TAG, "sqLiteDiskIOException: ", e);
        }
    }

    @Override
    public List<ConfigCacheEntity> queryByFileType(String fileType) {
        LogUtil.logInfo(TAG, "getConfigCacheEntityList");
        List<ConfigCacheEntity> list = null;
        try {
            list = dao.queryByFileType(fileType);
        } catch (Exception e) {
            HAUtil.reportDatabaseError("ConfigCacheDaoImpl_getConfigCacheEntityList", e.getMessage());
            LogUtil.logErrorWithThrowable(TAG, "sqLiteDiskIOException: ", e);
        }
        // Null here means the query threw, so callers must check before iterating.
        return list;
    }

    @Override
    public ConfigCacheEntity queryByCachePath(String cachePath) {
        LogUtil.logInfo(TAG, "getConfigCacheEntity");
        // Stays null both when no row has this path and when the query fails, so callers cannot
        // tell the two cases apart.
        ConfigCacheEntity configCacheEntity = null;
        try {
            configCacheEntity = dao.queryByCachePath(cachePath);
        } catch (Exception e) {
            HAUtil.reportDatabaseError("ConfigCacheDaoImpl_getConfigCacheEntity", e.getMessage());
            LogUtil.logErrorWithThrowable(TAG, "sqLiteDiskIOException: ", e);
        }
        return configCacheEntity;
    }
}
