/*
 * Forwards each PluginInfoDao call to the DAO obtained from HomeDatabase and catches any
 * Exception, so database failures do not propagate to the caller. A caught failure is reported
 * through HAUtil.reportDatabaseError under the tag PluginInfoDaoImpl_<method> and logged. A
 * fallback is then returned: -1 from insert and update, a new empty list from the two queries, and
 * nothing from deleteAll.
 */
package com.hihonor.magichome.database;

import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件数据库操作的实现类，用于捕获异常并上报
 */
public class PluginInfoDaoImpl implements PluginInfoDao {
    private static final String TAG = "PluginInfoDaoImpl";
    public final PluginInfoDao delegate;

    /**
     * The delegate is fetched once and kept for the life of this object.
     */
    public PluginInfoDaoImpl(HomeDatabase db) {
        delegate = db.getPluginInfoDao();
    }

    @Override
    public long insert(PluginInfoEntity pluginInfoEntity) {
        try {
            return delegate.insert(pluginInfoEntity);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_insert", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
        // Reached only when the delegate threw; the caller gets -1 instead of an exception.
        return -1;
    }

    @Override
    public List<PluginInfoEntity> getAllNativePlugins() {
        try {
            return delegate.getAllNativePlugins();
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_getAllNativePlugins", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
        // A fresh empty list, so callers can iterate the result without a null check even after a
        // failure.
        return new ArrayList<>();
    }

    @Override
    public List<PluginInfoEntity> getAllRnPlugins() {
        try {
            return delegate.getAllRnPlugins();
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_getAllRnPlugins", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
        return new ArrayList<>();
    }

    @Override
    public int update(PluginInfoEntity pluginInfoEntity) {
        try {
            return delegate.update(pluginInfoEntity);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_update", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
        // -1 cannot be a real row count, so callers can tell a failed update apart from one that
        // matched no rows (0).
        return -1;
    }

    @Override
    public void deleteAll() {
        try {
            delegate.deleteAll();
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_deleteAll", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }
}
