package com.hihonor.crowdtestsdk.task.entity.stage;

/**
 * Parameters of a rating stage without text; the rating view takes all it shows from the task content.
 */
public class NoTextScoreParamEntity {
}
