/*
 * Guards plugin version table access: each call is forwarded to the PluginVersionDao taken from
 * HomeDatabase. Any Exception it throws is caught, reported with the method's tag through
 * HAUtil.reportDatabaseError, written to LogUtil.logError and then swallowed, so the caller keeps
 * running.
 */
package com.hihonor.magichome.database;

import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

/**
 * 插件版本信息数据库操作实现类
 * 装饰类，捕获异常防止APP的崩溃
 *
 */

public class PluginVersionDaoImpl implements PluginVersionDao {

    private static final String TAG = PluginVersionDaoImpl.class.getSimpleName();
    /**
     * Obtained once in the constructor; every method delegates to it.
     */
    public final PluginVersionDao dao;

    public PluginVersionDaoImpl(HomeDatabase db) {
        dao = db.getPluginVersionDao();
    }

    @Override
    public void insert(PluginVersionEntity version) {
        try {
            dao.insert(version);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_insert", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }

    @Override
    public List<PluginVersionEntity> getAll() {
        try {
            return dao.getAll();
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "getPluginVersionList", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
        // Reached only after a caught failure, so callers must check for null before iterating the
        // result.
        return null;
    }

    @Override
    public void update(PluginVersionEntity version) {
        try {
            dao.update(version);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_update", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }

    @Override
    public void delete(PluginVersionEntity version) {
        try {
            dao.delete(version);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_delete", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }
}
