/*
 * Wraps the Room DAO obtained from HomeDatabase so that no database exception reaches the caller.
 * Each method hands the call to the DAO method of the same name. On any exception it reports the
 * error through HAUtil.reportDatabaseError, under a tag built from TAG and the operation name, and
 * then logs it. Write methods simply return after a failure, while both lookups return null, so
 * callers must treat null as a possible result of getEntitiesByHomeId as well as
 * getEntityBySceneId.
 */
package com.hihonor.magichome.database;

import android.content.Context;

import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

public class SceneExeTipsNotRemindDaoImpl implements SceneExeTipsNotRemindDao {
    private static final String TAG = "SceneExeTipsNotRemindDaoImpl";

    public final SceneExeTipsNotRemindDao dao;

    /**
     * Gets the database from the context when the wrapper is built; the DAO then stays fixed for
     * the wrapper's lifetime.
     */
    public SceneExeTipsNotRemindDaoImpl(Context context) {
        HomeDatabase homeDatabase = HomeDatabase.getDatabase(context);
        dao = homeDatabase.getSceneExeTipsNotRemindDao();
    }

    @Override
    public void deleteEntities(List<SceneExeTipsNotRemindEntity> entities) {
        try {
            dao.deleteEntities(entities);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_batchDelete", e.getMessage());
            LogUtil.logError(TAG, "sqLiteDiskIOException_batchDelete: " + e.getMessage());
        }
    }

    @Override
    public List<SceneExeTipsNotRemindEntity> getEntitiesByHomeId(String homeId) {
        try {
            return dao.getEntitiesByHomeId(homeId);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_getEntitiesByHomeId", e.getMessage());
            LogUtil.logError(TAG, "sqLiteDiskIOException_getEntitiesByHomeId: " + e.getMessage());
            // Null here, not an empty list, signals a failed query; an empty list means the home
            // simply has no rows.
            return null;
        }
    }

    @Override
    public void insert(SceneExeTipsNotRemindEntity entity) {
        try {
            dao.insert(entity);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_insert", e.getMessage());
            LogUtil.logError(TAG, "sqLiteDiskIOException_insert: " + e.getMessage());
        }
    }

    @Override
    public SceneExeTipsNotRemindEntity getEntityBySceneId(String sceneId) {
        try {
            return dao.getEntityBySceneId(sceneId);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_getEntityBySceneId", e.getMessage());
            LogUtil.logError(TAG, "sqLiteDiskIOException_getEntityBySceneId: " + e.getMessage());
            return null;
        }
    }

    @Override
    public void deleteAll() {
        try {
            dao.deleteAll();
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_deleteAll", e.getMessage());
            LogUtil.logError(TAG, "sqLiteDiskIOException_deleteAll: " + e.getMessage());
        }
    }

}
