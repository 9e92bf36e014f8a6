/*
 * Describes one reward entry from a claim result: chain id, three gift pack codes, and the ladder
 * sequence, status and task sequence numbers. Getters and setters do no checks, and the int fields
 * stay 0 when never set. ReceiveTaskRewardBodyBean holds ladderSeq and taskSeq as strings while
 * this class holds them as ints, so moving values between the two needs a conversion such as
 * String.valueOf.
 */
package com.hihonor.magichome.cointask.responseBody;

import androidx.annotation.Keep;

/**
 * 领取奖励task奖励 结构体数据
 */
@Keep
public class CoinResponseTaskRewardsBean {
    private String chainId;
    private String giftPackCode;
    private String giftPackGroupCode;
    private String giftPackListCode;
    /**
     * Defaults to 0 when the value is never set, so a 0 here cannot be told apart from a missing
     * value.
     */
    private int ladderSeq;
    private int status;
    /**
     * Same default-zero behaviour as ladderSeq.
     */
    private int taskSeq;

    /**
     * 获取链id
     *
     * @return 链id
     */
    public String getChainId() {
        return chainId;
    }

    /**
     * 获取礼包码
     *
     * @return 礼包码
     */
    public String getGiftPackCode() {
        return giftPackCode;
    }

    /**
     * 获取礼包组码
     *
     * @return 礼包组码
     */
    public String getGiftPackGroupCode() {
        return giftPackGroupCode;
    }

    /**
     * 获取礼包列表码
     *
     * @return 礼包列表码
     */
    public String getGiftPackListCode() {
        return giftPackListCode;
    }

    /**
     * 获取阶梯序号
     *
     * @return 阶梯序号
     */
    public int getLadderSeq() {
        return ladderSeq;
    }

    /**
     * 获取任务状态
     *
     * @return 任务状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 获取任务序号
     *
     * @return 任务序号
     */
    public int getTaskSeq() {
        return taskSeq;
    }

    /**
     * 设置链id
     *
     * @param chainId 链id
     */
    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    /**
     * 设置礼包码
     *
     * @param giftPackCode 礼包码
     */
    public void setGiftPackCode(String giftPackCode) {
        this.giftPackCode = giftPackCode;
    }

    /**
     * 设置礼包组码
     *
     * @param giftPackGroupCode 礼包组码
     */
    public void setGiftPackGroupCode(String giftPackGroupCode) {
        this.giftPackGroupCode = giftPackGroupCode;
    }

    /**
     * 设置礼包列表码
     *
     * @param giftPackListCode 礼包列表码
     */
    public void setGiftPackListCode(String giftPackListCode) {
        this.giftPackListCode = giftPackListCode;
    }

    /**
     * 设置阶梯序号
     *
     * @param ladderSeq 阶梯序号
     */
    public void setLadderSeq(int ladderSeq) {
        this.ladderSeq = ladderSeq;
    }

    /**
     * 设置任务状态
     *
     * @param status 任务状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 设置任务序号
     *
     * @param taskSeq 任务序号
     */
    public void setTaskSeq(int taskSeq) {
        this.taskSeq = taskSeq;
    }

    @Override
    public String toString() {
        // Strings are quoted and ints are not: ladderSeq=2, status=1, taskSeq=3 print bare, while
        // a null chainId prints as chainId='null'.
        return "CoinResponseTaskRewardsBean{"
                + "chainId='" + chainId + '\''
                + ", giftPackCode='" + giftPackCode + '\''
                + ", giftPackGroupCode='" + giftPackGroupCode + '\''
                + ", giftPackListCode='" + giftPackListCode + '\''
                + ", ladderSeq=" + ladderSeq
                + ", status=" + status
                + ", taskSeq=" + taskSeq + '}';
    }
}
