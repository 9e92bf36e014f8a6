/*
 * Holds the scoring filter read from a task's extraAttributes JSON: ExperienceScoringUtil parses
 * it with Gson and copies tip, questionTips, faultCode and minScore onto
 * ExperienceScoreParamEntity. A key missing from the JSON leaves its field at the Java default, 0
 * or null.
 */
package com.hihonor.crowdtestsdk.task.state.stage108.entity;

/**
 * 体验评分筛选类
 *
 */
public class ExperienceScoreFilterEntity {
    /**
     * 遇到的问题
     */
    public int faultCode;

    /**
     * 最低评分
     */
    public int minScore;

    /**
     * 题目提示
     */
    public String questionTips;

    /**
     * 整个体验评分的提示
     */
    public String tip;

    public int getFaultCode() {
        return faultCode;
    }

    public int getMinScore() {
        return minScore;
    }

    public String getQuestionTips() {
        return questionTips;
    }

    public String getTip() {
        return tip;
    }

    public void setFaultCode(int faultCode) {
        this.faultCode = faultCode;
    }

    public void setMinScore(int minScore) {
        this.minScore = minScore;
    }

    public void setQuestionTips(String questionTips) {
        this.questionTips = questionTips;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
