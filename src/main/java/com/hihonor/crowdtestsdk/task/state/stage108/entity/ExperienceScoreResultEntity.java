/*
 * Holds one answered scoring question: its number and type as strings and the integer score given,
 * with plain getters and setters and no checks on range or format.
 */
package com.hihonor.crowdtestsdk.task.state.stage108.entity;

public class ExperienceScoreResultEntity {
    public String quesNo;

    public String quesType;

    public int score;

    public String getQuesNo() {
        return quesNo;
    }

    public String getQuesType() {
        return quesType;
    }

    public int getScore() {
        return score;
    }

    public void setQuesNo(String quesNo) {
        this.quesNo = quesNo;
    }

    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
