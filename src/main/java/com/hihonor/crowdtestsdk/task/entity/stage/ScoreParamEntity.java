/*
 * Wraps a list of ScoreItemEntity scores as one mutable bean.
 */
package com.hihonor.crowdtestsdk.task.entity.stage;

import com.hihonor.crowdtestsdk.task.entity.ScoreItemEntity;

import java.util.List;

public class ScoreParamEntity {

    public List<ScoreItemEntity> scores;

    public List<ScoreItemEntity> getScores() {
        return scores;
    }

    public void setScores(List<ScoreItemEntity> scores) {
        this.scores = scores;
    }

    @Override
    public String toString() {
        // Delegates to the list's toString, so a null list prints as scores=null and an empty
        // standard list prints as scores=[].
        return "ScoreParamEntity{"
                + "scores=" + scores
                + '}';
    }
}
