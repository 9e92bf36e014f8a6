/*
 * Provides BLE device storage on top of the DAO obtained from HomeDatabase and converts between
 * stored and in-memory MAC formats. A stored MAC is encrypted in records with dataVersion -1, and
 * those are decrypted via CipherUtil before comparison. queryAll hands callers decrypted MACs and
 * cleans up invalid or duplicate rows while it reads. Operations that touch several rows lock on
 * the class object, so all instances share one lock. insertOrUpdate writes records with
 * dataVersion 2 after replacing any earlier record with the same MAC.
 */
package com.hihonor.magichome.devicemanager.data.ble;

import android.content.Context;

import com.hihonor.magichome.cipher.CipherUtil;
import com.hihonor.magichome.database.BleDeviceDao;
import com.hihonor.magichome.database.BleDeviceEntity;
import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 蓝牙实体对象访问实现类。
 */
public class BleDeviceDaoImpl implements BleDeviceDao {

    private static final String TAG = BleDeviceDaoImpl.class.getSimpleName();

    public final com.hihonor.magichome.database.BleDeviceDao dao;

    public BleDeviceDaoImpl(Context context) {
        dao = HomeDatabase.getDatabase(context).getBleDeviceDao();
    }

    @Override
    public List<BleDeviceEntity> queryAll() {
        // Class-level lock, shared with delete, deleteDevicesNotIn and insertOrUpdate, so this
        // read-and-delete pass cannot interleave with those operations on any instance.
        synchronized (BleDeviceDaoImpl.class) {
            LogUtil.logInfo(TAG, "getBleDevInfo ");
            List<BleDeviceEntity> list;

            try {
                list = dao.queryAll();
            } catch (Exception e) {
                HAUtil.reportDatabaseError(TAG + "_getBleDevInfo", e.getMessage());
                LogUtil.logError(TAG, "Exception: " + e.getMessage());
                list = new ArrayList<>();
            }

            if (list == null) {
                list = new ArrayList<>();
            }

            List<BleDeviceEntity> deviceList = new ArrayList<>(list.size());
            Set<String> devIdSet = new HashSet<>(list.size());
            LogUtil.logInfo(TAG, "getBleDevInfo list db size =" + list.size());
            for (BleDeviceEntity entity : list) {
                // Records that lack a model ID or a MAC are deleted from the database during the
                // read and left out of the result.
                if (StringUtil.isNullOrEmpty(entity.getModelId()) || StringUtil.isNullOrEmpty(entity.getDevMac())) {
                    dao.delete(entity);
                    continue;
                }


                String encryptedMac = entity.getDevMac();

                // 解密 MAC，重复记录从数据库删除
                if (!StringUtil.isNullOrEmpty(encryptedMac)) {
                    String deviceMac = CipherUtil.getInstance()
                        .decryptWithCache(encryptedMac);
                    // A record whose stored MAC value equals one already collected in devIdSet is
                    // deleted rather than returned.
                    if (devIdSet.contains(entity.getDevMac())) {
                        dao.delete(entity);
                        continue;
                    }

                    // The stored MAC value moves into modelName, and devMac receives the decrypted
                    // MAC, so callers compare against plain MACs.
                    entity.setModelName(encryptedMac);
                    entity.setDevMac(deviceMac);
                }

                devIdSet.add(entity.getDevMac());
                deviceList.add(entity);
            }
            LogUtil.logInfo(TAG, "getBleDevInfo list filtered size =" + deviceList.size());

            return deviceList;
        }
    }

