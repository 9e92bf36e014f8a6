/*
 * Wraps the HomeDao taken from a HomeDatabase and forwards each call to it. Any exception is
 * caught, reported through HAUtil and logged instead of being passed on. Failed reads return null
 * and failed writes return normally, so callers see either success or a null result. replaceAll is
 * not overridden, so it runs this class's deleteAll and insertAll, and each forwards to dao on its
 * own.
 */
package com.hihonor.magichome.database;

import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Maybe;

import java.util.List;

public class HomeDaoImpl extends HomeDao {
    private static final String TAG = "HomeDaoImpl";

    public final HomeDao dao;

    public HomeDaoImpl(HomeDatabase database) {
        dao = database.getHomeDao();
    }

    @Override
    public Maybe<List<HomeBriefInfo>> getHomeList() {
        // Stays null if getting the query from dao throws.
        Maybe<List<HomeBriefInfo>> result = null;
        try {
            // Only errors thrown while building the Maybe are caught here; query errors after
            // subscription reach the subscriber through the Maybe.
            result = dao.getHomeList();
        } catch (Exception e) {
            // The method name is appended to the tag, giving for example HomeDaoImpl_getHomeList,
            // so reports show which call failed.
            HAUtil.reportDatabaseError(TAG + "_getHomeList", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
        return result;
    }

    /**
     * The synchronization method needs to be called in the thread workspace.
     */
    @Override
    public List<HomeBriefInfo> getHomeListSync() {
        List<HomeBriefInfo> result = null;
        try {
            // Runs the query on the calling thread. Room rejects main-thread queries by default,
            // and that exception also ends up here, leaving result null.
            result = dao.getHomeListSync();
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_getHomeListSync", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
        return result;
    }

    @Override
    public void deleteByHomeId(String homeId) {
        try {
            dao.deleteByHomeId(homeId);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_deleteByHomeId", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }

    @Override
    public void deleteAll() {
        try {
            dao.deleteAll();
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_deleteAll", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }

    @Override
    public void insertAll(List<HomeBriefInfo> homeInfoList) {
        try {
            dao.insertAll(homeInfoList);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_insertAll", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }

    @Override
    public void update(HomeBriefInfo home) {
        try {
            dao.update(home);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_update", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }
}
