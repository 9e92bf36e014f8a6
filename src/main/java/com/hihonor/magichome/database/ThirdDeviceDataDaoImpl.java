/*
 * Offers guarded key-value access to the third-party device data table. Each interface method
 * delegates to the Room DAO from HomeDatabase. On any exception it reports the error through
 * HAUtil, logs it and returns -1, null or nothing instead of throwing. The helper methods reject
 * an empty deviceId or key, then build rows whose id is deviceId and key joined by an underscore,
 * so saving, reading and removing the same pair all address one row.
 */
package com.hihonor.magichome.database;

import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.util.List;

/**
 * 第三方设备数据的数据库操作
 */
public class ThirdDeviceDataDaoImpl implements ThirdDeviceDataDao {
    private static final String TAG = "ThirdDeviceDataDaoImpl";

    /**
     * Underlying Room DAO; calls made directly on it bypass the exception handling below.
     */
    public final ThirdDeviceDataDao dao;

    public ThirdDeviceDataDaoImpl() {
        HomeDatabase homeDatabase = HomeDatabase.getDatabase(HonorApplication.getInstance());
        dao = homeDatabase.getThirdDeviceDataDao();
    }

    @Override
    public int deleteDeviceData(ThirdDeviceDataEntity deviceData) {
        try {
            return dao.deleteDeviceData(deviceData);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_deleteDeviceData",  e.getMessage());
            LogUtil.logError(TAG, "sqLiteDiskIOException: " + e.getMessage());
            // -1 separates a database failure from 0, which means no row had the entity's id.
            return -1;
        }
    }

    @Override
    public List<ThirdDeviceDataEntity> getDeviceDataByExtra(String extra) {
        try {
            return dao.getDeviceDataByExtra(extra);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_getDeviceDataByExtra",  e.getMessage());
            LogUtil.logError(TAG, "sqLiteDiskIOException: " + e.getMessage());
            return null;
        }
    }

    @Override
    public ThirdDeviceDataEntity getDeviceData(String id) {
        try {
            return dao.getDeviceData(id);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_getDeviceData",  e.getMessage());
            LogUtil.logError(TAG, "sqLiteDiskIOException: " + e.getMessage());
            return null;
        }
    }


    @Override
    public void insertDeviceData(ThirdDeviceDataEntity deviceData) {
        try {
            dao.insertDeviceData(deviceData);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_insertDeviceData",  e.getMessage());
            LogUtil.logError(TAG, "sqLiteDiskIOException: " + e.getMessage());
        }
    }

    @Override
    public void deleteDataByDeviceId(String deviceId) {
        // An empty deviceId returns early without a query; on success only the masked id is
        // logged, so the full value never reaches the log.
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.logInfo(TAG, "deleteDataByDeviceId false : deviceId is empty");
            return;
        }
        try {
            dao.deleteDataByDeviceId(deviceId);
            LogUtil.logInfoFormatted(TAG, true, "deleteDataByDeviceId success, deviceId is {}",
                    SecurityUtil.maskEdges(deviceId));
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_deleteDataByDeviceId",  e.getMessage());
            LogUtil.logError(TAG, "sqLiteDiskIOException: " + e.getMessage());
        }
    }

    public boolean removeDeviceData(String deviceId, String key) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(key)) {
            LogUtil.logInfo(TAG, "deleteDeviceData false: deviceId or key is empty");
            return false;
        }
        // The value field plays no part in the delete, which matches on id alone, so the id
        // derived from deviceId and key selects the row. The method returns true whenever both
        // arguments are non-empty, whether or not a row was found.
        ThirdDeviceDataEntity deviceData = new ThirdDeviceDataEntity(deviceId, key, "");
        deleteDeviceData(deviceData);
        LogUtil.logInfo(TAG, "deleteDeviceData success");
        return true;
    }

    public ThirdDeviceDataEntity getDeviceDataByKey(String deviceId, String key) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(key)) {
            LogUtil.logInfo(TAG, "getDeviceData false : deviceId or key is empty");
            return null;
        }
        // For example deviceId "d1" and key "power" look up id "d1_power".
        String id = ThirdDeviceDataEntity.generateId(deviceId, key);
        ThirdDeviceDataEntity deviceData = getDeviceData(id);
        LogUtil.logInfoFormatted(TAG, true, "getDeviceData, has data:" + (deviceData != null));
        return deviceData;
    }

    public boolean saveDeviceValue(String deviceId, String key, String value) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(key)) {
            LogUtil.logInfo(TAG, "insertDeviceData false : deviceId or key is empty");
            return false;
        }
        // The insert uses REPLACE, so an existing row for the same deviceId and key is overwritten
        // whole; this constructor leaves extra null, which clears any extra stored earlier.
        ThirdDeviceDataEntity deviceData = new ThirdDeviceDataEntity(deviceId, key, value);
        insertDeviceData(deviceData);
        LogUtil.logInfo(TAG, "insertDeviceData success");
        return true;
    }

    public boolean saveDeviceValueWithExtra(String deviceId, String key, String value, String extra) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(key)) {
            LogUtil.logInfo(TAG, "insertDeviceData false : deviceId or key is empty");
            return false;
        }
        // Same as saveDeviceValue but also stores extra, which getDeviceDataByExtra can later
        // match exactly.
        ThirdDeviceDataEntity deviceData = new ThirdDeviceDataEntity(deviceId, key, value, extra);
        insertDeviceData(deviceData);
        LogUtil.logInfo(TAG, "insertDeviceData success");
        return true;
    }
}
