/*
 * Wraps the Room-built LabDeviceDao taken from HomeDatabase and forwards each call to mDelegate.
 * Any exception is turned into an HAUtil database-error report plus an error log instead of being
 * passed on. Writes fail without telling the caller, and the only read returns null on failure.
 */
package com.hihonor.magichome.database;

import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

public class LabDeviceDaoImpl implements LabDeviceDao {
    private static final String TAG = "LabDeviceDaoImpl";
    /**
     * Taken from HomeDatabase once in the constructor.
     */
    public final LabDeviceDao mDelegate;

    public LabDeviceDaoImpl(HomeDatabase homeDatabase) {
        mDelegate = homeDatabase.getLabDeviceDao();
    }

    @Override
    public void insert(LabDeviceEntity labDevice) {
        try {
            mDelegate.insert(labDevice);
        } catch (Exception e) {
            // The report key joins TAG and the method name, for example "LabDeviceDaoImpl_insert",
            // so reports can be told apart by method.
            HAUtil.reportDatabaseError(TAG + "_insert", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }

    @Override
    public void update(LabDeviceEntity labDevice) {
        try {
            mDelegate.update(labDevice);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_update", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }

    @Override
    public void deleteByMac(String mac) {
        try {
            // A row whose mac1 or mac2 equals the given value is removed.
            mDelegate.deleteByMac(mac);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_deleteByMac", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }

    @Override
    public void deleteByNodeId(String nodeId) {
        try {
            mDelegate.deleteByNodeId(nodeId);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_deleteByNodeId", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }

    @Override
    public List<LabDeviceEntity> getDevicesByType(int deviceType) {
        try {
            return mDelegate.getDevicesByType(deviceType);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_getLabDeviceList", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
        // Null means failure, while no device of that type gives Room's empty list, so callers can
        // tell the two apart but must null-check.
        return null;
    }
}
