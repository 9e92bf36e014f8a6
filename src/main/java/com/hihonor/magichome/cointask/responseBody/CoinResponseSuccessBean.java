/*
 * Holds the result of a reward claim: the task code and the list of reward entries for it. The
 * list is stored and returned as the same reference, so changes made through the getter show in
 * this object.
 */
package com.hihonor.magichome.cointask.responseBody;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 领取奖励成功结果
 */
@Keep
public class CoinResponseSuccessBean {
    private String taskCode;
    private ArrayList<CoinResponseTaskRewardsBean> taskRewards;

    /**
     * 获取任务唯一编码
     *
     * @return 任务唯一编码
     */
    public String getTaskCode() {
        return taskCode;
    }

    /**
     * 获取task奖励结构化数组
     *
     * @return task奖励结构化数组
     */
    public ArrayList<CoinResponseTaskRewardsBean> getTaskRewards() {
        return taskRewards;
    }

    /**
     * 设置任务唯一编码
     *
     * @param taskCode 任务唯一编码
     */
    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    /*
     * 设置task奖励结构化数组
     *
     * @param taskRewards task奖励结构化数组
     */
    public void setTaskRewards(
            ArrayList<CoinResponseTaskRewardsBean> taskRewards) {
        this.taskRewards = taskRewards;
    }

    @Override
    public String toString() {
        // taskRewards prints through ArrayList.toString, which lists each entry by its own
        // toString; a null list prints as null.
        return "CoinResponseSuccessBean{"
                + "taskCode='" + taskCode
                + '\''
                + ", taskRewards="
                + taskRewards
                + '}';
    }
}
