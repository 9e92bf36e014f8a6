/*
 * Plain holder for one history entry's counters, used as the element type of the list stored in
 * HistoryData. Fields are plain ints set without any checks, so anything never set reads as 0.
 */
package com.hihonor.hwddmp.fitness.rope.datastruct;

/**
 * 历史数据子节点
 */
public class HistoryDataItem {
    private int mTimeStamp; // 记录起始时间 (单位：秒)
    private int mInterruptTimes; // 中断次数
    private int mElapsedTime; // 运动总时长（单位：秒⁄1分钟）
    private int mTotalSkip; // 跳绳总个数
    private int mMaxContinueSkip; // 连续最多个数
    private int mTotalEnergy; // 总能量

    /**
     * The start time is whole seconds in an int, stored exactly as given to the setter.
     */
    public int getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        mTimeStamp = timeStamp;
    }

    public int getInterruptTimes() {
        return mInterruptTimes;
    }

    public void setInterruptTimes(int interruptTimes) {
        mInterruptTimes = interruptTimes;
    }

    public int getElapsedTime() {
        return mElapsedTime;
    }

    public void setElapsedTime(int elapsedTime) {
        mElapsedTime = elapsedTime;
    }

    public int getTotalSkip() {
        return mTotalSkip;
    }

    public void setTotalSkip(int totalSkip) {
        mTotalSkip = totalSkip;
    }

    public int getMaxContinueSkip() {
        return mMaxContinueSkip;
    }

    public void setMaxContinueSkip(int maxContinueSkip) {
        mMaxContinueSkip = maxContinueSkip;
    }

    public int getTotalEnergy() {
        return mTotalEnergy;
    }

    public void setTotalEnergy(int totalEnergy) {
        mTotalEnergy = totalEnergy;
    }
}
