/*
 * Wraps the Room DeviceDialogDao from HomeDatabase so update, getAll and insert catch any
 * exception from the database call, report it through HAUtil under a key of their own and log it
 * instead of throwing. A failed update or insert gives the caller no signal.
 */
package com.hihonor.magichome.database;

import android.content.Context;

import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

/**
 * DeviceDialog的dao方法
 */
public class DeviceDialogDaoImpl implements DeviceDialogDao {
    private static final String TAG = "deviceDialog_dao";
    public final DeviceDialogDao dao;

    public DeviceDialogDaoImpl(Context context) {
        HomeDatabase db = HomeDatabase.getDatabase(context);
        dao = db.getDeviceDialogDao();
    }

    @Override
    public void update(DeviceDialogEntity deviceDialog) {
        try {
            dao.update(deviceDialog);
        } catch (Exception e) {
            HAUtil.reportDatabaseError("deviceDialog_dao_update", e.getMessage());
            LogUtil.logError(TAG, "update exception: " + e.getMessage());
        }
    }

    @Override
    public List<DeviceDialogEntity> getAll() {
        try {
            return dao.getAll();
        } catch (Exception exception) {
            HAUtil.reportDatabaseError("deviceDialog_dao_getDeviceList", exception.getMessage());
            LogUtil.logError(TAG, "getDeviceList error: " + exception.getMessage());
            // Returns null rather than an empty list on failure, unlike
            // DevSwitchInfoDaoImpl.getAll, so callers have to check for null before iterating.
            return null;
        }
    }

    @Override
    public void insert(DeviceDialogEntity deviceDialog) {
        try {
            dao.insert(deviceDialog);
        } catch (Exception e) {
            HAUtil.reportDatabaseError("deviceDialog_dao_insert", e.getMessage());
            LogUtil.logError(TAG, "insert exception: " + e.getMessage());
        }
    }
}
