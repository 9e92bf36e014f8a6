/*
 * Wraps the Room DevInfoDao from HomeDatabase so database errors are logged and reported through
 * HAUtil instead of thrown. Writes go through copyAsVersion2, so each row it stores carries data
 * version 2 and the caller's object is left unchanged. Reads decrypt the mac, serial, device id
 * and IP address of rows still at data version 1 through CipherUtil, so callers get decrypted
 * values whichever version a row was saved with. insertAll and updateAll loop over the
 * single-entity paths.
 */
package com.hihonor.magichome.database;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.cipher.CipherUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DevInfoDaoImpl implements DevInfoDao {
    private static final String TAG = "DevInfoDaoImpl";
    public DevInfoDao dao;

    public DevInfoDaoImpl(Context context) {
        this.dao = HomeDatabase.getDatabase(context).getDevInfoDao();
    }

    @Override
    public void insert(DevInfoEntity entity) {
        try {
            // The copy happens inside the try, so even a null entity failing in copy() is reported
            // and swallowed rather than thrown.
            entity = copyAsVersion2(entity);
            dao.insert(entity);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_insert", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }

    @Override
    public List<DevInfoEntity> getAll() {
        LogUtil.logInfo(TAG, "getDeviceInfoList ");
        List<DevInfoEntity> list = null;
        try {
            list = dao.getAll();
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_getDeviceInfoList", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
            // A failed read yields an empty list, so neither the loop below nor callers ever see
            // null.
            list = new ArrayList<>();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        List<DevInfoEntity> listDecry = new ArrayList<>(list.size());
        LogUtil.logInfo(TAG, "getDeviceInfo list db size =" + list.size());
        for (DevInfoEntity entity : list) {
            // rows of data version 1 hold these fields encrypted
            if (entity.dataVersion == 1) {
                // Empty or null fields are skipped. The decrypted values replace fields on the
                // loaded objects only; the stored rows stay at version 1.
                if (!TextUtils.isEmpty(entity.devMac)) {
                    entity.devMac = CipherUtil.getInstance().decryptWithCache(entity.devMac);
                }
                if (!TextUtils.isEmpty(entity.devSn)) {
                    entity.devSn = CipherUtil.getInstance().decryptWithCache(entity.devSn);
                }
                if (!TextUtils.isEmpty(entity.devId)) {
                    entity.devId = CipherUtil.getInstance().decryptWithCache(entity.devId);
                }
                if (!TextUtils.isEmpty(entity.ipAddress)) {
                    entity.ipAddress = CipherUtil.getInstance().decryptWithCache(entity.ipAddress);
                }
            }
            listDecry.add(entity);
        }
        LogUtil.logInfo(TAG, "getBleDevInfo list filtered size =" + listDecry.size());
        return listDecry;
    }

    @Deprecated
    @Override
    public void deleteByNodeId(String nodeId) {
        try {
            dao.deleteByNodeId(nodeId);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_deleteDeviceByNodeId", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }

    @Override
    public void delete(DevInfoEntity entity) {
        try {
            dao.delete(entity);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_delete", e.getMessage());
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
    public int update(DevInfoEntity entity) {
        // Called outside the try, so a null entity throws to the caller instead of returning -1.
        entity = copyAsVersion2(entity);
        try {
            LogUtil.logInfo(TAG, "update11 devices");
            return dao.update(entity);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_update", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
            return -1;
        }
    }

    @NonNull
    public final DevInfoEntity copyAsVersion2(DevInfoEntity entity) {
        entity = entity.copy();
        entity.dataVersion = 2;
        return entity;
    }

    /**
     * This method inserts all devices
     *
     * @param devInfos devInfos
     */
    public void insertAll(Collection<DevInfoEntity> devInfos) {
        // The whole loop sits inside one try, so the first failing item stops the remaining ones,
        // and items already inserted are not undone here.
        try {
            for (DevInfoEntity item : devInfos) {
                item = copyAsVersion2(item);
                dao.insert(item);
            }
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_insert", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * update all method
     *
     * @param devInfos devInfos
     * @return result
     */
    public int updateAll(Collection<DevInfoEntity> devInfos) {
        LogUtil.logInfo(TAG, "update devices");
        int row = 0;
        for (DevInfoEntity item : devInfos) {
            // A failed update adds -1, so the sum is not a pure row count. For example, three
            // items where two update one row each and one fails give 1 + 1 - 1 = 1.
            row += update(item);
        }
        return row;
    }

}
