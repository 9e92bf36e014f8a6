/*
 * History record of type 20 kept in the inherited data map: key 40006 holds the item list and key
 * 40007 the more-data flag. Getters fall back to an empty list or false, so callers need no null
 * checks, and toString reads through both getters.
 */
package com.hihonor.hwddmp.fitness.rope.datastruct;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * 押绳历史数据结构
 */
public class HistoryData extends BaseRopeData {

    /**
     * 构造函数
     */
    public HistoryData() {
        super(20);
    }

    /**
     * 清除所有数据
     */
    @Override
    public void clearData() {
        super.clearData();
    }

    /**
     * 获取主动上报的HistoryDataList
     *
     * @return 历史数据列表
     */
    public List<HistoryDataItem> getHistoryDataList() {
        Object obj = mFitnessData.get(40006);
        // The cast is unchecked, so element types are not verified here; the fallback list from
        // Collections.emptyList is immutable.
        if (obj instanceof List) {
            return (List<HistoryDataItem>) obj;
        }
        return Collections.emptyList();
    }

    /**
     * 主动上报的HistoryDataList
     *
     * @param historyDataList 历史数据列表
     */
    public void setHistoryDataList(List<HistoryDataItem> historyDataList) {
        mFitnessData.put(40006, historyDataList);
    }

    /**
     * 获取主动上报的HasMoreData值
     *
     * @return 是否有更多数据
     */
    public boolean getHasMoreData() {
        Object obj = mFitnessData.get(40007);
        if (obj instanceof Boolean) {
            return (boolean) obj;
        }
        return false;
    }

    /**
     * 设置主动上报的HasMoreData值
     *
     * @param value 是否有更多数据
     */
    public void setHasMoreData(boolean value) {
        mFitnessData.put(40007, value);
    }

    @NonNull
    @Override
    public String toString() {
        // On a record with nothing set this prints false and size 0.
        return "getHasMoreData: " + getHasMoreData() + " size:" + getHistoryDataList().size();
    }
}
