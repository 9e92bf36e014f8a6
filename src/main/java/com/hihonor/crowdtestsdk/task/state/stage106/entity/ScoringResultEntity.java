package com.hihonor.crowdtestsdk.task.state.stage106.entity;

/**
 * Result of a scoring stage, serialized as {"score":n}.
 */
public class ScoringResultEntity {
    public int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
