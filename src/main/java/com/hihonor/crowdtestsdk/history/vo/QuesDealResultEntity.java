/*
 * Handling result for one issue: the issue id, a handle type, a remark and two integer ratings.
 */
package com.hihonor.crowdtestsdk.history.vo;

/**
 * 问题处理结果
 */
public class QuesDealResultEntity {
    /**
     * Boxed Long, so it stays null until set.
     */
    public Long quesId;
    /**
     * Boxed Integer, so it stays null until set.
     */
    public Integer handleType;
    public String remark;
    /**
     * Primitive ints, so both ratings read as 0 until set, with no way to tell unset from a real
     * 0.
     */
    public int ratingOrg;
    public int ratingSolve;

    public QuesDealResultEntity() {
    }

    public Integer getHandleType() {
        return handleType;
    }

    public Long getQuesId() {
        return quesId;
    }

    public int getRatingOrg() {
        return ratingOrg;
    }

    public int getRatingSolve() {
        return ratingSolve;
    }

    public String getRemark() {
        return remark;
    }

    public void setHandleType(Integer handleType) {
        this.handleType = handleType;
    }

    public void setQuesId(Long quesId) {
        this.quesId = quesId;
    }

    public void setRatingOrg(int ratingOrg) {
        this.ratingOrg = ratingOrg;
    }

    public void setRatingSolve(int ratingSolve) {
        this.ratingSolve = ratingSolve;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
