/*
 * Carries a title and the list of feature items to be scored; neither field has an Expose
 * annotation, so a Gson that keeps only Expose fields skips both.
 */
package com.hihonor.crowdtestsdk.task.state.stage103.entity;

import java.util.List;

/**
 * 特性打分参数实体类
 */
public class FeatureScoringParamEntity {

    private List<FeatureScoringItemEntity> scores;

    private String title;

    public List<FeatureScoringItemEntity> getScores() {
        return scores;
    }

    public String getTitle() {
        return title;
    }

    public void setScores(List<FeatureScoringItemEntity> scores) {
        this.scores = scores;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
