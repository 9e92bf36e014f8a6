package com.hihonor.hwddmp.matter.cert;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * matter controller证书和paa证书数据访问
 *
 */
@Dao
public interface MatterCertDao {
    /**
     * 获取paa
     *
     * @param skid subjectKeyId
     * @return MatterPaaCertEntity
     */
    @Query("select * from matter_paa_cert where subject_key_id = :skid")
    MatterPaaCertEntity getPaaBySkid(String skid);

    /**
     * 新增paa
     *
     * @param matterPaaCertEntities matterPaaCertEntities
     */
    @Insert
    void insertPaa(MatterPaaCertEntity... matterPaaCertEntities);

    /**
     * 根据homeId加载controller信息
     *
     * @param homeId homeId
     * @param appDevId appDevId
     * @return MatterControllerCertEntity
     */
    @Query("select * from matter_controller_cert where home_id = :homeId and app_dev_id = :appDevId")
    MatterControllerCertEntity loadCertsByHomeId(String homeId, String appDevId);

    /**
     * 根据userId获取controller信息
     *
     * @param userId userId
     * @param appDevId appDevId
     * @return MatterControllerCertEntity
     */
    @Query("select * from matter_controller_cert where user_id = :userId and app_dev_id = :appDevId")
    MatterControllerCertEntity loadCertsByUserId(String userId, String appDevId);

    /**
     * 新增controller证书
     *
     * @param matterControllerCertEntities matterControllerCertEntities
     */
    @Insert
    void insertCert(MatterControllerCertEntity... matterControllerCertEntities);

    /**
     * 更新controller证书
     *
     * @param matterControllerCertEntities matterControllerCertEntities
     */
    @Update
    void updateCert(MatterControllerCertEntity... matterControllerCertEntities);

    /**
     * 删除controller证书
     *
     * @param matterControllerCertEntities matterControllerCertEntities
     */
    @Delete
    void deleteCert(MatterControllerCertEntity... matterControllerCertEntities);

    /**
     * 获取设备id
     *
     * @return 设备id
     */
    @Query("select * from app_device_info limit 1")
    AppDeviceInfoEntity getCurrentDevId();

    /**
     * 删除所有controller证书
     */
    @Query("delete from matter_controller_cert")
    void deleteControllerCert();

    /**
     * 删除所有paa证书
     */
    @Query("delete from matter_paa_cert")
    void deletePaaCert();

    /**
     * 根据home id判断controller证书是否已经存在
     *
     * @param homeId homeId
     * @param appDevId appDevid
     * @return 信息是否存在
     */
    @Query("select count(*) from matter_controller_cert where home_id = :homeId and app_dev_id = :appDevId")
    int getCertNumByHomeId(String homeId, String appDevId);

    /**
     * 根据user id判断controller证书是否已经存在
     *
     * @param userId userId
     * @param appDevId appDevid
     * @return 信息是否存在
     */
    @Query("select count(*) from matter_controller_cert where user_id = :userId and app_dev_id = :appDevId")
    int getCertNumByUserId(String userId, String appDevId);

    /**
     * 根据devid删除数据
     */
    @Query("delete from matter_controller_cert where app_dev_id = :appDevId")
    void deleteCertByDevId(String appDevId);

    /**
     * 删除app device info表的数据
     */
    @Query("delete from app_device_info")
    void deleteAppId();

    /**
     * 查询paa证书是否已存在
     * @return paa有多少张
     */
    @Query("select count(*) from matter_paa_cert")
    int getPaaNum();

    /**
     * 删除已不在家庭的数据
     */
    @Query("delete from matter_controller_cert where home_id not in (:homeIds)")
    void deleteCertByHomeIds(List<String> homeIds);

    /**
     * 根据skid删除paa证书
     */
    @Query("delete from matter_paa_cert where subject_key_id = :skid")
    void deletePaaWithSkid(String skid);

    /**
     * delete matter_controller_cert by user id and app_dev_id
     * @param appDevId appDevId
     * @param userId userId */
    @Query("delete from matter_controller_cert where app_dev_id = :appDevId and user_id = :userId")
    void deleteCertByUserId(String appDevId, String userId);
}
