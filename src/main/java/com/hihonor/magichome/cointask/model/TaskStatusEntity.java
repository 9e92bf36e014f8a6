/*
 * Carries the flags the server reports for one task plus an optional per-day count record, and
 * folds the flags into one status code. generateTaskStatus checks awardFlag before completedFlag,
 * so an awarded task reads 1 even when completion is also set. Every field is package-private with
 * plain accessors; int flags default to 0 and singleTaskDetail to null when absent.
 */
package com.hihonor.magichome.cointask.model;

import androidx.annotation.Keep;

/**
 * 任务状态实体类
 */
@Keep
public class TaskStatusEntity {

    /**
     * 金币奖励自动结算标志
     */
    int autoRewardFlag;

    /**
     * 金币奖励标志，1 表示已获得奖励
     */
    int awardFlag;

    /**
     * 任务完成标志，1 表示已完成
     */
    int completedFlag;

    /**
     * 奖励领取标志
     */
    int receiveFlag;

    /**
     * Null unless set, so callers must check it before reading its counts.
     */
    SingleTaskDetail singleTaskDetail;

    /**
     * 任务单条记录
     */
    @Keep
    public static class SingleTaskDetail {

        /**
         * 当前任务日完成上限
         */
        int dailyReachMaxNum;

        /**
         * 当前任务当日已经完成的次数
         */
        int todayCompletedNum;

        public int getDailyReachMaxNum() {
            return dailyReachMaxNum;
        }

        public int getTodayCompletedNum() {
            return todayCompletedNum;
        }

        public void setDailyReachMaxNum(int dailyReachMaxNum) {
            this.dailyReachMaxNum = dailyReachMaxNum;
        }

        public void setTodayCompletedNum(int todayCompletedNum) {
            this.todayCompletedNum = todayCompletedNum;
        }
    }

    /**
     * 根据状态字段判断任务状态：已获奖励为 1，已完成为 2，否则为 0
     */
    public int generateTaskStatus() {
        // Award wins over completion: awardFlag=1 with completedFlag=1 gives 1, awardFlag=0 with
        // completedFlag=1 gives 2, and any other values, such as 2 in either flag, give 0.
        if (awardFlag == 1) {
            return 1;
        }
        if (completedFlag == 1) {
            return 2;
        } else {
            return 0;
        }
    }

    public int getAutoRewardFlag() {
        return autoRewardFlag;
    }

    public int getAwardFlag() {
        return awardFlag;
    }

    public int getCompletedFlag() {
        return completedFlag;
    }

    public int getReceiveFlag() {
        return receiveFlag;
    }

    public SingleTaskDetail getSingleTaskDetail() {
        return singleTaskDetail;
    }

    public void setAutoRewardFlag(int autoRewardFlag) {
        this.autoRewardFlag = autoRewardFlag;
    }

    public void setAwardFlag(int awardFlag) {
        this.awardFlag = awardFlag;
    }

    public void setCompletedFlag(int completedFlag) {
        this.completedFlag = completedFlag;
    }

    public void setReceiveFlag(int receiveFlag) {
        this.receiveFlag = receiveFlag;
    }

    public void setSingleTaskDetail(SingleTaskDetail singleTaskDetail) {
        this.singleTaskDetail = singleTaskDetail;
    }

}
