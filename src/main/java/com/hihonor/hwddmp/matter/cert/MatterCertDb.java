/*
 * Holds the single Room database for Matter certificate data and wraps its DAO with helpers that
 * save, look up, count and delete controller certificates, PAA certificates and the stored app
 * device id. Callers first get the database through getInstance. Every helper then gets the DAO
 * through getMatterDao, which reads the shared static instance rather than the receiver. When that
 * instance or its DAO is missing, a helper quietly does nothing or returns a default (false, or an
 * empty entity). The builder does not allow main-thread queries, so these helpers must run on a
 * worker thread.
 */
package com.hihonor.hwddmp.matter.cert;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.hihonor.hwddmp.utils.LogUtil;

import java.util.List;
import java.util.Optional;

/**
 * MatterCertDb
 */
@Database(entities = { MatterControllerCertEntity.class, MatterPaaCertEntity.class,
        AppDeviceInfoEntity.class }, version = 1)
public abstract class MatterCertDb extends RoomDatabase {
    private static final String TAG = "MatterCertDb";

    private static final String DB_NAME = "matter_cert.db";

    // Written once by getInstance and read by getMatterDao without a lock; volatile makes that
    // write visible to other threads.
    private static volatile MatterCertDb mInstance;

    /**
     * 获取cert DB实例
     *
     * @param context context
     * @return MatterCertDb instance
     */
    public static synchronized MatterCertDb getInstance(Context context) {
        if (mInstance == null) {
            mInstance = Room.databaseBuilder(context, MatterCertDb.class, DB_NAME).build();
        }
        return mInstance;
    }

    /**
     * 获取cert DAO实例
     *
     * @return MatterCertDao MatterCertDao实例
     */
    public abstract MatterCertDao getCertDao();

    // Returns empty rather than throwing when getInstance has never run. The second check keeps
    // Optional.of from throwing NullPointerException on a null DAO.
    private Optional<MatterCertDao> getMatterDao() {
        if (mInstance == null) {
            LogUtil.e(TAG, "getMatterDao mInstance is null");
            return Optional.empty();
        }

        MatterCertDao matterCertDao = mInstance.getCertDao();
        if (matterCertDao == null) {
            LogUtil.e(TAG, "getMatterDao dao is null");
            return Optional.empty();
        }

        return Optional.of(matterCertDao);
    }

    /**
     * 删除所有证书
     */
    public void deleteAllInfo() {
        LogUtil.i(TAG, "deleteAllInfo");
        // Calls deleteAppId and then deleteControllerCert as two separate DAO calls, and never
        // touches the PAA rows.
        getMatterDao().ifPresent(matterCertDao -> {
            LogUtil.i(TAG, "deleteAllInfo start");
            matterCertDao.deleteAppId();
            matterCertDao.deleteControllerCert();
            LogUtil.i(TAG, "deleteAllInfo end");
        });
    }

    /**
     * 保存证书到数据库
     *
     * @param mMatterControllerCerts Matter证书
     */
    public void saveAppCert(List<MatterControllerCertEntity> mMatterControllerCerts) {
        Optional<MatterCertDao> matterDao = getMatterDao();
        // size() is read before the DAO check, so a null list throws here even when no DAO is
        // available. An empty list passes a zero-length array, which toArray fills in place.
        MatterControllerCertEntity[] entities = new MatterControllerCertEntity[mMatterControllerCerts.size()];
        matterDao.ifPresent(matterCertDao -> matterCertDao
                .insertCert(mMatterControllerCerts.toArray(entities)));
    }

    /**
     * 保存PAA证书
     *
     * @param mMatterPaaCerts 证书集合
     */
    public void saveAllPaaCerts(List<MatterPaaCertEntity> mMatterPaaCerts) {
        LogUtil.i(TAG, "saveAllPaaCerts");
        getMatterDao().ifPresent(matterCertDao -> {
            // Clears the PAA rows before inserting, so the given list replaces the stored set
            // rather than adding to it.
            matterCertDao.deletePaaCert();
            matterCertDao.insertPaa(mMatterPaaCerts.toArray(new MatterPaaCertEntity[mMatterPaaCerts.size()]));
        });
    }

    /**
     * 保存PAA证书
     *
     * @param skid skid
     * @param paa 证书
     */
    public void savePaaCertWithSkid(String skid, String paa) {
        getMatterDao().ifPresent(matterCertDao -> {
            // Deletes by this skid before inserting, so repeated saves for one skid do not pile
            // up. mId stays 0, so Room assigns a new id.
            matterCertDao.deletePaaWithSkid(skid);
            MatterPaaCertEntity entity = new MatterPaaCertEntity();
            entity.mPaa = paa;
            entity.mSkid = skid;
            matterCertDao.insertPaa(entity);
        });
    }

    /**
     * 保存NOC证书，根据homeId
     *
     * @param noc 证书
     * @param appDevId 设备ID
     * @param homeId 主用户ID
     */
    public void saveNewCertWithHomeId(String noc, String appDevId, String homeId) {
        // Unlike saveNewCertWithUserId, nothing is deleted first, so each call inserts another
        // row. mUserId, mIcac and the other unset strings are stored as null, and the fabric and
        // node ids as 0.
        getMatterDao().ifPresent(matterCertDao -> {
            MatterControllerCertEntity matterControllerCertEntity = new MatterControllerCertEntity();
            matterControllerCertEntity.mAppDevId = appDevId;
            matterControllerCertEntity.mHomeId = homeId;
            matterControllerCertEntity.mNoc = noc;
            matterCertDao.insertCert(matterControllerCertEntity);
        });
    }

