/*
 * Question model for a single-choice question: the constructor sets quesType to "Single", and
 * showQuestion and doQuestion are overridden as no-ops.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.datas.selection.singlechoice;

import com.hihonor.crowdtestsdk.feedback.faulttree.datas.QuestionBase;

/**
 * 单选题<br>
 */
public class SingleChoiceQues extends QuestionBase {
    public SingleChoiceQues() {
        quesType = "Single";
    }

    @Override
    public void showQuestion() {
        // do nothing
    }

    @Override
    public void doQuestion() {
        // do nothing
    }
}
