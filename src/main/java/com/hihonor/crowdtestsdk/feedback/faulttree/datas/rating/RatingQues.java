/*
 * Question model for a star-rating question; the constructor only sets the inherited quesType to
 * "Rating".
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.datas.rating;

import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuestionBase;

/**
 * 星级评价题<br>
 */
public class RatingQues extends QuestionBase {
    public RatingQues() {
        quesType = "Rating";
    }
}
