package com.hihonor.adsdk.base.dp.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hihonor.adsdk.base.bean.AdUnitConfig;

import java.util.List;

/**
 * 广告单元数据库
 */
@Dao
public interface AdUnitConfigDao {
    /**
     * 全部查询
     *
     * @return 广告单元数据
     */
    @Query("SELECT * FROM AdUnitConfig")
    List<AdUnitConfig> getAll();

    /**
     * 插入配置项返回id
     *
     * @param listConfig 广告单元
     * @return 插入的id列表
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<AdUnitConfig> listConfig);

    /**
     * 单个插入
     *
     * @param config 广告单元
     * @return 插入的id
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(AdUnitConfig config);

    /**
     * 删除所有单元
     */
    @Query("delete from AdUnitConfig")
    void deleteAll();

    /**
     * 删除unitId不在参数列表中的单元
     *
     * @param adUnitIds 保留的unitid
     */
    @Query("delete from AdUnitConfig where unitId NOT IN (:adUnitIds)")
    void deleteNotIn(List<String> adUnitIds);
}
