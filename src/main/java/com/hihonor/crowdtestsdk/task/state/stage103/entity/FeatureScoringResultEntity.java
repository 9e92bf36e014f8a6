/*
 * Wraps the scored items as the stage result; scores is its single Expose field, so it is what
 * FeatureScoringView writes to JSON.
 */
package com.hihonor.crowdtestsdk.task.state.stage103.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 特性打分的result实体类
 */
public class FeatureScoringResultEntity {
    @Expose
    private List<FeatureScoringItemEntity> scores;

    public List<FeatureScoringItemEntity> getScores() {
        return scores;
    }

    public void setScores(List<FeatureScoringItemEntity> scores) {
        this.scores = scores;
    }
}
