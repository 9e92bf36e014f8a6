package com.hihonor.crowdtestsdk.task.state.stage106.entity;

/**
 * Parameters of a scoring stage; the stage shows its title and help from the task content.
 */
public class ScoringParamEntity {
}