    /**
     * 保存NOC证书，根据用户ID
     *
     * @param noc 证书
     * @param icac 证书
     * @param appDevId 设备ID
     * @param userId 用户ID
     */
    public void saveNewCertWithUserId(String noc, String icac, String appDevId, String userId) {
        getMatterDao().ifPresent(matterCertDao -> {
            // Calls deleteCertByUserId with the same user and device ids before inserting, which
            // makes the save a replacement for that pair.
            matterCertDao.deleteCertByUserId(userId, appDevId);
            MatterControllerCertEntity matterControllerCertEntity = new MatterControllerCertEntity();
            matterControllerCertEntity.mAppDevId = appDevId;
            matterControllerCertEntity.mUserId = userId;
            matterControllerCertEntity.mNoc = noc;
            matterControllerCertEntity.mIcac = icac;
            matterCertDao.insertCert(matterControllerCertEntity);
        });
    }

    /**
     * 是否存在直接加入的证书，根据homeId
     *
     * @param homeId 主用户ID
     * @param appDevId 设备ID
     * @return true 存在，false 不存在
     */
    public boolean isExistCertWithHomeId(String homeId, String appDevId) {
        Optional<MatterCertDao> matterDao = getMatterDao();
        if (!matterDao.isPresent()) {
            return false;
        }

        // Any count above zero means present; a missing DAO also reads as absent.
        int num = matterDao.get().getCertNumByHomeId(homeId, appDevId);
        return num > 0;
    }

    /**
     * 是否存在NOC证书，根据用户ID
     *
     * @param userId 用户ID
     * @param appDevId 设备ID
     * @return true 存在，false 不存在
     */
    public boolean isExistCertWithUserId(String userId, String appDevId) {
        Optional<MatterCertDao> matterDao = getMatterDao();
        if (!matterDao.isPresent()) {
            return false;
        }

        int num = matterDao.get().getCertNumByUserId(userId, appDevId);
        return num > 0;
    }

    /**
     * 获取直接加入的证书信息
     *
     * @param homeId 主用户ID
     * @param appDevId 设备ID
     * @return 证书信息
     */
    public MatterControllerCertEntity getControllerCertWithHomeId(String homeId, String appDevId) {
        Optional<MatterCertDao> matterDao = getMatterDao();
        if (matterDao.isPresent()) {
            // Returns whatever the DAO query yields. Only the no-DAO path substitutes a fresh
            // entity, with null strings and zero ids, instead of null.
            return matterDao.get().loadCertsByHomeId(homeId, appDevId);
        }

        return new MatterControllerCertEntity();
    }

    /**
     * 获取NOC证书
     *
     * @param userId 用户ID
     * @param appDevId 设备ID
     * @return 证书信息
     */
    public MatterControllerCertEntity getControllerCertWithUserId(String userId, String appDevId) {
        Optional<MatterCertDao> matterDao = getMatterDao();
        if (matterDao.isPresent()) {
            return matterDao.get().loadCertsByUserId(userId, appDevId);
        }

        return new MatterControllerCertEntity();
    }

    /**
     * 删除设备ID对应的证书
     *
     * @param appDevId 设备ID
     */
    public void deleteAppIdCert(String appDevId) {
        getMatterDao().ifPresent(matterCertDao -> {
            matterCertDao.deleteCertByDevId(appDevId);
        });
    }

    /**
     * 是否存在证书
     *
     * @return true 存在，false 不存在
     */
    public boolean isExistPaa() {
        Optional<MatterCertDao> matterDao = getMatterDao();
        if (!matterDao.isPresent()) {
            return false;
        }
        // A count of 0 means no PAA rows are stored; a missing DAO also gives false.
        int num = matterDao.get().getPaaNum();
        return num > 0;
    }

    /**
     * 删除homeId对应的noc证书
     *
     * @param homeIds 主用户ID列表
     */
    public void deleteCerts(List<String> homeIds) {
        getMatterDao().ifPresent(matterCertDao -> {
            // The whole list goes to one DAO call; nothing here checks for a null or empty list.
            matterCertDao.deleteCertByHomeIds(homeIds);
        });
    }

    /**
     * 是否相同的appId
     *
     * @param appId appId
     * @return true 相同，false 不同
     */
    public boolean isSameAppId(String appId) {
        Optional<MatterCertDao> matterDao = getMatterDao();
        if (!matterDao.isPresent()) {
            return false;
        }

        // Returns false, with an error log, when no row exists or its stored id is null. A null
        // appId against a stored id gives false through equals. Example: stored "a1" and appId
        // "a1" give true, while stored "a1" and appId "b2" give false.
        String currentAppId = null;
        AppDeviceInfoEntity appDeviceInfoEntity = matterDao.get().getCurrentDevId();
        if (appDeviceInfoEntity != null) {
            currentAppId = appDeviceInfoEntity.mCurrentAppId;
        }

        if (currentAppId != null) {
            return currentAppId.equals(appId);
        }

        LogUtil.e(TAG, "isSameAppId appDeviceInfoEntity/app id is null");
        return false;
    }

    /**
     * 获取PAA证书
     *
     * @param skid skid
     * @return 信息填充后的PaaEntity
     */
    public MatterPaaCertEntity getPaaCertWithSkid(String skid) {
        Optional<MatterCertDao> matterDao = getMatterDao();
        if (matterDao.isPresent()) {
            // Returns the DAO result directly. The fallback entity has mId 0 and null skid and
            // paa.
            return matterDao.get().getPaaBySkid(skid);
        }

        return new MatterPaaCertEntity();
    }
}
