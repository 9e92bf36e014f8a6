package com.dorbebex.kidswatch.app.business.sports.repository;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dorbebex.kidswatch.app.business.sports.data.SportsDayData;

import java.util.List;

/**
 * 以天为单位存取数据
 */
@Dao
public interface SportsDayDao {

    /**
     * 查询单天步数
     * @param dayTime 当前日期
     * @return 返回数据
     */
    @Query("SELECT * FROM sports_day_table WHERE timeStamp = :dayTime")
    SportsDayData getOneDaySteps(long dayTime);

    /**
     * 更新单日的请求状态
     * @param time 当前日期
     * @param status 请求状态
     */
    @Query("UPDATE sports_day_table SET request = :status WHERE timeStamp = :time")
    void updateDaySteps(long time, int status);

    /**
     * 查询多天步数
     * @param startTime 开始日期（包含）
     * @param endTime 结束日期（不包含）
     * @return 返回数据
     */
    @Query("SELECT * FROM sports_day_table WHERE timeStamp >= :startTime AND timeStamp <:endTime")
    List<SportsDayData> getDaySteps(long startTime, long endTime);

    /**
     * 插入单天的步数，已存在则替换
     * @param data 当前某天的步数
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDaySteps(SportsDayData data);

    /**
     * 更新某一天的数据
     * @param daySteps 表示某一天的步数
     */
    @Update
    void updateDaySteps(SportsDayData daySteps);

    /**
     * 获取最近一天的步数
     * @return 返回时间戳最大的一天的步数
     */
    @Query("SELECT * FROM sports_day_table WHERE timeStamp = (SELECT MAX(timeStamp) FROM sports_day_table)")
    SportsDayData getLastTimeStamp();

    /**
     * 获取数据库所有数据
     * @return 所有数据
     */
    @Query("SELECT * FROM sports_day_table ORDER BY timeStamp DESC")
    List<SportsDayData> getAllSteps();

}
