/*
 * Carries the outcome of a ranking-list request to event-bus subscribers: a message type code, the
 * requested rank type and, on success, the list of ranking items. The two-argument failure form
 * still sets the rank type, so a subscriber waiting on several rank types can tell which request
 * failed; datas then stays null.
 */
package com.hihonor.crowdtestsdk.ranking.event;

import com.hihonor.crowdtestsdk.bases.RankingItemEntity;
import com.hihonor.crowdtestsdk.task.base.BaseEvent;

import java.util.List;

/**
 * 通知排名数据获取事件
 */
public class ActivityRankingEvent extends BaseEvent {

    /**
     * 排名数据
     */
    public List<RankingItemEntity> datas;
    /**
     * 消息类型：
     * 101-获取排名失败
     * 201-获取排名成功
     */
    public int mMessageType;
    /**
     * 排名类型
     */
    public int rankType;

    public ActivityRankingEvent() {
    }

    public ActivityRankingEvent(int mMessageType, int rankType) {
        this.mMessageType = mMessageType;
        this.rankType = rankType;
    }

    /**
     * The list is stored by reference as passed, and no copy is made here.
     */
    public ActivityRankingEvent(int mMessageType, int rankType, List<RankingItemEntity> datas) {
        this.mMessageType = mMessageType;
        this.rankType = rankType;
        this.datas = datas;
    }

    public List<RankingItemEntity> getDatas() {
        return datas;
    }

    public int getRankType() {
        return rankType;
    }

    public int getmMessageType() {
        return mMessageType;
    }

    public void setDatas(List<RankingItemEntity> datas) {
        this.datas = datas;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setmMessageType(int mMessageType) {
        this.mMessageType = mMessageType;
    }

    /**
     * Appends the list through its own toString, giving null for a failure event.
     */
    @Override
    public String toString() {
        return "ActivityRankingEvent{" +
                "mMessageType=" + mMessageType +
                ", rankType=" + rankType +
                ", datas=" + datas +
                '}';
    }
}
