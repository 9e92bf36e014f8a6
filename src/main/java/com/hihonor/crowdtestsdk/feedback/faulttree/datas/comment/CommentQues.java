/*
 * Question model for a free-text comment question; the constructor only tags the inherited
 * quesType as "Text".
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.datas.comment;

import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuestionBase;

/**
 * 评论题<br>
 */
public class CommentQues extends QuestionBase {
    public CommentQues() {
        quesType = "Text";
    }
}
