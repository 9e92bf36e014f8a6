package com.hihonor.adsdk.base.dp.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

import java.util.List;

/**
 * 广告数据实现
 */
@Dao
public interface BaseAdInfoDao {
    /**
     * 插入所有广告
     *
     * @param listAdInfo 广告信息的实体
     * @return 所有id
     */
    @Insert
    List<Long> insertAll(List<BaseAdInfo> listAdInfo);

    /**
     * 查询多个单元下未过期的广告
     *
     * @param adUnitIds 单元实体id
     * @param currentTime 当前时间
     * @return 广告信息
     */
    @Query(
        "select * from BaseAdInfo where adUnitId IN (:adUnitIds) and expirationTime * 1000 >= :currentTime"
            + " ORDER BY id DESC")
    List<BaseAdInfo> getValidByUnitIds(List<String> adUnitIds, long currentTime);

    /**
     * 删除指定单元和广告id的广告实体
     *
     * @param adUnitId 单元id
     * @param adId 广告id
     * @return 删除的行数
     */
    @Query("delete from BaseAdInfo where adUnitId = :adUnitId and adId = :adId")
    int deleteByUnitAndAdId(String adUnitId, String adId);

    /**
     * 按单元id和广告id获取广告
     *
     * @param adUnitId 单元id
     * @param adId 广告id
     * @return 广告实体
     */
    @Query("select * from BaseAdInfo where adUnitId = :adUnitId and adId = :adId LIMIT 1")
    BaseAdInfo getByUnitAndAdId(String adUnitId, String adId);

    /**
     * 获取过期的广告
     *
     * @param currentTime 时间
     * @return 广告实体
     */
    @Query("select * from BaseAdInfo where expirationTime * 1000 < :currentTime")
    List<BaseAdInfo> getExpired(long currentTime);

    /**
     * 更新广告展示次数
     *
     * @param adRequestId 广告请求id
     * @param adUnitId 广告单元id
     * @param adId 广告id
     * @param newImpCount 新的展示次数
     * @return 更新的行数
     */
    @Query(
        "UPDATE BaseAdInfo SET impressionCount = :newImpCount WHERE adRequestId = :adRequestId and"
            + " adUnitId = :adUnitId AND  "
            + "adId = :adId")
    int updateImpressionCount(String adRequestId, String adUnitId, String adId, int newImpCount);

    /**
     * 统计单元下未过期的广告数量
     *
     * @param adUnitId 单元id
     * @param currentTime 时间
     * @return 广告数量
     */
    @Query(
        "select count(*) from BaseAdInfo where adUnitId = :adUnitId and expirationTime * 1000 >="
            + " :currentTime")
    int countValid(String adUnitId, long currentTime);

    /**
     * 按单元id和多个广告id获取广告
     *
     * @param adUnitId 单元id
     * @param adIds 广告id
     * @return 广告实体列表
     */
    @Query("select * from BaseAdInfo where  adUnitId = :adUnitId and adId IN (:adIds)")
    List<BaseAdInfo> getByUnitAndAdIds(String adUnitId, List<String> adIds);

    /**
     * 查询列表
     *
     * @param ids 广告实体id
     * @return 广告实体列表
     */
    @Query("select * from BaseAdInfo where id IN (:ids)")
    List<BaseAdInfo> getByIds(List<Long> ids);

    /**
     * 按id删除广告
     *
     * @param ids 实体ids
     * @return 删除的行数
     */
    @Query("delete from BaseAdInfo where id IN (:ids)")
    int deleteByIds(List<Long> ids);

    /**
     * 获取所有单元id
     *
     * @return list<String>
     */
    @Query("select distinct adUnitId from BaseAdInfo")
    List<String> getUnitIds();
}
