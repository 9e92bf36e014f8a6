package com.hihonor.parentcontrol.parentaar.interfaces;

import com.hihonor.parentcontrol.parentaar.datastructure.StatisticsInfo;

import java.util.List;

/**
 * Delivers one device's usage statistics for the day; onStatisticsCount signals that more data
 * remains to be fetched.
 */
public interface StatisticsListener {
    /**
     * 收到服务器发送的设备当天使用信息统计
     *
     * @param userId     userId
     * @param imId       imId
     * @param statistics 当天使用信息统计
     */
    void onStatistics(String userId, String imId, List<StatisticsInfo> statistics);

    /**
     * 收到服务器发送的本次获取的统计数据有剩余内容可获取
     *
     * @param userId userId
     * @param imId   imId
     * @param count  count
     */
    void onStatisticsCount(String userId, String imId, int count);
}
