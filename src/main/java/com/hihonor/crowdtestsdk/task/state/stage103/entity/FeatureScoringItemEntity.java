/*
 * Holds one feature's display name, type and whole-number score. Under a Gson that keeps only
 * Expose fields, scoreName can be read from JSON but is never written, while scoreType and score
 * go both ways.
 */
package com.hihonor.crowdtestsdk.task.state.stage103.entity;

import com.google.gson.annotations.Expose;

public class FeatureScoringItemEntity {

    @Expose(serialize = false)
    private String scoreName;

    @Expose
    private String scoreType;

    /**
     * Defaults to 0; the adapter shows only values above 0 and stores ratings truncated to whole
     * numbers.
     */
    @Expose
    private int score;

    public int getScore() {
        return score;
    }

    public String getScoreName() {
        return scoreName;
    }

    public String getScoreType() {
        return scoreType;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreName(String scoreName) {
        this.scoreName = scoreName;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }

}