    @Override
    @Deprecated
    public void insert(BleDeviceEntity entity) {
        try {
            dao.insert(entity);
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_insert", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Removes every stored record whose MAC, decrypted when dataVersion is -1, equals the entity's
     * MAC, and returns how many were removed. entity.getDevMac() must be non-null, and unlike
     * queryAll, exceptions from the underlying DAO are not caught here.
     */
    @Override
    public int delete(BleDeviceEntity entity) {
        synchronized (BleDeviceDaoImpl.class) {
            Set<BleDeviceEntity> deviceList = dao.queryAll().stream().filter(it -> isSameMac(entity, it)).collect(
                    Collectors.toSet());
            deviceList.forEach(dao::delete);
            return deviceList.size();
        }
    }

    @Override
    public int clearDevIds() {
        // Returns the underlying DAO's result, or -1 after reporting an exception.
        try {
            return dao.clearDevIds();
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_removeAllDevId", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
        return -1;
    }

    /**
     * 删除设备ID不在给定集合中的记录。
     *
     * @param dbDevIdSet 需保留的设备ID集合。
     * @return 删除数量。
     */
    public int deleteDevicesNotIn(Set<String> dbDevIdSet) {
        synchronized (BleDeviceDaoImpl.class) {

            Collection<BleDeviceEntity> deviceList = dao.queryAll();

            if (deviceList == null) {
                deviceList = new ArrayList<>();
            }

            // Each record whose ID is missing from the keep set is deleted during the count, and
            // an empty set deletes every record. Example: records with IDs d1, d2 and d3 and the
            // set {d2} delete two rows and return 2.
            return (int) deviceList.stream().filter(it -> isNotInSet(dbDevIdSet, it)).peek(
                dao::delete).count();

        }
    }

    /**
     * 获取与指定mac匹配的第一个设备。
     *
     * @param mac 需匹配mac。
     * @return 匹配mac的设备，未找到时为null。
     */
    public BleDeviceEntity findByMac(String mac) {
        // Goes through queryAll, so the match is against decrypted MACs and the read also performs
        // queryAll's cleanup deletions; returns null when nothing matches.
        return queryAll().stream()
            .filter(it -> hasMac(mac, it))
            .findFirst().orElse(null);
    }

    public List<BleDeviceEntity> getAll() {
        try {
            return queryAll();
        } catch (Exception e) {
            HAUtil.reportDatabaseError(TAG + "_getAll", e.getMessage());
            LogUtil.logError(TAG, "Exception: " + e.getMessage());
        }
        return new ArrayList<>();
    }

    public void insertOrUpdate(BleDeviceEntity entity) {
        synchronized (BleDeviceDaoImpl.class) {
            if (LoginManager.getInstance().getAccountInfo6() == null) {
                LogUtil.logWarn(TAG, "no user info, skip insertOrUpdate");
                return;
            }
            try {
                // All changes are made on the copy, so the caller's entity keeps its own modelName
                // and dataVersion.
                BleDeviceEntity copyEntity = entity.copy();
                String mac = copyEntity.getDevMac();
                // In this format modelName holds the plain MAC and dataVersion 2 marks the record,
                // so the matchers compare it without decrypting.
                copyEntity.setModelName(mac);
                copyEntity.setDataVersion(2);
                LogUtil.logInfo(TAG,
                    "updateBleDev mac=" + SysUtil.convertMac(mac) + " subModelId=" + copyEntity.getSubModelId());

                // Only the first stored record with this MAC is used: its data is merged into the
                // copy, it is deleted, and the copy is inserted in its place.
                Optional<BleDeviceEntity> currentItem = dao.queryAll().stream()
                    .filter(it -> matchesMac(mac, it))
                    .findFirst();
                if (currentItem.isPresent()) {
                    BleDeviceEntity deviceEntity = currentItem.get();
                    copyEntity.mergeFrom(deviceEntity, false);
                    int effectItems = dao.delete(deviceEntity);
                    LogUtil.logInfo(TAG, "updateBleDev deleted " + effectItems);
                }
                dao.insert(copyEntity);
            } catch (Exception e) {
                HAUtil.reportDatabaseError(TAG + "_insertOrUpdate", e.getMessage());
                LogUtil.logError(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    /**
     * 判断 it 的 MAC（dataVersion 为 -1 时先解密）是否与 entity 的 MAC 相同。
     */
    public static boolean isSameMac(BleDeviceEntity entity, BleDeviceEntity it) {
        String deviceMac = it.getDevMac();
        // dataVersion -1 marks a stored MAC that must be decrypted before comparison; any other
        // value is compared as stored.
        if (it.getDataVersion() == -1) {
            deviceMac = CipherUtil.getInstance().decryptWithCache(it.getDevMac());
        }
        return entity.getDevMac().equals(deviceMac);
    }

    /**
     * 判断 it 的 modelName（dataVersion 为 -1 时先解密）是否不在集合中。
     */
    public static boolean isNotInSet(Set<String> setDevId, BleDeviceEntity it) {
        String deviceId = it.getModelName();
        if (it.getDataVersion() == -1) {
            deviceId = CipherUtil.getInstance().decryptWithCache(it.getModelName());
        }

        return !setDevId.contains(deviceId);
    }

    /**
     * 判断 it 的 MAC 是否等于给定 MAC。
     */
    public static boolean hasMac(String deviceMac, BleDeviceEntity it) {
        // Does no decryption, so it expects an entity from queryAll, which already holds a plain
        // MAC.
        return it.getDevMac().equals(deviceMac);
    }

    /**
     * 判断给定 MAC 是否与 item 的 MAC（dataVersion 为 -1 时先解密）相同。
     */
    public static boolean matchesMac(String deviceMac, BleDeviceEntity item) {
        String itemMac = item.getDevMac();
        if (item.getDataVersion() == -1) {
            itemMac = CipherUtil.getInstance().decryptWithCache(item.getDevMac());
        }
        return deviceMac.equals(itemMac);
    }
}
