/*
 * Holds one coin task as a plain serializable bean: reward, daily limit and today's count, jump
 * link, icon, texts, id, type, status and raw data. Each field is package-private and has a
 * matching getter and setter with no checks, so any value, including null, is stored as given.
 * Because it implements Serializable, an instance can be written to a stream and read back whole.
 */
package com.hihonor.magichome.cointask.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 金币任务信息
 */
@Keep
public class CoinTaskEntity implements Serializable {
    /**
     * Fixed serial version id; if it changes, instances written with the old id fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 3164858775695254676L;
    /**
     * 金币奖励
     */
    String bonus;

    /**
     * 日完成任务次数上限
     */
    int dailyReachMaxNum;

    /**
     * 任务跳转链接
     */
    String deeplink;

    String dmp;

    /**
     * Declared long, unlike the int counters, so values above Integer.MAX_VALUE fit; nothing here
     * reads or checks it.
     */
    long minSupport;

    /**
     * 任务描述信息
     */
    String taskContent;

    /**
     * 任务对应的图标
     */
    String taskIcon;

    /**
     * 任务Id
     */
    String taskId;

    /**
     * 任务原始数据
     */
    String taskRawData;

    /**
     * 任务状态
     */
    int taskStatus;

    /**
     * 任务副标题信息
     */
    String taskSubTitle;

    /**
     * 任务类型
     */
    String taskType;

    /**
     * 今日已完成任务次数
     */
    int todayCompletedNum;


    public String getBonus() {
        return bonus;
    }

    public int getDailyReachMaxNum() {
        return dailyReachMaxNum;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getDmp() {
        return dmp;
    }

    public long getMinSupport() {
        return minSupport;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public String getTaskIcon() {
        return taskIcon;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskRawData() {
        return taskRawData;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public String getTaskSubTitle() {
        return taskSubTitle;
    }

    public String getTaskType() {
        return taskType;
    }

    public int getTodayCompletedNum() {
        return todayCompletedNum;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    /**
     * Nothing here keeps todayCompletedNum at or below this limit; both setters accept any int,
     * negatives included.
     */
    public void setDailyReachMaxNum(int dailyReachMaxNum) {
        this.dailyReachMaxNum = dailyReachMaxNum;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setDmp(String dmp) {
        this.dmp = dmp;
    }

    public void setMinSupport(long minSupport) {
        this.minSupport = minSupport;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public void setTaskIcon(String taskIcon) {
        this.taskIcon = taskIcon;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskRawData(String taskRawData) {
        this.taskRawData = taskRawData;
    }

    /**
     * No range check; TaskStatusEntity.generateTaskStatus produces only 0, 1 or 2, but any int is
     * stored as given.
     */
    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTaskSubTitle(String taskSubTitle) {
        this.taskSubTitle = taskSubTitle;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setTodayCompletedNum(int todayCompletedNum) {
        this.todayCompletedNum = todayCompletedNum;
    }
}
