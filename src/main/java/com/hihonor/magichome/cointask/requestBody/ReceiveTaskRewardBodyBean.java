package com.hihonor.magichome.cointask.requestBody;

import androidx.annotation.Keep;

/**
 * 领取奖励请求的请求体
 */
@Keep
public class ReceiveTaskRewardBodyBean {

    /**
     * All three are strings, while the reward response holds ladderSeq and taskSeq as ints. Values
     * taken from a response must be turned into text before they are set here.
     */
    private String ladderSeq;
    private String taskCode;
    private String taskSeq;

    /**
     * 获取阶梯序号
     *
     * @return 阶梯序号
     */
    public String getLadderSeq() {
        return ladderSeq;
    }

    /**
     * 获取任务唯一编码
     *
     * @return 任务唯一编码
     */
    public String getTaskCode() {
        return taskCode;
    }

    /**
     * 获取任务序号
     *
     * @return 任务序号
     */
    public String getTaskSeq() {
        return taskSeq;
    }

    /**
     * 设置阶梯序号
     *
     * @param ladderSeq 阶梯序号
     */
    public void setLadderSeq(String ladderSeq) {
        this.ladderSeq = ladderSeq;
    }

    /*
     * 设置任务唯一编码
     *
     * @param taskCode 任务唯一编码
     */
    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    /*
     * 设置任务序号
     *
     * @param taskSeq 任务序号
     */
    public void setTaskSeq(String taskSeq) {
        this.taskSeq = taskSeq;
    }
}
