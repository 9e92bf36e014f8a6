/*
 * Wraps the Room DAO for tb_devswitchinfo taken from HomeDatabase, catching any exception from
 * each delegated database call, reporting it through HAUtil with a per-method key and logging it
 * instead of throwing. Writes stamp dataVersion 2, while reads decrypt devId with CipherUtil for
 * rows still at dataVersion 1, so callers see plain devId values in both cases. On a database
 * failure getAll returns an empty list, getByNodeId null and delete -1, while insert and deleteAll
 * return normally with nothing to tell the caller.
 */
package com.hihonor.magichome.database;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.cipher.CipherUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户开关信息的dao方法
 */
public class DevSwitchInfoDaoImpl implements DevSwitchInfoDao {
    private static final String TAG = "DevSwitchInfoDaoImpl";
    public final DevSwitchInfoDao dao;

    public DevSwitchInfoDaoImpl(Context context) {
        HomeDatabase db = HomeDatabase.getDatabase(context);
        dao = db.getDevSwitchInfoDao();
    }

    /**
     * 插入设备信息，如果有重复则覆盖
     *
     * @param devSwitchInfoEntity 设备信息
     */
    @Override
    public void insert(DevSwitchInfoEntity devSwitchInfoEntity) {
        // Changes the caller's own object as well as the stored row, so the row is saved in the
        // current format and later reads skip the decryption path.
        devSwitchInfoEntity.dataVersion = 2;
        try {
            dao.insert(devSwitchInfoEntity);
        } catch (Exception exception) {
            HAUtil.reportDatabaseError(TAG + "_insert", exception.getMessage());
            LogUtil.logError(TAG, "Exception: " + exception.getMessage());
        }
    }

    /**
     * 获取所有设备
     *
     * @return 设备列表
     */
    @Override
    public List<DevSwitchInfoEntity> getAll() {
        LogUtil.logInfo(TAG, "getBleDevInfo ");
        // Stays null when the query throws and is then swapped for an empty list, so the loop and
        // size logs still run and callers never get null.
        List<DevSwitchInfoEntity> list = null;
        try {
            list = dao.getAll();
        } catch (Exception exception) {
            HAUtil.reportDatabaseError(TAG + "_getDevSwitchInfoList", exception.getMessage());
            LogUtil.logError(TAG, "Exception: " + exception.getMessage());
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        List<DevSwitchInfoEntity> resultList = new ArrayList<>(list.size());
        LogUtil.logInfo(TAG, "getBleDevInfo list db size =" + list.size());
        for (DevSwitchInfoEntity devSwitchInfoEntity : list) {
            String devId = devSwitchInfoEntity.devId;
            // 旧版本数据中的devId需要解密
            if (devSwitchInfoEntity.dataVersion == 1
                    && !TextUtils.isEmpty(devId)) {
                // Decrypts in place on the returned entity but leaves dataVersion at 1; passing
                // that entity back to insert stores the plain devId and bumps the row to version
                // 2.
                devSwitchInfoEntity.devId = CipherUtil.getInstance().decrypt(devId);
            }
            resultList.add(devSwitchInfoEntity);
        }
        LogUtil.logInfo(TAG, "getBleDevInfo list filtered size =" + resultList.size());
        return resultList;
    }

    /**
     * 根据NodeId获取设备
     *
     * @param nodeId 设备的node_id
     * @return 返回信息
     */
    @Override
    public DevSwitchInfoEntity getByNodeId(String nodeId) {
        DevSwitchInfoEntity result = null;
        try {
            result = dao.getByNodeId(nodeId);
        } catch (Exception exception) {
            HAUtil.reportDatabaseError(TAG + "_getDevSwitchInfoByNodeId", exception.getMessage());
            LogUtil.logError(TAG, "Exception: " + exception.getMessage());
        }
        // Covers no matching row, a failed query and an empty devId, which are all returned as
        // they are without a decrypt call.
        if (result == null || TextUtils.isEmpty(result.devId)) {
            return result;
        }
        if (result.dataVersion == 1) {
            result.devId = CipherUtil.getInstance().decrypt(result.devId);
        }
        return result;
    }

    /**
     * 删除设备
     *
     * @param devSwitchInfo 设备信息
     * @return 删除结果
     */
    @Override
    public int delete(DevSwitchInfoEntity devSwitchInfo) {
        try {
            return dao.delete(devSwitchInfo);
        } catch (Exception exception) {
            HAUtil.reportDatabaseError(TAG + "_delete", exception.getMessage());
            LogUtil.logError(TAG, "Exception: " + exception.getMessage());
            // Uses -1 so a failure can be told apart from 0, which means no row had that node_id.
            return -1;
        }
    }

    /**
     * 删除表中所有数据。
     */
    @Override
    public void deleteAll() {
        try {
            dao.deleteAll();
        } catch (Exception exception) {
            HAUtil.reportDatabaseError(TAG + "_deleteAll", exception.getMessage());
            LogUtil.logError(TAG, "Exception: " + exception.getMessage());
        }
    }
}
