/*
 * Wraps the floor-cursor DAO from HomeDatabase, catching every exception and passing its message
 * to HAUtil.reportDatabaseError and LogUtil.logError. On failure each method returns a neutral
 * value instead of throwing.
 */
package com.hihonor.magichome.operation.database;

import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 楼层cursor实现类
 */
public class FloorCursorDaoImpl implements FloorCursorDao {
    private static final String TAG = FloorCursorDaoImpl.class.getSimpleName();
    public final FloorCursorDao dao;

    /**
     * FloorCursorDaoImpl
     *
     * @param database 数据库
     */
    public FloorCursorDaoImpl(HomeDatabase database) {
        dao = database.getFloorCursorDao();
    }

    @Override
    public long insert(FloorCursorEntity entity) {
        // Stays 0 on failure; the inner insert replaces on conflict, so a normal call returns a
        // row id.
        long ret = 0L;
        try {
            ret = dao.insert(entity);
        } catch (Exception e) {
            String message = e.getMessage();
            HAUtil.reportDatabaseError(TAG + "_insert", message);
            LogUtil.logError(TAG, "sqLiteDiskIOException: " + message);
        }
        return ret;
    }

    @Override
    public FloorCursorEntity getByFloorId(String floorId) {
        // Null both when no row exists for floorId and when the query throws, so callers see the
        // same result in both cases.
        FloorCursorEntity ret = null;
        try {
            ret = dao.getByFloorId(floorId);
        } catch (Exception e) {
            String message = e.getMessage();
            HAUtil.reportDatabaseError(TAG + "_getFloorCursorById", message);
            LogUtil.logError(TAG, "sqLiteDiskIOException: " + message);
        }
        return ret;
    }
}
