package com.hihonor.adsdk.base.dp.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.hihonor.adsdk.base.dp.entity.AdTrack;

import java.util.List;

/**
 * 广告上报数据库
 */
@Dao
public interface AdTrackDao {
    /**
     * 删除
     *
     * @param item 广告数据
     * @return int
     */
    @Delete
    int delete(AdTrack item);

    /**
     * 按主键删除
     *
     * @param id 主键id
     * @return int 影响的行数
     */
    @Query("DELETE FROM AdTrack WHERE _id = :id")
    int deleteById(long id);

    /**
     * 按上报id查询
     *
     * @param recordId 上报id
     * @return adTrack对象
     */
    @Query("SELECT * FROM AdTrack WHERE recordId=:recordId")
    AdTrack getByRecordId(String recordId);

    /**
     * 批量删除
     *
     * @param items 批量删除的对象
     * @return int
     */
    @Delete
    int deleteTracks(List<AdTrack> items);

    /**
     * 批量更新
     *
     * @param items 广告上报数据
     * @return int
     */
    @Update
    int updateAll(List<AdTrack> items);

    /**
     * 更新
     *
     * @param item 广告上报数据
     * @return int
     */
    @Update
    int update(AdTrack item);

    /**
     * 查询所有记录
     *
     * @return 广告上报数据
     */
    @Query("SELECT * FROM AdTrack")
    List<AdTrack> getAll();

    /**
     * 按上报状态查询
     *
     * @param reportState 当前上报的状态
     * @param limit 需要查询的记录上限
     * @return 广告上报数据
     */
    @Query("SELECT * FROM AdTrack WHERE reportState=:reportState ORDER BY _id DESC LIMIT :limit")
    List<AdTrack> getByReportState(int reportState, int limit);

    /**
     * 按上报状态查询失败次数达到上限的数据
     *
     * @param reportFailMaxCnt 失败上限数量
     * @param reportState 上报状态
     * @return 广告上报数据
     */
    @Query("SELECT * FROM AdTrack WHERE reportCnt>=:reportFailMaxCnt AND reportState= :reportState")
    List<AdTrack> getFailedByState(int reportFailMaxCnt, int reportState);

    /**
     * 插入多个adTrack
     *
     * @param items ad上报的数据
     * @return 插入的id列表
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<AdTrack> items);

    /**
     * 插入
     *
     * @param item 广告上报数据
     * @return 插入的id
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(AdTrack item);

    /**
     * 查询数据条数
     *
     * @return 有数据为1 无数据为0
     */
    @Query("SELECT EXISTS (SELECT 1 FROM AdTrack)")
    int hasTracks();

    /**
     * 查询oldstate状态所有转换成newstate
     *
     * @param newState 新状态
     * @param oldState 旧状态
     * @return int 影响的行数
     */
    @Query("update AdTrack set reportState=:newState WHERE reportState = :oldState")
    int updateReportState(int newState, int oldState);

    /**
     * 小于reporttime的oldstate状态都转换成newstate
     *
     * @param newState 新状态
     * @param reportTimeOut 超时时间
     * @param oldState 旧状态
     * @return int 影响的行数
     */
    @Query("update AdTrack set reportState=:newState WHERE reportState=:oldState AND reportTime<:reportTimeOut")
    int updateReportStateBeforeTime(int newState, long reportTimeOut, int oldState);

    /**
     * 指定id更改状态
     *
     * @param ids 需要更改状态的ids
     * @param newState 新状态
     * @return int 影响的行数
     */
    @Query("update AdTrack set reportState=:newState WHERE _id in(:ids)")
    int updateReportStateByIds(String ids, int newState);

    /**
     * 清空Track表
     *
     * @return int
     */
    @Query("delete from AdTrack")
    int clearAll();
}
